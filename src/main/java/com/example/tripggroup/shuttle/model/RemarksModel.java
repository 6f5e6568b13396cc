/*
 * Bundles a chosen item name, a free-text remark and a source flag as plain strings, each null
 * until set. Because it is Serializable, it can be passed whole wherever a Serializable value is
 * accepted.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

/*
 *
 *描述:备注页面传值
 */
public class RemarksModel  implements Serializable {
    private String userChoose;//用户选中的项目名称
    private String  userRemarks;//用户填写的备注
    private String  remarksFlag;//跳转过来的flag

    public String getUserChoose() {
        return userChoose;
    }

    public void setUserChoose(String userChoose) {
        this.userChoose = userChoose;
    }

    public String getUserRemarks() {
        return userRemarks;
    }

    public void setUserRemarks(String userRemarks) {
        this.userRemarks = userRemarks;
    }

    public String getRemarksFlag() {
        return remarksFlag;
    }

    public void setRemarksFlag(String remarksFlag) {
        this.remarksFlag = remarksFlag;
    }
}
