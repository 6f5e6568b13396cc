/*
 * Serializable data holder made mostly of String fields with plain accessors, so every amount,
 * date, count and flag travels as text that only callers parse. It can nest in three ways:
 * subsidesDetail holds one instance of this type, and refuseList and reimburseDetail hold lists of
 * it, so one object can form a tree. Totals such as resume_amount_total and
 * actual_reimburse_amount_total are stored values, not sums over the child lists. The getters for
 * reimburse_no, reimburse_id and arrive_city replace null with "" on read and keep it, while every
 * other getter returns its field unchanged.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HMReimburseListDetailInfo implements Serializable {
    private String description;
    /**
     * Kept as text and never computed from the dates. Updating start_date or end_date leaves
     * travel_days as it was.
     */
    private String travel_days;
    private String used_status;
    private String is_commun;
    private String reimbur_name;
    private String dept_id;
    private String nextApproval;
    private String account;
    private String cashierName;
    private String reimburse_no;
    private String bank_name;
    private String company_id;
    private String product_type_id;
    private String company_name;
    /**
     * totalPrice and the *_total amounts are each set independently, and nothing here recalculates
     * them when items in reimburseDetail change.
     */
    private String totalPrice;
    private String reimburse_info_id;
    private String travel_id;
    private String resume_amount_total;
    private String bzje;
    private String approved_status;
    private String dept_name;
    private String start_city;
    private String current_approver;
    private String reimburse_id;
    private String end_city;
    private String travel_person;
    private String actual_reimburse_amount_total;
    private String attribution_name;
    /**
     * This class holds three separate date pairs: end_date/start_date here, startDate/endDate
     * below, and d_start_date/d_end_date further down. Each setter touches only its own field, so
     * filling one pair leaves the others null.
     */
    private String end_date;
    private String start_date;
    private String bz_attribution_name;
    /**
     * A nested instance of this same class, null until set, so reading its fields needs a null
     * check first.
     */
    private HMReimburseListDetailInfo subsidesDetail;
    private String startDate;
    private String endDate;
    /**
     * The field name starts with a capital letter, which matters in setReimburseAmount. There the
     * lowercase parameter does not shadow the field, so the assignment reaches it without using
     * this.
     */
    private String ReimburseAmount;
    private String cityInfo;
    private String ReimburseAbleAmount;
    /**
     * Both lists start null, unlike imgList, so code that loops over them must check for null
     * first.
     */
    private ArrayList<HMReimburseListDetailInfo> refuseList;
    private ArrayList<HMReimburseListDetailInfo> reimburseDetail;
    /**
     * These per-item amounts sit beside the *_total fields above. The class never adds items up
     * into the totals or checks the two against each other.
     */
    private String actual_reimburse_amount;
    private String resume_amount;
    private String setout_city;
    private  String remark;
    private  String bind_id;
    private String product_name;
    private String estimate_amount;
    private String id;
    private String is_used;
    private String d_end_date;
    private String travel_cities;
    private String arrive_city;
    /**
     * imgCount is independent text, not derived from imgList.size(), so adding photos to imgList
     * does not change it.
     */
    private String imgCount;
    private String d_start_date;
    private String intrusion;
    /**
     * Pre-built empty, so getImgList on a fresh object can be iterated at once, though setImgList
     * may still replace it with null.
     */
    private ArrayList<HMReimbursePhotoInfo> imgList = new ArrayList<HMReimbursePhotoInfo>();
    private String base_tra_id;
    private String item_id;
    private String cusome_amount;
    private String expected_amount;
    /**
     * Flags such as is_checked, is_used, isHistory and isNormal are free text, not booleans.
     * Callers must compare string values, and an unset flag reads as null.
     */
    private String is_checked;
    private String list_id;
    /**
     * reimberse_city and xfje start as "", while the other Strings start null. A setter called
     * with null undoes that default.
     */
    private String reimberse_city ="";
    private String isHistory;
    private String updateHistory;
    private String xfje ="";
    /**
     * Also pre-built empty, like imgList, and handed out by reference from its getter.
     */
    private ArrayList<HMReimburseConsumerItemInfo> imgListHistory = new ArrayList<HMReimburseConsumerItemInfo>();
    private String flagStatus;
    private HMReimburseProductTypeInfo typeInfo;
    private String anyTime_id;
    private String isNormal;

    /**
     * Returns null until setIsNormal runs, with no "" fallback like the one in getReimburse_no.
     */
    public String getIsNormal() {
        return isNormal;
    }

    public String getAnyTime_id() {
        return anyTime_id;
    }

    public void setAnyTime_id(String anyTime_id) {
        this.anyTime_id = anyTime_id;
    }

    public void setIsNormal(String isNormal) {
        this.isNormal = isNormal;
    }

    /**
     * Reads "" on a fresh object but null once setXfje(null) has been called, since no fallback is
     * applied here.
     */
    public String getXfje() {
        return xfje;
    }

    public void setXfje(String xfje) {
        this.xfje = xfje;
    }

    /**
     * Returns the held list itself, so changes made through the returned reference change this
     * object.
     */
    public ArrayList<HMReimburseConsumerItemInfo> getImgListHistory() {
        return imgListHistory;
    }

    /**
     * Keeps the caller's list by reference. A null argument replaces the empty default with null.
     */
    public void setImgListHistory(ArrayList<HMReimburseConsumerItemInfo> imgListHistory) {
        this.imgListHistory = imgListHistory;
    }

    public String getUpdateHistory() {
        return updateHistory;
    }

    public void setUpdateHistory(String updateHistory) {
        this.updateHistory = updateHistory;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public String getReimberse_city() {
        return reimberse_city;
    }

    public void setReimberse_city(String reimberse_city) {
        this.reimberse_city = reimberse_city;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public String getExpected_amount() {
        return expected_amount;
    }

    public void setExpected_amount(String expected_amount) {
        this.expected_amount = expected_amount;
    }

    public String getCusome_amount() {
        return cusome_amount;
    }

    public void setCusome_amount(String cusome_amount) {
        this.cusome_amount = cusome_amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getBase_tra_id() {
        return base_tra_id;
    }

    public void setBase_tra_id(String base_tra_id) {
        this.base_tra_id = base_tra_id;
    }

    public HMReimburseProductTypeInfo getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(HMReimburseProductTypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    public String getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(String flagStatus) {
        this.flagStatus = flagStatus;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getNextApproval() {
        return nextApproval;
    }

    public void setNextApproval(String nextApproval) {
        this.nextApproval = nextApproval;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getReimbur_name() {
        return reimbur_name;
    }

    public void setReimbur_name(String reimbur_name) {
        this.reimbur_name = reimbur_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This getter writes on read. When the field is null it stores "" and keeps it, so the empty
     * value is then serialized with the object. Setting null again brings "" back on the next
     * get. Callers therefore cannot tell an unset value from an empty one by calling this.
     */
    public String getReimburse_no() {
        // Unset numbers read as empty
        if(reimburse_no == null){
            reimburse_no = "";
        }
        return reimburse_no;
    }

    public void setReimburse_no(String reimburse_no) {
        this.reimburse_no = reimburse_no;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getResume_amount_total() {
        return resume_amount_total;
    }

    public void setResume_amount_total(String resume_amount_total) {
        this.resume_amount_total = resume_amount_total;
    }

    public String getBzje() {
        return bzje;
    }

    public void setBzje(String bzje) {
        this.bzje = bzje;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public String getReimburse_info_id() {
        return reimburse_info_id;
    }

    public void setReimburse_info_id(String reimburse_info_id) {
        this.reimburse_info_id = reimburse_info_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * Same write-on-read fallback as getReimburse_no. A null field becomes "" and stays in the
     * object, so a null id can never be observed through this getter.
     */
    public String getReimburse_id() {
        // Unset ids read as empty
        if(reimburse_id == null){
            reimburse_id = "";
        }
        return reimburse_id;
    }

    public void setReimburse_id(String reimburse_id) {
        this.reimburse_id = reimburse_id;
    }

    public String getActual_reimburse_amount_total() {
        return actual_reimburse_amount_total;
    }

    public void setActual_reimburse_amount_total(String actual_reimburse_amount_total) {
        this.actual_reimburse_amount_total = actual_reimburse_amount_total;
    }

    public String getTravel_person() {
        return travel_person;
    }

    public void setTravel_person(String travel_person) {
        this.travel_person = travel_person;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getAttribution_name() {
        return attribution_name;
    }

    public void setAttribution_name(String attribution_name) {
        this.attribution_name = attribution_name;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getCurrent_approver() {
        return current_approver;
    }

    public void setCurrent_approver(String current_approver) {
        this.current_approver = current_approver;
    }

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * Returns the nested instance directly, so setting values on it alters the one held here.
     */
    public HMReimburseListDetailInfo getSubsidesDetail() {
        return subsidesDetail;
    }

    /**
     * Stores the given instance by reference without a copy, so later edits to it show through
     * getSubsidesDetail.
     */
    public void setSubsidesDetail(HMReimburseListDetailInfo subsidesDetail) {
        this.subsidesDetail = subsidesDetail;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBz_attribution_name() {
        return bz_attribution_name;
    }

    public void setBz_attribution_name(String bz_attribution_name) {
        this.bz_attribution_name = bz_attribution_name;
    }

    public String getReimburseAmount() {
        return ReimburseAmount;
    }

    /**
     * Assigns without using this, which works only because the field is capitalized and the
     * parameter is not. Making the two names identical would require adding this.
     */
    public void setReimburseAmount(String reimburseAmount) {
        ReimburseAmount = reimburseAmount;
    }

    public String getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }

    public String getTravel_days() {
        return travel_days;
    }

    public void setTravel_days(String travel_days) {
        this.travel_days = travel_days;
    }

    public String getReimburseAbleAmount() {
        return ReimburseAbleAmount;
    }

    /**
     * Uses the same case-based assignment as setReimburseAmount: ReimburseAbleAmount is the field
     * and reimburseAbleAmount is the parameter.
     */
    public void setReimburseAbleAmount(String reimburseAbleAmount) {
        ReimburseAbleAmount = reimburseAbleAmount;
    }

    /**
     * Returns null when no list was set, and otherwise the stored list itself rather than a copy.
     */
    public ArrayList<HMReimburseListDetailInfo> getRefuseList() {
        return refuseList;
    }

    public void setRefuseList(ArrayList<HMReimburseListDetailInfo> refuseList) {
        this.refuseList = refuseList;
    }

    /**
     * Same contract as getRefuseList: the result may be null, and changes to the returned list
     * change this object.
     */
    public ArrayList<HMReimburseListDetailInfo> getReimburseDetail() {
        return reimburseDetail;
    }

    /**
     * Stores the list by reference. The *_total fields are left untouched, so callers that change
     * the items must set the totals themselves.
     */
    public void setReimburseDetail(ArrayList<HMReimburseListDetailInfo> reimburseDetail) {
        this.reimburseDetail = reimburseDetail;
    }

    public String getActual_reimburse_amount() {
        return actual_reimburse_amount;
    }

    public void setActual_reimburse_amount(String actual_reimburse_amount) {
        this.actual_reimburse_amount = actual_reimburse_amount;
    }

    public String getResume_amount() {
        return resume_amount;
    }

    public void setResume_amount(String resume_amount) {
        this.resume_amount = resume_amount;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSetout_city() {
        return setout_city;
    }

    public void setSetout_city(String setout_city) {
        this.setout_city = setout_city;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getEstimate_amount() {
        return estimate_amount;
    }

    public void setEstimate_amount(String estimate_amount) {
        this.estimate_amount = estimate_amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getD_end_date() {
        return d_end_date;
    }

    public void setD_end_date(String d_end_date) {
        this.d_end_date = d_end_date;
    }

    /**
     * Returns the raw field, null included. The similarly named travel_citys in
     * HMReimburseDetailListInfo does turn null into "", so the two classes behave differently on
     * an unset value.
     */
    public String getTravel_cities() {
        return travel_cities;
    }

    public void setTravel_cities(String travel_cities) {
        this.travel_cities = travel_cities;
    }

    /**
     * Same write-on-read fallback as getReimburse_no. Example: after setArrive_city(null), this
     * returns "", and the field holds "" from then on.
     */
    public String getArrive_city() {
        if(arrive_city == null){
            arrive_city = "";
        }
        return arrive_city;
    }

    public void setArrive_city(String arrive_city) {
        this.arrive_city = arrive_city;
    }

    public String getIs_commun() {
        return is_commun;
    }

    public void setIs_commun(String is_commun) {
        this.is_commun = is_commun;
    }

    public String getUsed_status() {
        return used_status;
    }

    public void setUsed_status(String used_status) {
        this.used_status = used_status;
    }

    public String getImgCount() {
        return imgCount;
    }

    /**
     * Accepts any text, and nothing checks that it agrees with the number of entries in imgList.
     */
    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getD_start_date() {
        return d_start_date;
    }

    public void setD_start_date(String d_start_date) {
        this.d_start_date = d_start_date;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getIntrusion() {
        return intrusion;
    }

    public void setIntrusion(String intrusion) {
        this.intrusion = intrusion;
    }

    /**
     * Returns the live list. On a fresh object this is the empty list built at construction.
     */
    public ArrayList<HMReimbursePhotoInfo> getImgList() {
        return imgList;
    }

    /**
     * Replaces the list by reference. A null here makes getImgList return null, with no fallback.
     */
    public void setImgList(ArrayList<HMReimbursePhotoInfo> imgList) {
        this.imgList = imgList;
    }
}
