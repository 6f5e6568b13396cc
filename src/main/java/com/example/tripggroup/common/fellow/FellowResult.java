/*
 * Serializable holder for a list of FellowModel entries; resultList starts as an empty ArrayList
 * and is public, so it can be used directly or through its accessors.
 */
package com.example.tripggroup.common.fellow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FellowResult implements Serializable {

    public List<FellowModel> resultList = new ArrayList<FellowModel>();

    public List<FellowModel> getResultList() {
        return resultList;
    }

    public void setResultList(List<FellowModel> resultList) {
        this.resultList = resultList;
    }

}
