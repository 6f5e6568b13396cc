/*
 * Holds the settings of one selection option: the name of the chosen item, the option's title and
 * a switch state, each stored as given.
 */
package com.example.tripggroup.shuttle.model;

/*
 *
 *描述:选车按钮属性配置
 */
public class GetButtonModel {
    private String mapping_modulus_name;                //当前选中项的名称
    private String options_name;                        //选车标题栏

    /**
     * The state is a String, so callers must compare against "0" through "3" as text; no other
     * value is rejected here.
     */
    private String options_switch;                      //0-关 1-开 2-必选关 3-必选开

    public String getMapping_modulus_name() {
        return mapping_modulus_name;
    }

    public void setMapping_modulus_name(String mapping_modulus_name) {
        this.mapping_modulus_name = mapping_modulus_name;
    }

    public String getOptions_name() {
        return options_name;
    }

    public void setOptions_name(String options_name) {
        this.options_name = options_name;
    }

    public String getOptions_switch() {
        return options_switch;
    }

    public void setOptions_switch(String options_switch) {
        this.options_switch = options_switch;
    }
}
