/*
 * Holds four cabin-related strings as a serializable bean; the fields are public, so they can be
 * read or written directly as well as through the matching getters and setters.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

public  class RModle  implements Serializable {
    /**
     * Fixed serialization id: changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 13L;

    public String cabinB;
    public String cabinE;
    public String cabinES;
    public String cabinF;


    public String getCabinB() {
        return cabinB;
    }

    public void setCabinB(String cabinB) {
        this.cabinB = cabinB;
    }

    public String getCabinE() {
        return cabinE;
    }

    public void setCabinE(String cabinE) {
        this.cabinE = cabinE;
    }

    public String getCabinES() {
        return cabinES;
    }

    public void setCabinES(String cabinES) {
        this.cabinES = cabinES;
    }

    public String getCabinF() {
        return cabinF;
    }

    public void setCabinF(String cabinF) {
        this.cabinF = cabinF;
    }

    /**
     * Static accessor for the serialization id, not a per-instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
