/*
 * Serializable record of a user's gesture-lock settings together with account identity fields. The
 * class comment says it is saved as Gson JSON in preferences and passed in an Intent; Gson keys
 * the JSON by field name, so renaming a field would stop older saved data from loading into it.
 */
package com.example.tripggroup.login.model;

import java.io.Serializable;
import java.util.List;

/**
 * 手势密码信息：保存在 SharedPreferences "gesture" 的 user_gesture（Gson）中，
 * 也通过 Intent 的 "gestureModel" 传递
 */
public class GestureModel implements Serializable {

    private String user_code;
    private String cellphone;
    private String sex;
    private String member_level;
    /**
     * Same form as the list GestureLockViewGroup.setAnswer takes: cell ids 1 to 9 in the order
     * they were touched, compared with List.equals, so order matters.
     */
    private List<Integer> mChoose; // 手势密码（选中点的顺序）
    private String account;
    private String account_psw;
    /**
     * Primitive booleans default to false, so an object with no saved value for these reads as
     * lock off and path hidden.
     */
    private boolean isopen; // 是否开启手势密码
    private boolean istrack; // 是否显示轨迹

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMember_level() {
        return member_level;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public List<Integer> getmChoose() {
        return mChoose;
    }

    public void setmChoose(List<Integer> mChoose) {
        this.mChoose = mChoose;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount_psw() {
        return account_psw;
    }

    public void setAccount_psw(String account_psw) {
        this.account_psw = account_psw;
    }

    /**
     * The boolean getters are named getIsopen and getIstrack rather than isX.
     */
    public boolean getIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public boolean getIstrack() {
        return istrack;
    }

    public void setIstrack(boolean istrack) {
        this.istrack = istrack;
    }
}
