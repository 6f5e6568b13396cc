/*
 * Serializable wrapper around a list of HotelFellowModel entries, the type that HotelFellowDemand
 * holds as its fellowResult.
 */
package com.example.tripggroup.common.hotelfellow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelFellowResult implements Serializable
{
    /**
     * Starts as an empty ArrayList, so reads see an empty list rather than null. That holds only
     * until setResultList stores a null or a caller-owned list; the setter keeps that reference
     * itself, not a copy.
     */
    public List<HotelFellowModel> resultList = new ArrayList<>();

    public List<HotelFellowModel> getResultList()
    {
        return resultList;
    }

    public void setResultList(List<HotelFellowModel> resultList)
    {
        this.resultList = resultList;
    }
}
