/*
 * Holds one product type as text; is_common, is_commun and remark have setters but no getters, so
 * outside code can read back only id and product_name.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

/**
 * 报销产品类型
 */
public class HMReimburseProductTypeInfo implements Serializable {
    /**
     * id is text as given; nothing here checks that it is unique or numeric.
     */
    private String id;
    private String is_common;
    private String is_commun;
    private String product_name;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }

    public void setIs_commun(String is_commun) {
        this.is_commun = is_commun;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
