/*
 * Serializable record of an employee who can be booked for, holding company, department, names,
 * contact details, several document numbers and a list of PSModel entries. Apart from the boolean
 * check flag and psModels, every field is a String. Most fields have both a getter and a setter.
 * email, member_level, sbz_no, typeFlag and user_name have only setters, and hm_no has only a
 * getter.
 */
package com.example.tripggroup.valetbooking;

import java.io.Serializable;
import java.util.List;

/**
 * 代订对象（被代订的员工）
 */
public class ValetModel implements Serializable {
    /**
     * Primitive boolean, so it is false until setCheck is called, unlike the String fields, which
     * start null.
     */
    private boolean check;
    private String company_id;
    private String company_name;
    private String dept_id;
    private String dept_name;
    private String email;
    private String english_name;
    private String flag;
    private String fullNameEn;
    private String fullNameShortEn;
    private String hz_no;
    private String id;
    private String is_follow;
    private String jgz_no;
    private String member_level;
    private String name;
    private String passport_no;
    private String passport_type;
    /**
     * Null until setPsModels is called, so callers should check for null before iterating;
     * serializing a non-null list needs both the list class and every PSModel to be serializable.
     */
    private List<PSModel> psModels;
    private String role_name;
    private String sbz_no;
    private String tbz_no;
    private String telNum;
    private String tequan_status;
    private String typeFlag;
    /**
     * user_name and username are two separate fields: setting one leaves the other unchanged, and
     * only username can be read back.
     */
    private String user_name;
    private String username;
    /**
     * No setter is declared for hm_no, so code that fills this model through its setters cannot
     * give it a value.
     */
    private String hm_no;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFullNameEn() {
        return fullNameEn;
    }

    public void setFullNameEn(String fullNameEn) {
        this.fullNameEn = fullNameEn;
    }

    public String getFullNameShortEn() {
        return fullNameShortEn;
    }

    public void setFullNameShortEn(String fullNameShortEn) {
        this.fullNameShortEn = fullNameShortEn;
    }

    public String getHz_no() {
        return hz_no;
    }

    public void setHz_no(String hz_no) {
        this.hz_no = hz_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getJgz_no() {
        return jgz_no;
    }

    public void setJgz_no(String jgz_no) {
        this.jgz_no = jgz_no;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getPassport_type() {
        return passport_type;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    /**
     * Returns the stored reference, so changes made through it affect this model's list.
     */
    public List<PSModel> getPsModels() {
        return psModels;
    }

    /**
     * Stores the given list reference as is; a null argument makes getPsModels return null again.
     */
    public void setPsModels(List<PSModel> psModels) {
        this.psModels = psModels;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSbz_no(String sbz_no) {
        this.sbz_no = sbz_no;
    }

    public String getTbz_no() {
        return tbz_no;
    }

    public void setTbz_no(String tbz_no) {
        this.tbz_no = tbz_no;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getTequan_status() {
        return tequan_status;
    }

    public void setTequan_status(String tequan_status) {
        this.tequan_status = tequan_status;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHm_no() {
        return hm_no;
    }
}
