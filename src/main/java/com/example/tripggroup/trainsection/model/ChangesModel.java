/*
 * Holds the details of one person as plain strings: a user name plus the person's id, name, phone,
 * code, client id and department id. Each field has a getter and a setter with no validation, so
 * any value, including null, is stored and returned exactly as given. The class implements
 * Serializable, so instances can be written out with Java serialization.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * 改签人信息
 */
public class ChangesModel implements Serializable{
    private String userName;
    /**
     * Fields from here on begin with a capital letter, and their setters assign without this. The
     * assignment works only because each parameter name differs from its field in case; renaming a
     * parameter to match its field would make the setter assign the parameter to itself and leave
     * the field null.
     */
    private String ChangePersonId;
    private String ChangePersonName;
    private String ChangePhone;
    private String ChangePersonCode;
    private String ChangeClientId;
    private String ChangeDeptId;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChangePersonId() {
        return ChangePersonId;
    }

    public void setChangePersonId(String changePersonId) {
        ChangePersonId = changePersonId;
    }

    public String getChangePersonName() {
        return ChangePersonName;
    }

    public void setChangePersonName(String changePersonName) {
        ChangePersonName = changePersonName;
    }

    public String getChangePhone() {
        return ChangePhone;
    }

    public void setChangePhone(String changePhone) {
        ChangePhone = changePhone;
    }

    public String getChangePersonCode() {
        return ChangePersonCode;
    }

    public void setChangePersonCode(String changePersonCode) {
        ChangePersonCode = changePersonCode;
    }

    public String getChangeClientId() {
        return ChangeClientId;
    }

    public void setChangeClientId(String changeClientId) {
        ChangeClientId = changeClientId;
    }

    public String getChangeDeptId() {
        return ChangeDeptId;
    }

    public void setChangeDeptId(String changeDeptId) {
        ChangeDeptId = changeDeptId;
    }
}
