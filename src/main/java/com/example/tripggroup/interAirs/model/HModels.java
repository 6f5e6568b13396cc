/*
 * Groups redirect flight data under a flag code and a list of SHModels; a plain Serializable
 * holder with no logic.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <补充:国际航班redirect的信息//去程回程类别>
 */

public class HModels implements Serializable {
    private String  hFlagCode;		/**1：代表单程 2：代表联程往返 返回程数量*/

    /**
     * Starts empty rather than null.
     */
    private List<SHModels> sHModels = new ArrayList<SHModels>();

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
