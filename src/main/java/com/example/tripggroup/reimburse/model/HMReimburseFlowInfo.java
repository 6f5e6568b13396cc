/*
 * Five text fields, each with a getter and setter that hand the value through unchanged; the class
 * is Serializable, so a list of steps can be put in an Intent or Bundle.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

/** One step of a reimbursement's approval flow, as the flow list answers it. */
public class HMReimburseFlowInfo implements Serializable {
    private String user_name;
    /**
     * generate_time stays the text received and is never parsed, so ordering steps by time needs a
     * conversion first.
     */
    private String generate_time;
    private String dept_name;
    private String role_name;
    private String approval_status;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }
}
