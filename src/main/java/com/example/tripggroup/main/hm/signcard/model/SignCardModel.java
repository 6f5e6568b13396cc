/*
 * Holds the day's sign-card rule and records as parsed by SignCardParser.parseSignCard. It is
 * Serializable, so every nested type it holds must stay Serializable for serialization to succeed.
 * Times, counts, range and type stay as strings exactly as the response gave them, with "0" used
 * for a missing clockCount, ranges or type. As set by the parser, clockListList holds every record
 * in response order. The morning and night fields point at the same objects as the last type 1 and
 * type 2 entries, or are null when there is none.
 */
package com.example.tripggroup.main.hm.signcard.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 当天的考勤卡片：考勤规则（上下班时间、范围、地点）和当天的打卡记录
 */
public class SignCardModel implements Serializable {
    /**
     * Non-zero whenever built by the parser, which rejects an id of 0.
     */
    private int id;
    private String clockWeek;
    private String clockDay;
    private String beginTime;
    private String endTime;
    private String clockCount;
    private String pictureState;
    private String ranges;
    private String type;
    /**
     * Both lists start empty, not null, and the parser appends to them through the getters.
     */
    private List<ClockPlaceModel> clockPlaceModelList = new ArrayList<>();
    private List<ClockRecordModel> clockListList = new ArrayList<>();
    /**
     * Not separate copies: the parser stores the same instances it added to clockListList, so
     * editing one changes the other.
     */
    private MorningSignCardModel mMorningSignCardModel;
    private NightSignCardModel mNightSignCardModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClockWeek() {
        return clockWeek;
    }

    public void setClockWeek(String clockWeek) {
        this.clockWeek = clockWeek;
    }

    public String getClockDay() {
        return clockDay;
    }

    public void setClockDay(String clockDay) {
        this.clockDay = clockDay;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClockCount() {
        return clockCount;
    }

    public void setClockCount(String clockCount) {
        this.clockCount = clockCount;
    }

    public String getPictureState() {
        return pictureState;
    }

    public void setPictureState(String pictureState) {
        this.pictureState = pictureState;
    }

    public String getRanges() {
        return ranges;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ClockPlaceModel> getClockPlaceModelList() {
        return clockPlaceModelList;
    }

    public void setClockPlaceModelList(List<ClockPlaceModel> clockPlaceModelList) {
        this.clockPlaceModelList = clockPlaceModelList;
    }

    public List<ClockRecordModel> getClockListList() {
        return clockListList;
    }

    public void setClockListList(List<ClockRecordModel> clockListList) {
        this.clockListList = clockListList;
    }

    public MorningSignCardModel getmMorningSignCardModel() {
        return mMorningSignCardModel;
    }

    public void setmMorningSignCardModel(MorningSignCardModel mMorningSignCardModel) {
        this.mMorningSignCardModel = mMorningSignCardModel;
    }

    public NightSignCardModel getmNightSignCardModel() {
        return mNightSignCardModel;
    }

    public void setmNightSignCardModel(NightSignCardModel mNightSignCardModel) {
        this.mNightSignCardModel = mNightSignCardModel;
    }
}
