/*
 * Groups one flag code with two child lists, one of SFModels entries and one of HModels entries.
 * Both lists start empty, so their getters return an empty list rather than null until a setter
 * replaces them. Instances fill InternationalListModel's FList and serve as
 * InternationalResultModel's single fModels.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FModels implements Serializable {

    private String fFlagCode;                                           //标示符
    private List<SFModels> sFModels = new ArrayList<SFModels>();        //小标示符对象
    private List<HModels> sHFModels = new ArrayList<HModels>();         //多程联程相关信息

    public String getfFlagCode() {
        return fFlagCode;
    }

    public void setfFlagCode(String fFlagCode) {
        this.fFlagCode = fFlagCode;
    }

    public List<SFModels> getsFModels() {
        return sFModels;
    }

    public void setsFModels(List<SFModels> sFModels) {
        this.sFModels = sFModels;
    }

    public List<HModels> getsHFModels() {
        return sHFModels;
    }

    public void setsHFModels(List<HModels> sHFModels) {
        this.sHFModels = sHFModels;
    }
}
