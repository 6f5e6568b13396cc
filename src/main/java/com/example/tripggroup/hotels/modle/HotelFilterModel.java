/*
 * Serializable bean that carries the filter choices as operator/name pairs between screens. The
 * list stays null until set, and the setter keeps the caller's list itself.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌/区域筛选页(H5)返回的选择：seleted 每项为一个条件，oper 条件类别
 * （ChainName、Bizsectionname、SectionName、kilometre），name 选中的名称
 */
public class HotelFilterModel implements Serializable {
    private List<SeletedBean> seleted;

    public List<SeletedBean> getSeleted() {
        return seleted;
    }

    public void setSeleted(List<SeletedBean> seleted) {
        this.seleted = seleted;
    }

    /**
     * The nested bean is serializable as well; otherwise serializing the outer list would fail.
     */
    public static class SeletedBean implements Serializable {
        private String oper;
        private String name;

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
