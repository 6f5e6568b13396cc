/*
 * Serializable data holder built almost entirely from String fields with plain accessors, so
 * amounts, dates and flags travel as text that callers must parse themselves. It can nest: result
 * holds a list of this same type, so one instance can carry code, msg and child entries at once.
 * Two lists start empty and two strings start as "", while every other field starts null. Only
 * getTravel_citys fills in "" on read, and no accessor validates, copies or links one field to
 * another.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HMReimburseDetailListInfo implements Serializable {
    private String setout_city;
    private String arrive_city;
    private String product_name;
    private String base_tra_id;
    private String travel_citys;
    /**
     * start_date and end_date are separate from d_start_date and d_end_date further down, and
     * setting one pair never changes the other.
     */
    private String start_date;
    private String end_date;
    private String description;
    private String approved_status;
    private String id;
    private String peopleName;
    private String msg;
    private String code;
    private String ccType;
    private String costcenter;
    /**
     * Null until setResult is called, unlike photoList, which is pre-built. Callers reading it
     * must handle null, and each child may carry its own result list.
     */
    private ArrayList<HMReimburseDetailListInfo> result;
    private String d_start_date;
    private String d_end_date;
    /**
     * expected_amount and cusome_amount are plain text with no numeric check, and neither is
     * computed from the other.
     */
    private String expected_amount;
    private String cusome_amount;
    private String bind_id;
    private String used_status;
    private String instruction;
    private String remark;
    private String is_commun;
    private String is_used;
    private String flagStatus;
    private String list_id;
    private String isSelected;
    private String isHistory;
    /**
     * Starts as an empty list, so getPhotoList on a fresh object can be iterated at once, but
     * setPhotoList can still replace it with null.
     */
    private ArrayList<HMReimbursePhotoInfo>     photoList  = new ArrayList<HMReimbursePhotoInfo>();
    private HMReimburseProductTypeInfo typeInfo;
    private String updateHistory;
    /**
     * Same default as photoList: empty on construction, and replaceable through the setter with
     * any list, null included.
     */
    private ArrayList<HMReimburseConsumerItemInfo> imgListHistory = new ArrayList<HMReimburseConsumerItemInfo>();
    /**
     * Starts as "" rather than null, like xfje, so a fresh object reads "" here until a setter
     * overwrites it.
     */
    private String reimberse_city="";
    private String xfje ="";
    private String inputMoney;

    /**
     * Returns the stored value unchanged. The "" default only covers a fresh object, so
     * setXfje(null) makes this return null, whereas getTravel_citys turns null back into "".
     */
    public String getXfje() {
        return xfje;
    }

    public void setXfje(String xfje) {
        this.xfje = xfje;
    }

    /**
     * Hands back the held list itself, so adding or removing items through the result changes this
     * object.
     */
    public ArrayList<HMReimburseConsumerItemInfo> getImgListHistory() {
        return imgListHistory;
    }

    public String getInputMoney() {
        return inputMoney;
    }

    public void setInputMoney(String inputMoney) {
        this.inputMoney = inputMoney;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here. A null
     * argument removes the empty default.
     */
    public void setImgListHistory(ArrayList<HMReimburseConsumerItemInfo> imgListHistory) {
        this.imgListHistory = imgListHistory;
    }

    public String getReimberse_city() {
        return reimberse_city;
    }

    public void setReimberse_city(String reimberse_city) {
        this.reimberse_city = reimberse_city;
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

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns the live list, not a copy, so edits made by the caller are edits to this object's
     * photos.
     */
    public ArrayList<HMReimbursePhotoInfo> getPhotoList() {
        return photoList;
    }

    /**
     * Replaces the whole list by reference. After passing null, getPhotoList returns null.
     */
    public void setPhotoList(ArrayList<HMReimbursePhotoInfo> photoList) {
        this.photoList = photoList;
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

    public String getCcType() {
        return ccType;
    }

    public void setCcType(String ccType) {
        this.ccType = ccType;
    }

    public String getCostcenter() {
        return costcenter;
    }

    public void setCostcenter(String costcenter) {
        this.costcenter = costcenter;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Write-on-read getter: a null field is replaced by "" and kept, so after one call the object
     * holds "" even when it is serialized later. Example: setTravel_citys(null), then
     * getTravel_citys() returns "", and the field now stores "".
     */
    public String getTravel_citys() {
        if (this.travel_citys == null){
            this.travel_citys = "";
        }
        return travel_citys;
    }

    /**
     * Accepts null, and the next getTravel_citys call converts it to "".
     */
    public void setTravel_citys(String travel_citys) {
        this.travel_citys = travel_citys;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSetout_city() {
        return setout_city;
    }

    public void setSetout_city(String setout_city) {
        this.setout_city = setout_city;
    }

    public String getArrive_city() {
        return arrive_city;
    }

    public void setArrive_city(String arrive_city) {
        this.arrive_city = arrive_city;
    }

    public String getBase_tra_id() {
        return base_tra_id;
    }

    public void setBase_tra_id(String base_tra_id) {
        this.base_tra_id = base_tra_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getD_start_date() {
        return d_start_date;
    }

    public void setD_start_date(String d_start_date) {
        this.d_start_date = d_start_date;
    }

    public String getD_end_date() {
        return d_end_date;
    }

    public void setD_end_date(String d_end_date) {
        this.d_end_date = d_end_date;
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

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getUsed_status() {
        return used_status;
    }

    public void setUsed_status(String used_status) {
        this.used_status = used_status;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_commun() {
        return is_commun;
    }

    public void setIs_commun(String is_commun) {
        this.is_commun = is_commun;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    /**
     * Returns null if setResult was never called, and otherwise the same list instance that was
     * passed in.
     */
    public ArrayList<HMReimburseDetailListInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<HMReimburseDetailListInfo> result) {
        this.result = result;
    }
}
