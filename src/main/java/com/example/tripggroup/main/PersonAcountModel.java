/*
 * Holds one selectable account: a user name, a display text and a checked flag, with plain getters
 * and setters and no validation.
 */
package com.example.tripggroup.main;

/**
 * 登录返回多个账号（Code 201）时的一个账号：userList 中的 username、displayMsg
 */
public class PersonAcountModel {

    private String userName;
    private String displayMsg;
    /**
     * False by default; nothing in this class makes sure that only one account is checked.
     */
    private boolean checked;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
