/*
 * Holds one month's day counts and the list of per-day entries, filled by
 * SignCardParser.parserHisToryRecordInfo. Counts missing from the response read as 0.
 */
package com.example.tripggroup.main.hm.signcard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的考勤统计（按时出勤、缺勤、异常缺勤、休息、请假出差的天数）和每天的记录
 */
public class HistoryRecordModel {
    /**
     * Read from the key anshi; the other counters map to queqin, yichang, xiuxi and qingjia in the
     * same way.
     */
    private int mAnshi;
    private int mQueqin;
    private int mYiChang;
    private int mXiuxi;
    private int qingjia;
    /**
     * Starts empty rather than null so the parser can append directly. The setter replaces the
     * list reference without copying.
     */
    private List<HistoryListInfo> historyListInfoList = new ArrayList<>();

    public int getmAnshi() {
        return mAnshi;
    }

    public void setmAnshi(int mAnshi) {
        this.mAnshi = mAnshi;
    }

    public int getmQueqin() {
        return mQueqin;
    }

    public void setmQueqin(int mQueqin) {
        this.mQueqin = mQueqin;
    }

    public int getmYiChang() {
        return mYiChang;
    }

    public void setmYiChang(int mYiChang) {
        this.mYiChang = mYiChang;
    }

    public int getmXiuxi() {
        return mXiuxi;
    }

    public void setmXiuxi(int mXiuxi) {
        this.mXiuxi = mXiuxi;
    }

    public int getQingjia() {
        return qingjia;
    }

    public void setQingjia(int qingjia) {
        this.qingjia = qingjia;
    }

    public List<HistoryListInfo> getHistoryListInfoList() {
        return historyListInfoList;
    }

    public void setHistoryListInfoList(List<HistoryListInfo> historyListInfoList) {
        this.historyListInfoList = historyListInfoList;
    }
}
