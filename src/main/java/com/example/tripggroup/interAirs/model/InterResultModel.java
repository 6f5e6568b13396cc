/*
 * Bundles a cabin name with four String-keyed HashMaps, whose values are PModels, AModels, JModels
 * and RModels, plus one FModels and one HModels object, all behind plain getters and setters with
 * no logic. The maps and the two single objects start as fresh empty instances, so their getters
 * return null only after a setter has stored null. Getters hand out the stored references, not
 * copies, so callers fill the maps in place.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;
import java.util.HashMap;

public class InterResultModel implements Serializable {

    private String cabinName;

    /**
     * Keys are whatever Strings callers choose, and under HashMap rules a repeated key replaces
     * the earlier value. Java serialization also needs every key and value reachable from these
     * maps to be serializable.
     */
    private HashMap<String,PModels> pHashMap=new HashMap<String, PModels>();
    private HashMap<String,AModels> aHashMap=new HashMap<String, AModels>();
    private HashMap<String,JModels> jHashMap=new HashMap<String, JModels>();
    private HashMap<String,RModels> rHashMap=new HashMap<String, RModels>();
    private FModels fModels=new FModels();
    private HModels hModels=new HModels();



    public HashMap<String, PModels> getpHashMap() {
        return pHashMap;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show up here.
     */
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

    public FModels getfModels() {
        return fModels;
    }

    public void setfModels(FModels fModels) {
        this.fModels = fModels;
    }

    public HModels gethModels() {
        return hModels;
    }

    public void sethModels(HModels hModels) {
        this.hModels = hModels;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }
}
