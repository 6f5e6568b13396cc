/*
 * Collects all flight data for one international search: four string-keyed lookup maps, the list
 * of FModels price groups, and the list of HModels used for redirects. The maps are public fields
 * and also have getters and setters, so both paths reach the same objects. Unlike the models it
 * holds, it does not implement Serializable.
 */
package com.example.tripggroup.interAirs.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <补充:一个国际航班信息总Model，里边包含所有的航班数据>
 */

public class InterListModel {

    /**乘客类型*/           //只有第一次筛选的时候才用
    public HashMap<String,PModels> pHashMap = new HashMap<String, PModels>();

    /**航空公司信息*/       //只有第一次筛选的时候才用
    public HashMap<String, AModels> aHashMap = new HashMap<String, AModels>();

    /**机场信息*/           //只有第一次筛选的时候才用
    public HashMap<String,JModels> jHashMap = new HashMap<String,JModels>();

    /**刷选信息*/           //只有第一次筛选的时候才用
    public HashMap<String,RModels> rHashMap = new HashMap<String, RModels>();

    /**国际航班价格信息*/
    private List<FModels> FList = new ArrayList<FModels>();

    /**重定向的时候用*/
    private List<HModels> HList = new ArrayList<HModels>();

    /**
     * Returns the same map as the public field. A set call replaces it, leaving older references
     * pointing at the previous map.
     */
    public HashMap<String, PModels> getpHashMap() {
        return pHashMap;
    }

    public void setpHashMap(HashMap<String, PModels> pHashMap) {
        this.pHashMap = pHashMap;
    }

    public HashMap<String, AModels> getaHashMap() {
        return aHashMap;
    }

    public void setaHashMap(HashMap<String, AModels> aHashMap) {
        this.aHashMap = aHashMap;
    }

    public HashMap<String, JModels> getjHashMap() {
        return jHashMap;
    }

    public void setjHashMap(HashMap<String, JModels> jHashMap) {
        this.jHashMap = jHashMap;
    }

    public HashMap<String, RModels> getrHashMap() {
        return rHashMap;
    }

    public void setrHashMap(HashMap<String, RModels> rHashMap) {
        this.rHashMap = rHashMap;
    }

    /**
     * Returns the live list, so entries added through it land in this model directly.
     */
    public List<FModels> getFList() {
        return FList;
    }

    public void setFList(List<FModels> FList) {
        this.FList = FList;
    }

    /**
     * Starts empty, and like FList it is handed out without copying.
     */
    public List<HModels> getHList() {
        return HList;
    }

    public void setHList(List<HModels> HList) {
        this.HList = HList;
    }
}
