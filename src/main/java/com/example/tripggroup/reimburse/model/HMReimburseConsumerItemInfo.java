/*
 * Holds one consumption record as text fields, each stored and returned by a plain getter and
 * setter with no parsing or checks. Pictures are records of this same type kept in imgList, so a
 * picture carries every field a record has. The checkBox field keeps a view reference beside the
 * data but is left out of serialization.
 */
package com.example.tripggroup.reimburse.model;

import android.widget.CheckBox;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A consumption record (mobileApi.writeList) to import into a reimbursement, or one of its pictures; the row's CheckBox is kept while the row is on screen.
 */
public class HMReimburseConsumerItemInfo implements Serializable {
    private String list_id;
    private String use_status;
    private String in_city;
    private String consume_time;
    private String consume_amount;
    /**
     * consume_amount and consume_time are text as received; nothing here parses them as a number
     * or a date, so sums or sorting must convert them first.
     */
    private String consume_type;
    private String remark;
    private String product_id;
    private String product_name;
    private String picture_path;
    private String picture_url;
    /**
     * Starts as an empty list, so getImgList() on a new record returns a list ready for adding
     * instead of null; setImgList replaces the list object itself and can put null in its place.
     */
    private ArrayList<HMReimburseConsumerItemInfo> imgList = new ArrayList<HMReimburseConsumerItemInfo>();
    /**
     * Being transient, Java serialization skips this field, so a record passed through an Intent
     * or Bundle arrives with checkBox null and the view must be set again.
     */
    private transient CheckBox checkBox;

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getIn_city() {
        return in_city;
    }

    public void setIn_city(String in_city) {
        this.in_city = in_city;
    }

    public String getConsume_time() {
        return consume_time;
    }

    public void setConsume_time(String consume_time) {
        this.consume_time = consume_time;
    }

    public String getConsume_amount() {
        return consume_amount;
    }

    public void setConsume_amount(String consume_amount) {
        this.consume_amount = consume_amount;
    }

    public String getConsume_type() {
        return consume_type;
    }

    public void setConsume_type(String consume_type) {
        this.consume_type = consume_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public ArrayList<HMReimburseConsumerItemInfo> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<HMReimburseConsumerItemInfo> imgList) {
        this.imgList = imgList;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
