/*
 * Holds the settings and results of a hotel fellow lookup in one Serializable object. It carries a
 * minimum and a maximum count, the pageShow and pageFlag strings, mosaicInfo and a
 * HotelFellowResult. The class only stores these values and checks nothing about how they relate
 * to each other.
 */
package com.example.tripggroup.common.hotelfellow;

import java.io.Serializable;

public class HotelFellowDemand implements Serializable
{
    /**
     * No code keeps minNumber at or below maxNumber. Both default to 0, so a caller that skips the
     * setters sees a range of 0 to 0.
     */
    private int minNumber;
    private int maxNumber;
    private String pageShow;
    /**
     * The field is public and also has a getter and setter, so code can replace it either way. It
     * stays null until something sets it.
     */
    public HotelFellowResult fellowResult;
    private String mosaicInfo;
    private String pageFlag;

    public String getMosaicInfo()
    {
        return mosaicInfo;
    }

    public void setMosaicInfo(String mosaicInfo)
    {
        this.mosaicInfo = mosaicInfo;
    }

    public String getPageFlag()
    {
        return pageFlag;
    }

    public void setPageFlag(String pageFlag)
    {
        this.pageFlag = pageFlag;
    }

    public HotelFellowResult getFellowResult()
    {
        return fellowResult;
    }

    public void setFellowResult(HotelFellowResult fellowResult)
    {
        this.fellowResult = fellowResult;
    }

    public int getMinNumber()
    {
        return minNumber;
    }

    public void setMinNumber(int minNumber)
    {
        this.minNumber = minNumber;
    }

    public int getMaxNumber()
    {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber)
    {
        this.maxNumber = maxNumber;
    }

    public String getPageShow()
    {
        return pageShow;
    }

    public void setPageShow(String pageShow)
    {
        this.pageShow = pageShow;
    }
}
