/*
 * Holds one priced vehicle option as plain string fields: travel distance and duration, total and
 * itemised fees, the supplier code and name, an orderable marker, a car category, a starting price
 * and a commission. Each getter returns its field unchanged and each setter replaces it with no
 * parsing or validation, so every field starts null and any numeric use needs the caller to parse
 * the text. The class implements Serializable without a serialVersionUID, so the JVM derives one
 * from the class shape, and adding, removing or renaming a field makes earlier serialized copies
 * unreadable.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

/*
 *
 *描述:子车型列表实体对象
 */
public class ChildCarListModel implements Serializable{

    /**
     * Kept as text rather than a number, so a value such as "12.5" must be parsed by the reader;
     * nothing here rejects non-numeric or null input.
     */
    private String Distance;//距离 单位千米
    private String TimeLength;//时长 单位分钟
    /**
     * TotalFee is set independently of the itemised fees below; no method sums them, so this class
     * does not keep the total equal to their sum.
     */
    private String TotalFee;//总金额
    private String SupplierNo;//供应商编码
    private String fixed_fee;//一口价
    private String time_fee;//时租费
    private String kilo_fee;//公里费
    private String extra_time_fee;//超时费
    private String extra_distance_fee;//超公里费
    private String night_amount;//夜间附加费
    private String kongshi_fee;//空驶费
    private String airport_service_fee;//机场服务费
    private String SupplierNanme;//供应商名称
    /**
     * IsOrder is a String, not a boolean, so callers must compare its text; this class does not
     * fix which values it may take.
     */
    private String IsOrder;//是否可下单
    private String CarLevelId;//车型分类

    private String ThresholdFee;//起步价
    private String PcFee;//佣金

    public String getPcFee() {
        return PcFee;
    }
    public void setPcFee(String pcFee) {
        PcFee = pcFee;
    }
    public String getCarLevelId() {
        return CarLevelId;
    }

    public void setCarLevelId(String carLevelId) {
        CarLevelId = carLevelId;
    }
    public String getIsOrder() {
        return IsOrder;
    }

    public void setIsOrder(String isOrder) {
        IsOrder = isOrder;
    }



    public String getSupplierNanme() {
        return SupplierNanme;
    }

    public void setSupplierNanme(String supplierNanme) {
        SupplierNanme = supplierNanme;
    }

    public String getSupplierNo() {
        return SupplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        SupplierNo = supplierNo;
    }

    public String getFixed_fee() {
        return fixed_fee;
    }

    public void setFixed_fee(String fixed_fee) {
        this.fixed_fee = fixed_fee;
    }

    public String getTime_fee() {
        return time_fee;
    }

    public void setTime_fee(String time_fee) {
        this.time_fee = time_fee;
    }

    public String getKilo_fee() {
        return kilo_fee;
    }

    public void setKilo_fee(String kilo_fee) {
        this.kilo_fee = kilo_fee;
    }

    public String getExtra_time_fee() {
        return extra_time_fee;
    }

    public void setExtra_time_fee(String extra_time_fee) {
        this.extra_time_fee = extra_time_fee;
    }

    public String getExtra_distance_fee() {
        return extra_distance_fee;
    }

    public void setExtra_distance_fee(String extra_distance_fee) {
        this.extra_distance_fee = extra_distance_fee;
    }

    public String getNight_amount() {
        return night_amount;
    }

    public void setNight_amount(String night_amount) {
        this.night_amount = night_amount;
    }

    public String getKongshi_fee() {
        return kongshi_fee;
    }

    public void setKongshi_fee(String kongshi_fee) {
        this.kongshi_fee = kongshi_fee;
    }

    public String getAirport_service_fee() {
        return airport_service_fee;
    }

    public void setAirport_service_fee(String airport_service_fee) {
        this.airport_service_fee = airport_service_fee;
    }

    public String getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTimeLength() {
        return TimeLength;
    }

    public void setTimeLength(String timeLength) {
        TimeLength = timeLength;
    }

    public String getThresholdFee() {
        return ThresholdFee;
    }

    public void setThresholdFee(String thresholdFee) {
        ThresholdFee = thresholdFee;
    }
}
