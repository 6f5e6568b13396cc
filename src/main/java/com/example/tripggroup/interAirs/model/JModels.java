/*
 * Carries three String fields about a plane: number, type and type number. They go through plain
 * getters and setters that do no checks, and every field stays null until its setter runs.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

public class JModels implements Serializable {
    private String planeNumber;

    private String planeType;

    private String planeTypeNumber;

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
