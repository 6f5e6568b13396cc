/*
 * Holds the state of a two-leg trip form as public String fields, one group for the first leg and
 * a parallel group whose names end in 2, plus two boolean flags, an int flag, two string lists and
 * an attached ApplicationFormModle. Every field is public and also has a get/set pair that reads
 * or assigns it directly, with no checks, conversion or copying, so callers going through either
 * path see the same value. Nothing here derives one field from another; counts and prices stay
 * whatever strings the caller stores.
 */
package com.example.tripggroup.shuttle.model;

import com.example.tripggroup.plane.model.ApplicationFormModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Only contype, tabSataus, pubtrip, pubtrip2, updateFlag, lt, trainLists and model start with
 * values; every other String field is null until a setter or direct assignment fills it, so
 * readers must handle null.
 */
public class TrainModel {
    // 出发
    public String carcode;// 车次
    public String carcity;// 出发地
    public String bycartime;// 时间
    public String aircode;//城市三字码
    public String byairport;// 机场
    public String bycarcity;// 地点
    public String targetlocation;// 目的地
    public String btrip;// 行程
    public String type;// 单程往返
    public String con;// 区分出发返回
    public String serivalnum;//人数
    public String totalprice;//总价
    /**
     * Starts as an empty string rather than null, so getcontype on a fresh instance returns "".
     */
    public String contype = "";//是否已审批
    //返回
    public String carcode2;// 车次
    public String carcity2;// 出发地
    public String bycartime2;// 时间
    public String aircode2;
    public String byairport2;// 机场
    public String bycarcity2;// 地点
    public String targetlocation2;// 目的地
    public String btrip2;// 行程
    public String serivalnum2;
    //是否来自前页码
    public String tabSataus="0";

    public String totalprice2;//总价

    /**
     * Both flags start true and are primitives, so they can never hold null even though their
     * accessors use boxed Boolean.
     */
    public boolean pubtrip=true;
    public boolean pubtrip2=true;
    /**
     * Starts at 1; the class itself never changes it.
     */
    public int updateFlag=1;//是否刷新出发
    /**
     * Both lists start empty, so their getters return a non-null list unless a setter has replaced
     * it with null.
     */
    public List<String> lt=new ArrayList<>();
    public List<String> trainLists=new ArrayList<>();
    /**
     * A new ApplicationFormModle is created for each TrainModel, so two instances never share one
     * unless setmodel makes them.
     */
    public ApplicationFormModle model=new ApplicationFormModle();

    /**
     * This pair is capitalised as getAircode/setAircode, while every other accessor, including
     * getaircode2/setaircode2, uses a lowercase field name after get/set.
     */
    public String getAircode() {
        return aircode;
    }

    public void setAircode(String aircode) {
        this.aircode = aircode;
    }
    public String getbycartime() {
        return bycartime;
    }

    public void setbycartime(String bycartime) {
        this.bycartime = bycartime;
    }

    public String getbycarcity() {
        return bycarcity;
    }

    public void setbycarcity(String bycarcity) {
        this.bycarcity = bycarcity;
    }

    public String getbyairport() {
        return byairport;
    }

    public void setbyairport(String byairport) {
        this.byairport = byairport;
    }

    public String gettargetlocation() {
        return targetlocation;
    }

    public void settargetlocation(String targetlocation) {
        this.targetlocation = targetlocation;
    }

    public String getbtrip() {
        return btrip;
    }

    public void setbtrip(String btrip) {
        this.btrip = btrip;
    }

    public String getserivalnum() {
        return serivalnum;
    }

    public void setserivalnum(String serivalnum) {
        this.serivalnum = serivalnum;
    }
    public String gettotalprice() {
        return totalprice;
    }

    public void settotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getcarcode() {
        return carcode;
    }

    public void setcarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getcarcode2() {
        return carcode2;
    }

    public void setcarcode2(String carcode2) {
        this.carcode2 = carcode2;
    }

    public String getcarcity() {
        return carcity;
    }

    public void setcarcity(String carcity) {
        this.carcity = carcity;
    }
    public String getaircode2() {
        return aircode2;
    }

    public void setaircode2(String aircode2) {
        this.aircode2 = aircode2;
    }
    public String getbycartime2() {
        return bycartime2;
    }

    public void setbycartime2(String bycartime2) {
        this.bycartime2 = bycartime2;
    }

    public String getbycarcity2() {
        return bycarcity2;
    }

    public void setbycarcity2(String bycarcity2) {
        this.bycarcity2 = bycarcity2;
    }

    public String getbyairport2() {
        return byairport2;
    }

    public void setbyairport2(String byairport2) {
        this.byairport2 = byairport2;
    }

    public String gettargetlocation2() {
        return targetlocation2;
    }

    public void settargetlocation2(String targetlocation2) {
        this.targetlocation2 = targetlocation2;
    }

    public String getbtrip2() {
        return btrip2;
    }

    public void setbtrip2(String btrip2) {
        this.btrip2 = btrip2;
    }

    public String getserivalnum2() {
        return serivalnum2;
    }

    public void setserivalnum2(String serivalnum2) {
        this.serivalnum2 = serivalnum2;
    }
    public String gettotalprice2() {
        return totalprice2;
    }

    public void settotalprice2(String totalprice2) {
        this.totalprice2 = totalprice2;
    }

    public String getcarcity2() {
        return carcity2;
    }

    public void setcarcity2(String carcity2) {
        this.carcity2 = carcity2;
    }
    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }
    public String getcon() {
        return con;
    }

    public void setcon(String con) {
        this.con = con;
    }
    public String getcontype() {
        return contype;
    }

    public void setcontype(String contype) {
        this.contype = contype;
    }

    /**
     * Returns "0" until settabSataus is called.
     */
    public String gettabSataus() { return tabSataus;}

    public void settabSataus(String tabSataus) {
        this.tabSataus = tabSataus;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getpubtrip() {return pubtrip;}

    public Boolean getpubtrip2() {return pubtrip2;}

    /**
     * The Boolean argument is unboxed on assignment; passing null throws NullPointerException and
     * leaves the field unchanged. The same holds for setpubtrip2.
     */
    public void setpubtrip(Boolean pubtrip) { this.pubtrip = pubtrip;}

    public void setpubtrip2(Boolean pubtrip2) { this.pubtrip2 = pubtrip2;}

    public int getupdateFlag() {return updateFlag;}

    public void setupdateFlag(int updateFlag) { this.updateFlag = updateFlag;}

    public List<String> getlt() {return lt;}

    /**
     * Stores the caller's list itself, not a copy, so later changes through either reference are
     * visible to both; passing null makes getlt return null.
     */
    public void setlt(List<String> lt) { this.lt=lt;}

    public List<String> gettrainLists() {return trainLists;}

    public void settrainLists(List<String> trainLists) { this.trainLists=trainLists;}

    public ApplicationFormModle getmodel() {return model;}

    /**
     * Keeps the given reference as is, replacing the instance created at construction; null is
     * accepted.
     */
    public void setmodel(ApplicationFormModle model) { this.model=model;}
}
