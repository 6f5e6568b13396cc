/*
 * Holds one fee rule as strings: an identifier, a start and end time for when it applies, the base
 * fee, and the overtime and extra-kilometre unit counts and charges. Fields are stored exactly as
 * set, with no parsing or checks, so comparing times or adding up charges is left to the caller,
 * which must parse the text first.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

/*
 *
 *描述:费用model
 */
public class FAWFeesModel implements Serializable{

    private String FeeId;//费用ID
    /**
     * Start and end are independent strings; nothing here checks that the start comes before the
     * end or fixes their format.
     */
    private String FeeStartTime;//费用开始时间
    private String FeeEndTime;//费用结束时间
    private String Fee;//费用
    /**
     * The unit count and its charge are separate fields with no link in code, and UnitName names
     * the unit only as text.
     */
    private String TimeOutUnitNumber;//超时单位数量
    private String UnitName;//超时单位（小时）
    private String TimeOutFee;//超时费
    private String SuperKmUnitNumber;//超公里单位数量
    private String SuperKmFee;//超公里费

    public String getFeeId() {
        return FeeId;
    }

    public void setFeeId(String feeId) {
        FeeId = feeId;
    }

    public String getFeeStartTime() {
        return FeeStartTime;
    }

    public void setFeeStartTime(String feeStartTime) {
        FeeStartTime = feeStartTime;
    }

    public String getFeeEndTime() {
        return FeeEndTime;
    }

    public void setFeeEndTime(String feeEndTime) {
        FeeEndTime = feeEndTime;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getTimeOutUnitNumber() {
        return TimeOutUnitNumber;
    }

    public void setTimeOutUnitNumber(String timeOutUnitNumber) {
        TimeOutUnitNumber = timeOutUnitNumber;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getTimeOutFee() {
        return TimeOutFee;
    }

    public void setTimeOutFee(String timeOutFee) {
        TimeOutFee = timeOutFee;
    }

    public String getSuperKmUnitNumber() {
        return SuperKmUnitNumber;
    }

    public void setSuperKmUnitNumber(String superKmUnitNumber) {
        SuperKmUnitNumber = superKmUnitNumber;
    }

    public String getSuperKmFee() {
        return SuperKmFee;
    }

    public void setSuperKmFee(String superKmFee) {
        SuperKmFee = superKmFee;
    }

}
