/*
 * Pairs a departure time with a price, both kept as unparsed strings that start as null and pass
 * through the accessors unchanged.
 */
package com.example.tripggroup.plane.model;

/**
 * 超标原因
 *
 */
public class PolicyPriceModel
{

    private String planeDepTime;
    private String planePrice;
    public String getPlaneDepTime()
    {
        return planeDepTime;
    }
    public void setPlaneDepTime(String planeDepTime)
    {
        this.planeDepTime = planeDepTime;
    }
    public String getPlanePrice()
    {
        return planePrice;
    }
    public void setPlanePrice(String planePrice)
    {
        this.planePrice = planePrice;
    }
}
