/*
 * Plain serializable holder for one popup option. The refund fee and refund amount can only be set
 * through the five-argument constructor, since they have no setters, and they stay 0 otherwise.
 */
package com.example.tripggroup.tools.sort;

import java.io.Serializable;

/**
 * 单选弹窗的一项：显示名、是否选中（"true"/"false"）、代码；退票原因还带手续费和退款额
 */
public class OneSelectPopupModel implements Serializable {
    private String name;
    /**
     * The selection state is text, not a boolean, so it must be compared as a String.
     */
    private String flag;
    private int num;
    private int refundFee;
    private int returnFufundPrice;

    public OneSelectPopupModel() {
    }

    public OneSelectPopupModel(String name, String flag, int num) {
        this.name = name;
        this.flag = flag;
        this.num = num;
    }

    public OneSelectPopupModel(String name, String flag, int num, int refundFee, int returnFufundPrice) {
        // Delegating here sets name, flag and num the same way in both constructors.
        this(name, flag, num);
        this.refundFee = refundFee;
        this.returnFufundPrice = returnFufundPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRefundFee() {
        return refundFee;
    }

    public int getReturnFufundPrice() {
        return returnFufundPrice;
    }
}
