// Stand-in for AMap's com.amap.api.maps.model.Circle: a circle drawn on an AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private LatLng center;
    private double radius;
    private final int fillColor;
    private final int strokeColor;

    /** Made by AMap.addCircle; owner is the map's circle list. */
    public Circle(CircleOptions o, List<Circle> owner) {
        this.owner = owner;
        this.center = o.center;
        this.radius = o.radius;
        this.fillColor = o.fillColor;
        this.strokeColor = o.strokeColor;
    }

    public LatLng getCenter() { return center; }
    public void setCenter(LatLng center) { this.center = center; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public void remove() { owner.remove(this); }
}
