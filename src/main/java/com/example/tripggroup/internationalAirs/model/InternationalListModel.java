/*
 * Collects string-keyed lookup maps of PModels, AModels, JModels and RModels values, next to
 * ordered lists of FModels and HModels. Unlike InternationalResultModel it is not Serializable.
 * Its four maps are public fields, so code can read or swap them without the accessors.
 */
package com.example.tripggroup.internationalAirs.model;

import com.example.tripggroup.interAirs.model.PModels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InternationalListModel {

    /**
     * The maps are public and also have setters, so the same state can change by either path.
     * Every map and list starts empty and non-null until replaced.
     */
    public HashMap<String, PModels> pHashMap = new HashMap<String, PModels>();
    public HashMap<String, AModels> aHashMap = new HashMap<String, AModels>();
    public HashMap<String, JModels> jHashMap = new HashMap<String, JModels>();
    public HashMap<String, RModels> rHashMap = new HashMap<String, RModels>();

    private List<FModels> FList = new ArrayList<FModels>();
    private List<HModels> HList = new ArrayList<HModels>();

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

    public List<FModels> getFList() {
        return FList;
    }

    public void setFList(List<FModels> FList) {
        this.FList = FList;
    }

    public List<HModels> getHList() {
        return HList;
    }

    public void setHList(List<HModels> HList) {
        this.HList = HList;
    }
}
