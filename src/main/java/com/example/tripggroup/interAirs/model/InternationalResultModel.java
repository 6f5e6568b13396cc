/*
 * Holds the same fields, types and accessors as InterResultModel, one for one: a cabin name, four
 * String-keyed HashMaps of PModels, AModels, JModels and RModels, and single FModels and HModels
 * objects, all created empty at construction. The two classes share no supertype except
 * Serializable, so an instance of one cannot be passed where the other is expected, and changes to
 * one are not mirrored in the other.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No serialVersionUID is declared, so Java computes a default one that changes when fields change.
 * Data serialized before such a change then fails to deserialize.
 */
public class InternationalResultModel implements Serializable {

    private String cabinName;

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
     * Passing null here makes getpHashMap return null, so code that adds entries through the
     * getter would then throw a NullPointerException.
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
