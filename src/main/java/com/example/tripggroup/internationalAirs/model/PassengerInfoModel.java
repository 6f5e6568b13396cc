/*
 * Plain serializable bean of passport fields, all held as strings with a getter and setter each.
 * Nothing here parses, validates or links the fields, so keeping them consistent is left to the
 * screens that fill and read it. Because it implements Serializable and holds only strings, an
 * instance can be serialized whole, which is what lets it be stored per user and passed between
 * screens.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

/**
 * A traveller's passport data as entered on InternationalPassengerInfoActivity; kept serialized in
 * preferences per user and handed back to the booking screens.
 */
public class PassengerInfoModel implements Serializable {

    /**
     * The full name is kept apart from last_name and first_name; no setter derives one from the
     * others, so the caller must set all three.
     */
    private String name;
    private String last_name;
    private String first_name;
    /**
     * nation and nation_name are stored side by side with no link kept here; changing one does not
     * update the other.
     */
    private String nation;
    private String nation_name;
    /**
     * card_type_index is a separate string from card_type, so a screen that restores a selection
     * by index must set both together.
     */
    private String card_type;
    private String card_type_index;
    private String card_code;
    private String sex;
    private String birthday;
    private String card_valid;
    /**
     * card_issue and card_issue_name follow the same pair pattern as nation and nation_name, each
     * set on its own.
     */
    private String card_issue;
    private String card_issue_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNation_name() {
        return nation_name;
    }

    public void setNation_name(String nation_name) {
        this.nation_name = nation_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_type_index() {
        return card_type_index;
    }

    public void setCard_type_index(String card_type_index) {
        this.card_type_index = card_type_index;
    }

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard_valid() {
        return card_valid;
    }

    public void setCard_valid(String card_valid) {
        this.card_valid = card_valid;
    }

    public String getCard_issue() {
        return card_issue;
    }

    public void setCard_issue(String card_issue) {
        this.card_issue = card_issue;
    }

    public String getCard_issue_name() {
        return card_issue_name;
    }

    public void setCard_issue_name(String card_issue_name) {
        this.card_issue_name = card_issue_name;
    }
}
