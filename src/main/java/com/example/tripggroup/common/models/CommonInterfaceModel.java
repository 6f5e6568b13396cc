/*
 * A plain holder of string values for a call: an activity name, types, a urlJson string, product
 * and con ids, a total price, a current date and an isCostcenter flag. Unlike the hotel fellow
 * models it is not Serializable, and it does no parsing or checking. Every value, even the price
 * and the date, stays as raw text.
 */
package com.example.tripggroup.common.models;

public class CommonInterfaceModel
{
    private String activityName;
    private String types;
    private String urlJson;
    private String product_id;
    private String con_id;
    /**
     * Stored as text, not a number, so any sum or comparison needs parsing by the caller. A null
     * or empty value is kept as given.
     */
    private String totalPrice;
    private String currentDate;
    private String isCostcenter;

    public String getProduct_id()
    {
        return product_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public String getUrlJson()
    {
        return urlJson;
    }

    public void setUrlJson(String urlJson)
    {
        this.urlJson = urlJson;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public String getIsCostcenter()
    {
        return isCostcenter;
    }

    public void setIsCostcenter(String isCostcenter)
    {
        this.isCostcenter = isCostcenter;
    }

    public String getCon_id()
    {
        return con_id;
    }

    public void setCon_id(String con_id)
    {
        this.con_id = con_id;
    }

    public String getTypes()
    {
        return types;
    }

    public void setTypes(String types)
    {
        this.types = types;
    }

    public String getCurrentDate()
    {
        return currentDate;
    }

    public void setCurrentDate(String currentDate)
    {
        this.currentDate = currentDate;
    }

    public String getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice)
    {
        this.totalPrice = totalPrice;
    }
}
