/*
 * Serializable next approver holding person fields (id, name, user code, username, role,
 * department, company) plus a click flag for selection, with a result list of the same type so one
 * class models both the approver list reply and each approver in it.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下一级审批人
 */
public class HMApprovalNextMangerInfo implements Serializable {
    /**
     * Selection flag that starts false and is changed only through setClick; nothing here clears
     * it on other entries, so keeping a single choice is up to the list that owns them.
     */
    private boolean click;
    private String code;
    private String company_name;
    private String dept_id;
    private String dept_name;
    private String id;
    /**
     * name and username are separate fields with no link between them; getName returns only name.
     */
    private String name;
    private ArrayList<HMApprovalNextMangerInfo> result;
    private String role_name;
    private String user_code;
    private String username;

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(ArrayList<HMApprovalNextMangerInfo> result) {
        this.result = result;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
