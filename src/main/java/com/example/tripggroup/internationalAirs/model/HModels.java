/*
 * Pairs a flag code with a list of SHModels entries that starts empty. It is nested in FModels,
 * listed in InternationalListModel's HList and held singly by InternationalResultModel.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HModels implements Serializable {

    private String hFlagCode;                                           //标示符
    private List<SHModels> sHModels = new ArrayList<SHModels>();        //小标示符对象

    public String gethFlagCode() {
        return hFlagCode;
    }

    public void sethFlagCode(String hFlagCode) {
        this.hFlagCode = hFlagCode;
    }

    public List<SHModels> getsHModels() {
        return sHModels;
    }

    public void setsHModels(List<SHModels> sHModels) {
        this.sHModels = sHModels;
    }
}
