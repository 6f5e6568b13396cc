/*
 * Holds a list of RelationModel records; the list starts empty, but setResultList can replace it,
 * even with null.
 */
package com.example.tripggroup.common.relation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RelationResult implements Serializable {
    public List<RelationModel> resultList = new ArrayList<>();

    public List<RelationModel> getResultList() {
        return resultList;
    }

    public void setResultList(List<RelationModel> resultList) {
        this.resultList = resultList;
    }
}
