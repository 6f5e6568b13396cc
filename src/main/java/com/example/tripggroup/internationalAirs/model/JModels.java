/*
 * Describes one aircraft entry by number code, type and type number as unchecked strings, all null
 * until set. Instances are the values of jHashMap in InternationalListModel and
 * InternationalResultModel.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

public class JModels implements Serializable {

    private String planeNumber;                                 //飞机数量编码
    private String planeType;                                   //飞机类型:EQUIPMENT EQUIPMENT
    private String planeTypeNumber;                             //飞机类型:厂商码

    public String getPlaneNumber() {
        return planeNumber;
    }

    public void setPlaneNumber(String planeNumber) {
        this.planeNumber = planeNumber;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getPlaneTypeNumber() {
        return planeTypeNumber;
    }

    public void setPlaneTypeNumber(String planeTypeNumber) {
        this.planeTypeNumber = planeTypeNumber;
    }
}
