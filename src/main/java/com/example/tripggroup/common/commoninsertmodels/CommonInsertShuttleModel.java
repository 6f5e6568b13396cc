/*
 * Prepaid-order parameters for the shuttle service, adding department, reason, status, fee
 * threshold and shuttle type strings to the shared fields of CommonInsertModel.
 */
package com.example.tripggroup.common.commoninsertmodels;

/**
 * 摆渡车
 */
public class CommonInsertShuttleModel extends CommonInsertModel {

    /**
     * Every field is set only through its setter and stays null until then.
     */
    private String DepartmentCode;
    private String DepartmentName;
    private String shuttleReason;
    private String PlaneStationSataus;
    /**
     * Kept as text; nothing here parses or compares the fee.
     */
    private String ThresholdFee;
    private String shuttleType;

    public String getShuttleType() {
        return shuttleType;
    }

    /**
     * Parameter s is the shuttle type and is stored as given, null included.
     */
    public void setShuttleType(String s) {
        shuttleType = s;
    }

    public String getPlaneStationSataus() {
        return PlaneStationSataus;
    }

    public void setPlaneStationSataus(String planeStationSataus) {
        PlaneStationSataus = planeStationSataus;
    }

    public String getThresholdFee() {
        return ThresholdFee;
    }

    public void setThresholdFee(String thresholdFee) {
        ThresholdFee = thresholdFee;
    }

    public String getShuttleReason() {
        return shuttleReason;
    }

    public void setShuttleReason(String shuttleReason) {
        this.shuttleReason = shuttleReason;
    }

    public String getDepartmentCode() {
        return DepartmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        DepartmentCode = departmentCode;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }
}
