/*
 * Holds a response in one serializable class that is also the element type of its own reason,
 * result and totalArray lists, so one response can nest further Policy entries. Besides plain
 * string status fields, it keeps a min and max price pair as strings. It also carries a list of
 * PersonPolicy entries with per-user int price bounds. The class only stores and returns values;
 * nothing is checked or computed.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Policy implements Serializable {
    /**
     * An explicit serialVersionUID keeps serialized Policy objects readable across compatible
     * field changes, as long as this value stays unchanged.
     */
    private static final long serialVersionUID = 115L;

    /**
     * These seven fields are public as well as having accessors, so they can be changed directly
     * without going through a setter.
     */
    public String isOk;
    public String Tcams_Id;
    public String Tcams_Reson;
    public String requestParam;
    public String modle;
    public String msg;
    public String isPass;
    private String againstPolicy;
    private String isMvp;
    /**
     * Lists of Policy itself. Each is null until set, and the setters keep the caller's ArrayList
     * reference.
     */
    private ArrayList<Policy> reason;
    private ArrayList<Policy> result;
    private ArrayList<Policy> totalArray;
    /**
     * The top-level price bounds are strings, while PersonPolicy keeps its bounds as int, so
     * converting between them needs parsing.
     */
    private String minPrice; //最小值
    private String maxPrice; //最大值
    private boolean isOpenExcessive;  //true 超标开关是开的
    private List<PersonPolicy> personPolicy; //差标
    private String flagStatus;

    public List<PersonPolicy> getPersonPolicy() {
        return personPolicy;
    }

    public void setPersonPolicy(List<PersonPolicy> personPolicy) {
        this.personPolicy = personPolicy;
    }

    public ArrayList<Policy> getTotalArray() {
        return totalArray;
    }

    public void setTotalArray(ArrayList<Policy> totalArray) {
        this.totalArray = totalArray;
    }

    public String getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(String flagStatus) {
        this.flagStatus = flagStatus;
    }

    public ArrayList<Policy> getResult() {
        return result;
    }

    public void setResult(ArrayList<Policy> result) {
        this.result = result;
    }

    public ArrayList<Policy> getReason() {
        return reason;
    }

    public void setReason(ArrayList<Policy> reason) {
        this.reason = reason;
    }

    public String getAgainstPolicy() {
        return againstPolicy;
    }

    public void setAgainstPolicy(String againstPolicy) {
        this.againstPolicy = againstPolicy;
    }

    public String getIsMvp() {
        return isMvp;
    }

    public void setIsMvp(String isMvp) {
        this.isMvp = isMvp;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getModle() {
        return modle;
    }

    public void setModle(String modle) {
        this.modle = modle;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getTcams_Id() {
        return Tcams_Id;
    }

    public void setTcams_Id(String tcamsId) {
        Tcams_Id = tcamsId;
    }

    public String getTcams_Reson() {
        return Tcams_Reson;
    }

    public void setTcams_Reson(String tcamsReson) {
        Tcams_Reson = tcamsReson;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * The accessors isOpenExcessive and setOpenExcessive map to the bean property openExcessive,
     * not to the field name isOpenExcessive.
     */
    public boolean isOpenExcessive() {
        return isOpenExcessive;
    }

    public void setOpenExcessive(boolean isOpenExcessive) {
        this.isOpenExcessive = isOpenExcessive;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }




    /*
  人员差标信息
   */
    public class PersonPolicy implements Serializable{
    /**
     * PersonPolicy is a non-static inner class. Each instance holds a hidden reference to its
     * enclosing Policy and must be created as policy.new PersonPolicy(), and serializing it also
     * writes that Policy.
     */
    public PersonPolicy(){}
        private String user_id;
        private String username;
        /**
         * minPrice and maxPrice are ints, so unset bounds read 0; nothing here keeps minPrice at
         * or below maxPrice.
         */
        private int minPrice;
        private int maxPrice;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

}
