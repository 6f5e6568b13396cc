/*
 * A mutable pair of float coordinates whose public x and y can be reassigned directly.
 */
package com.example.tripggroup.apicloud.CustomView;

public class PointInfo {

    public float x;
    public float y;
    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
