/*
 * Pairs a text label with a boolean flag that stays false until setSelectPostion is called; unlike
 * the flight models, it does not implement Serializable.
 */
package com.example.tripggroup.internationalAirs.model;

public class TimePopWindowModel {
    private String selectTxt;
    private boolean selectPostion;

    public String getSelectTxt() {
        return selectTxt;
    }

    public void setSelectTxt(String selectTxt) {
        this.selectTxt = selectTxt;
    }

    public boolean isSelectPostion() {
        return selectPostion;
    }

    public void setSelectPostion(boolean selectPostion) {
        this.selectPostion = selectPostion;
    }
}
