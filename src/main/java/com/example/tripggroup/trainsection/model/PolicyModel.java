/*
 * Carries a policy mode, a property name and a list of policy setting items, each read and written
 * through plain accessors.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PolicyModel implements Serializable{

    private String policy_mode;
    private String fk_property_name;
    /**
     * Starts as an empty list, so getPolicy_setting returns non-null until setPolicy_setting is
     * passed null. The getter hands back the live list, so callers that add or remove items change
     * this model.
     */
    private ArrayList<PolicyItemModel> policy_setting=new ArrayList<>();

    public String getPolicy_mode() {
        return policy_mode;
    }

    public void setPolicy_mode(String policy_mode) {
        this.policy_mode = policy_mode;
    }

    public ArrayList<PolicyItemModel> getPolicy_setting() {
        return policy_setting;
    }

    public void setPolicy_setting(ArrayList<PolicyItemModel> policy_setting) {
        this.policy_setting = policy_setting;
    }

    public String getFk_property_name() {
        return fk_property_name;
    }

    public void setFk_property_name(String fk_property_name) {
        this.fk_property_name = fk_property_name;
    }


}
