/*
 * Holds one approval flow step as a plain bean: the return code and msg, plus that step's status,
 * approver name, time and amount, each stored as raw text with no checks. Unlike the other two
 * models here, this class does not implement Serializable.
 */
package com.example.tripggroup.approval.model;

/**
 * 审批流程信息
 */
public class HMApprovalFlowInfo {
    private String code;                    //返回码
    private String msg;                     //返回信息

    /**
     * approval_status is free text; nothing here limits it to a pass or refuse value.
     */
    private String approval_status;         //审批状态，通过还是拒绝

    private String u_name;                  //审批名称

    private String approval_time;           //审批时间

    private String travel_account;          //审批金额

    //get和set方法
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

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getApproval_time() {
        return approval_time;
    }

    public void setApproval_time(String approval_time) {
        this.approval_time = approval_time;
    }
    public String getTravel_account() {
        return travel_account;
    }

    public void setTravel_account(String travel_account) {
        this.travel_account = travel_account;
    }
}
