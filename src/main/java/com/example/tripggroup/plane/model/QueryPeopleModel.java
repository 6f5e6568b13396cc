/*
 * Carries one passenger record as plain string fields plus a boolean selection flag, and is
 * Serializable so a whole record can go into a Bundle, as the passenger menu does when it opens
 * the edit screen. The passenger menu reads and writes checkType to track ticked rows, treats an
 * Id of "0" as the locked member entry, and matches records to the current selection by passenger
 * name plus document number. Apart from the name accessors, which also write a fixed message to
 * the error log, each accessor just reads or assigns its field.
 */
package com.example.tripggroup.plane.model;

import android.util.Log;

import java.io.Serializable;

public class QueryPeopleModel implements Serializable {
    /**
     * Must be non-null before the record reaches the passenger menu, which calls equals on it; the
     * value "0" marks the member's own entry, which the menu keeps ticked and refuses to edit.
     */
    private String Id;
    private String PassengerName;
    private String PassengerType;
    private String ProductId;
    private String DocumentType;
    /**
     * The menu calls toUpperCase on this when matching against the current selection, so it needs
     * a non-null value there; the stored text keeps its original case.
     */
    private String DocumentNumber;
    private String Birthday;
    private String DocumentValidity;
    private String IsDefault;
    private String Status;
    private String Create_User;
    private String Create_Date;
    private String Modify_User;
    private String Modify_Date;
    private String Travel_Card;
    private String AirlineCompany;
    /**
     * Selection state used by the passenger menu; being a primitive, it starts as false (unticked)
     * in a new record.
     */
    private boolean checkType;
    private String user_code;



    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getPassengerName() {
        // Logs each read without the name, and the menu reads it several times per row.
        Log.e("tager","modelname read");
        return PassengerName;
    }

    /**
     * Logs a fixed message on each write as well; the assigned value is stored unchanged,
     * including null.
     */
    public void setPassengerName(String passengerName) {
        Log.e("tager","modelname set");
        PassengerName = passengerName;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public boolean isCheckType() {
        return checkType;
    }

    public void setCheckType(boolean checkType) {
        this.checkType = checkType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(String passengerType) {
        PassengerType = passengerType;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getDocumentValidity() {
        return DocumentValidity;
    }

    public void setDocumentValidity(String documentValidity) {
        DocumentValidity = documentValidity;
    }

    public String getCreate_User() {
        return Create_User;
    }

    public void setCreate_User(String create_User) {
        Create_User = create_User;
    }

    public String getCreate_Date() {
        return Create_Date;
    }

    public void setCreate_Date(String create_Date) {
        Create_Date = create_Date;
    }

    public String getModify_User() {
        return Modify_User;
    }

    public void setModify_User(String modify_User) {
        Modify_User = modify_User;
    }

    public String getModify_Date() {
        return Modify_Date;
    }

    public void setModify_Date(String modify_Date) {
        Modify_Date = modify_Date;
    }

    public String getTravel_Card() {
        return Travel_Card;
    }

    public void setTravel_Card(String travel_Card) {
        Travel_Card = travel_Card;
    }

    public String getAirlineCompany() {
        return AirlineCompany;
    }

    public void setAirlineCompany(String airlineCompany) {
        AirlineCompany = airlineCompany;
    }
}
