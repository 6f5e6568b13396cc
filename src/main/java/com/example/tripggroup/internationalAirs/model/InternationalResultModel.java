/*
 * Bundles the same four string-keyed lookup maps as InternationalListModel, but with one FModels
 * and one HModels object in place of lists, plus a cabin name. It is Serializable and keeps its
 * maps private. All maps and both child objects start non-null, while cabinName starts null.
 */
package com.example.tripggroup.internationalAirs.model;

import com.example.tripggroup.interAirs.model.PModels;

import java.io.Serializable;
import java.util.HashMap;

public class InternationalResultModel implements Serializable {

    /**
     * Serializing this object also writes every key and value in these maps, so each value placed
     * here must be Serializable at that time or writing fails.
     */
    private HashMap<String, PModels> pHashMap = new HashMap<String, PModels>();
    private HashMap<String, AModels> aHashMap = new HashMap<String, AModels>();
    private HashMap<String, JModels> jHashMap = new HashMap<String, JModels>();
    private HashMap<String, RModels> rHashMap = new HashMap<String, RModels>();

    private FModels fModels = new FModels();
    private HModels hModels = new HModels();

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
    /**
     * Declared after the accessors, which has no effect on behaviour; it stays null until
     * setCabinName.
     */
    private String cabinName;

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }
}
