/*
 * Holds one approval request's details as a serializable bean made of text fields, two nested
 * HMApprovalHappenInfo values and two lists of its own type. Because result and refuseList hold
 * HMApprovalDetailInfo objects, one instance can act as the envelope carrying code, msg and a
 * result list, while each list element carries the request and detail_ fields. Every accessor just
 * reads or writes its field, with no checks, conversion or copying, so no call order is required.
 * Any field left unset reads back as null.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 审批详情信息
 */
public class HMApprovalDetailInfo implements Serializable {
    /**
     * No field has an initializer, so each getter returns null on a fresh instance. Amounts, dates
     * and statuses are kept as raw text: a value such as "1200.50" is never parsed or validated
     * here, and callers must convert it themselves. No serialVersionUID is declared, so the JVM
     * derives one from the class shape. Adding, removing or retyping a field changes that value,
     * and bytes written before the change then fail to deserialize with InvalidClassException.
     */
    private String start_city;              //出发城市
    private String end_city;                //到达城市
    /**
     * code and msg sit on the same object as the request data, so a single instance carries both
     * the returned code and message and the details that came with them.
     */
    private String code;                    //返回码
    private String msg;                     //返回信息
    private String uname;                   //申请人姓名
    private String company_id;              //公司代码
    private String travelTotal;             //申请人项目代码
    private String costcenter;              //成本中心
    private String dept_id;                 //部门代码
    private String description;             //描述
    private String end_date;                //结束日期
    private String start_date;              //开始日期
    private String totalPrice;              //申请总消费
    /**
     * uname and peopleName carry the same field comment but are separate fields; setting one
     * leaves the other unchanged.
     */
    private String peopleName;              //申请人姓名
    private String nextApproval;            //下一审批人
    private String approved_status;         //审批状态
    private String ccType;                  //币别
    private String happening;               //送审只显示按钮,不是radio询问
    /**
     * radionHappenInfo and happenInfo are separate references of the same type, and setting one
     * does not change the other. If HMApprovalHappenInfo does not implement Serializable,
     * serializing an instance with either one set fails with NotSerializableException.
     */
    private HMApprovalHappenInfo radionHappenInfo;              //选中radio的数据模型(上送的类型)
    /**
     * Each element of refuseList is a full HMApprovalDetailInfo with its own refuse_ fields,
     * independent of the outer object's refuse_approval_id, refuse_approval_name, refuse_reason
     * and refuse_time.
     */
    private ArrayList<HMApprovalDetailInfo> refuseList;               //被拒绝的审批
    private String refuse_approval_id;      //被拒绝的审批 审批人code
    private String refuse_approval_name;    //被拒绝的审批 审批人姓名
    private String refuse_reason;           //被拒绝的审批 审批人拒绝的理由
    private String refuse_time;             //被拒绝的审批 审批时间
    /**
     * The detail_ fields are independent of the top-level start_city, end_city, start_date and
     * end_date; detail_setout_city and start_city, for example, can hold different values.
     */
    private String detail_id;               //子表id
    private String detail_setout_city;      //出发城市
    private String detail_arrive_city;      //到达城市
    private String detail_base_tra_id;      //预算基本类型
    private String detail_product_name;     //产品名称
    private String detail_start_date;       //出发日期
    private String detail_end_date;         //返回日期
    private String detail_expected_amount;  //预计费用
    private String detail_bind_id;          //其他渠道 申请单编号
    private String detail_used_status;      //费用使用状态
    private String detail_instruction;      //填写特殊说明
    private String detail_remark;           //备注
    private String detail_is_commun;        //抄送员工
    /**
     * start_cityCode and end_cityCode are kept apart from start_city and end_city, and nothing
     * here derives one from the other, so both must be set when both are needed.
     */
    private String start_cityCode;          //出发城市Code
    private String end_cityCode;            //到达城市Code
    /**
     * selectedButtons is a list while happenInfo is a single object; both are plain references
     * with no link between them.
     */
    private ArrayList<HMApprovalHappenInfo> selectedButtons;               //报销的按钮
    private HMApprovalHappenInfo happenInfo;                               //报销二级按钮

    /**
     * The element type is this same class, so an element may itself carry a result or refuseList,
     * and nesting has no fixed depth.
     */
    private ArrayList<HMApprovalDetailInfo> result;


    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHappening() {
        return happening;
    }

    public void setHappening(String happening) {
        this.happening = happening;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this object. Returns null until setResult is called.
     */
    public ArrayList<HMApprovalDetailInfo> getResult() {
        return result;
    }

    public String getRefuse_time() {
        return refuse_time;
    }

    public void setRefuse_time(String refuse_time) {
        this.refuse_time = refuse_time;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getResult. Passing null clears it.
     */
    public void setResult(ArrayList<HMApprovalDetailInfo> result) {
        this.result = result;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getDetail_setout_city() {
        return detail_setout_city;
    }

    public void setDetail_setout_city(String detail_setout_city) {
        this.detail_setout_city = detail_setout_city;
    }

    public String getDetail_arrive_city() {
        return detail_arrive_city;
    }

    public void setDetail_arrive_city(String detail_arrive_city) {
        this.detail_arrive_city = detail_arrive_city;
    }

    public String getDetail_base_tra_id() {
        return detail_base_tra_id;
    }

    public void setDetail_base_tra_id(String detail_base_tra_id) {
        this.detail_base_tra_id = detail_base_tra_id;
    }

    public String getDetail_product_name() {
        return detail_product_name;
    }

    public void setDetail_product_name(String detail_product_name) {
        this.detail_product_name = detail_product_name;
    }

    public String getDetail_start_date() {
        return detail_start_date;
    }

    public void setDetail_start_date(String detail_start_date) {
        this.detail_start_date = detail_start_date;
    }

    public String getDetail_end_date() {
        return detail_end_date;
    }

    public void setDetail_end_date(String detail_end_date) {
        this.detail_end_date = detail_end_date;
    }

    public String getDetail_expected_amount() {
        return detail_expected_amount;
    }

    public void setDetail_expected_amount(String detail_expected_amount) {
        this.detail_expected_amount = detail_expected_amount;
    }

    public String getDetail_bind_id() {
        return detail_bind_id;
    }

    public void setDetail_bind_id(String detail_bind_id) {
        this.detail_bind_id = detail_bind_id;
    }

    public String getDetail_used_status() {
        return detail_used_status;
    }

    public void setDetail_used_status(String detail_used_status) {
        this.detail_used_status = detail_used_status;
    }

    public String getDetail_instruction() {
        return detail_instruction;
    }

    public void setDetail_instruction(String detail_instruction) {
        this.detail_instruction = detail_instruction;
    }

    public String getDetail_remark() {
        return detail_remark;
    }

    public void setDetail_remark(String detail_remark) {
        this.detail_remark = detail_remark;
    }

    public String getDetail_is_commun() {
        return detail_is_commun;
    }

    public void setDetail_is_commun(String detail_is_commun) {
        this.detail_is_commun = detail_is_commun;
    }

    public String getStart_cityCode() {
        return start_cityCode;
    }

    public void setStart_cityCode(String start_cityCode) {
        this.start_cityCode = start_cityCode;
    }

    public String getEnd_cityCode() {
        return end_cityCode;
    }

    public void setEnd_cityCode(String end_cityCode) {
        this.end_cityCode = end_cityCode;
    }

    public HMApprovalHappenInfo getRadionHappenInfo() {
        return radionHappenInfo;
    }

    public void setRadionHappenInfo(HMApprovalHappenInfo radionHappenInfo) {
        this.radionHappenInfo = radionHappenInfo;
    }

    /**
     * Like getResult, returns the live list or null, so callers must check for null before
     * iterating.
     */
    public ArrayList<HMApprovalHappenInfo> getSelectedButtons() {
        return selectedButtons;
    }

    public void setSelectedButtons(ArrayList<HMApprovalHappenInfo> selectedButtons) {
        this.selectedButtons = selectedButtons;
    }

    public HMApprovalHappenInfo getHappenInfo() {
        return happenInfo;
    }

    public void setHappenInfo(HMApprovalHappenInfo happenInfo) {
        this.happenInfo = happenInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    public String getCcType() {
        return ccType;
    }

    public void setCcType(String ccType) {
        this.ccType = ccType;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCostcenter() {
        return costcenter;
    }

    public void setCostcenter(String costcenter) {
        this.costcenter = costcenter;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getNextApproval() {
        return nextApproval;
    }

    public void setNextApproval(String nextApproval) {
        this.nextApproval = nextApproval;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTravelTotal() {
        return travelTotal;
    }

    public void setTravelTotal(String travelTotal) {
        this.travelTotal = travelTotal;
    }

    /**
     * Returns the live refuseList, or null when none was set; an empty list and null are different
     * states that callers must both handle.
     */
    public ArrayList<HMApprovalDetailInfo> getRefuseList() {
        return refuseList;
    }

    public void setRefuseList(ArrayList<HMApprovalDetailInfo> refuseList) {
        this.refuseList = refuseList;
    }

    public String getRefuse_approval_id() {
        return refuse_approval_id;
    }

    public void setRefuse_approval_id(String refuse_approval_id) {
        this.refuse_approval_id = refuse_approval_id;
    }

    public String getRefuse_approval_name() {
        return refuse_approval_name;
    }

    public void setRefuse_approval_name(String refuse_approval_name) {
        this.refuse_approval_name = refuse_approval_name;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * The setters store the text exactly as given, so an empty string, null or a value with
     * surrounding spaces is kept unchanged.
     */
    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }
}
