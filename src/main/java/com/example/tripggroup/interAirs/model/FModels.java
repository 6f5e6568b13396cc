/*
 * Holds one international fare group: a flag code plus a list of SFModels segments and a list of
 * HModels, with plain accessors. HttpQMethod reads the SFModels by index, one per segment.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <补充:国际航班上层第一次筛选Model，序列化>
 */

public class FModels implements Serializable{
    private String  fFlagCode;		//  1：代表单程

    /**
     * Order matters, because index i here is passed to FormatCabins as the segment index c. The
     * list starts empty rather than null.
     */
    private List<SFModels> sFModels = new ArrayList<SFModels>();


    private List<HModels> sHFModels = new ArrayList<HModels>();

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
