/*
 * Carries an order's result details, namely an activity name, a suborder code, a suborder serial
 * number and a travel type, each a String stored and returned unchanged and null until set. The
 * class is Serializable, so the whole object can be handed on as one value.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

/*
 *
 *描述:接送机下单成功页面传值实体对象
 */
public class SuccessModel implements Serializable {

    private String ActivityName;//活动名称
    private String SubOrderCode;   //订单代码
    private String SubOrderSerialNumber;//订单id
    /**
     * The travel type holds a digit as text, so any branch on it must compare "1" or "2" as
     * strings.
     */
    private String travelType;//出行方式接送机1和包车2

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getSubOrderCode() {
        return SubOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        SubOrderCode = subOrderCode;
    }

    public String getSubOrderSerialNumber() {
        return SubOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber) {
        SubOrderSerialNumber = subOrderSerialNumber;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }
}
