/*
 * Serializable reply for one page of the approval list, with every count kept as a string; result
 * stays null until setResult is called.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 审批列表一页的应答：code, totalCount, pageSize 及本页的申请单
 */
public class HMApprovalInfo implements Serializable {
    private String code;                            //"1" 成功
    /**
     * Held as text rather than a number, so a value such as "45" must be parsed, e.g. with
     * Integer.parseInt, before any page arithmetic with pageSize.
     */
    private String totalCount;                      //总条数
    private String pageSize;                        //每页条数
    private ArrayList<HMApprovalListInfo> result;   //申请单列表

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<HMApprovalListInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<HMApprovalListInfo> result) {
        this.result = result;
    }
}
