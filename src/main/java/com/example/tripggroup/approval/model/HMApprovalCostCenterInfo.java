/*
 * Serializable holder for one cost centre that also serves as the reply wrapping a list of cost
 * centres in result, so one class parses both levels; the fields are plain get/set pairs with no
 * checks.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成本中心
 */
public class HMApprovalCostCenterInfo implements Serializable {
    /**
     * Code of the reply or of the entry, kept as text; nothing here parses or compares it.
     */
    private String code;
    private String company_id;
    private String cost_center_name;
    private String id;
    private String remark;
    /**
     * Holds entries of this same class, so the list reply and each cost centre in it are described
     * by one type.
     */
    private ArrayList<HMApprovalCostCenterInfo> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCost_center_name() {
        return cost_center_name;
    }

    public void setCost_center_name(String cost_center_name) {
        this.cost_center_name = cost_center_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(ArrayList<HMApprovalCostCenterInfo> result) {
        this.result = result;
    }
}
