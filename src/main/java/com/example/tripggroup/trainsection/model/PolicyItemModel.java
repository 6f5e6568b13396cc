/*
 * Serializable pair of a policy setting's display text and its actual value; only the actual value
 * can be read back, since showText has a setter but no getter.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * 差旅政策的一个设置项：显示文字和实际取值。
 */
public class PolicyItemModel implements Serializable {

    private String showText;
    private String realText;

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getRealText() {
        return realText;
    }

    public void setRealText(String realText) {
        this.realText = realText;
    }
}
