/*
 * Holds one day of the monthly history, filled from a dayList entry by SignCardParser with empty
 * strings and 0 for absent fields. HistoryRecordAdapter shows date, week, clockTimes and status,
 * and colours the status by type and status text.
 */
package com.example.tripggroup.main.hm.signcard.model;

/**
 * 历史记录中的一天：type 0 休息，1 有打卡记录（可查看详情），2 缺勤
 */
public class HistoryListInfo {
    private String cardId;
    private String date;
    private String week;
    /**
     * Type 0 makes the adapter draw the status in the normal colour whatever the status text is.
     */
    private int type;
    private String status;
    private String clockTimes;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClockTimes() {
        return clockTimes;
    }

    public void setClockTimes(String clockTimes) {
        this.clockTimes = clockTimes;
    }
}
