/*
 * Holds one parsed flight-search result as filled by internationJson. It has four maps keyed by
 * the keys of the P, A, J and R sections, the F section as a list of FModle in sorted key order,
 * and the H section as a list of HModle. Every collection starts empty, so an empty or failed
 * parse still gives non-null maps and lists.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InternationalModle implements Serializable {
    private static final long serialVersionUID = 122L;

    public HashMap<String, PModle> pHashMap = new HashMap<String, PModle>();
    public HashMap<String, AModle> aHashMap = new HashMap<String, AModle>();
    public HashMap<String, JModel> jHashMap = new HashMap<String, JModel>();
    public HashMap<String, RModle> rHashMap = new HashMap<String, RModle>();
    public List<FModle> fmodleList = new ArrayList<FModle>();
    public List<HModle> hModlelist = new ArrayList<HModle>();


    /**
     * Defaults to "0". internationJson does not set it, so it reads "0" even when the response's
     * Code differed or parsing failed.
     */
    private String code="0";



    public HashMap<String, PModle> getpHashMap() {
        return pHashMap;
    }

    public void setpHashMap(HashMap<String, PModle> pHashMap) {
        this.pHashMap = pHashMap;
    }

    public HashMap<String, AModle> getaHashMap() {
        return aHashMap;
    }

    public void setaHashMap(HashMap<String, AModle> aHashMap) {
        this.aHashMap = aHashMap;
    }

    public HashMap<String, JModel> getjHashMap() {
        return jHashMap;
    }

    public void setjHashMap(HashMap<String, JModel> jHashMap) {
        this.jHashMap = jHashMap;
    }

    public HashMap<String, RModle> getrHashMap() {
        return rHashMap;
    }

    public void setrHashMap(HashMap<String, RModle> rHashMap) {
        this.rHashMap = rHashMap;
    }

    public List<FModle> getFmodleList() {
        return fmodleList;
    }

    public void setFmodleList(List<FModle> fmodleList) {
        this.fmodleList = fmodleList;
    }

    public List<HModle> gethModlelist() {
        return hModlelist;
    }

    public void sethModlelist(List<HModle> hModlelist) {
        this.hModlelist = hModlelist;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
