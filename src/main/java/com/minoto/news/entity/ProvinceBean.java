/*
 * Wraps the province list; each ProvinceInfo pairs an English name with a code value and, unlike
 * the outer list, can be changed through setters.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Province list of the card address screen.
 */
public class ProvinceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There is no setter or initializer, so getList returns null until the field is filled.
     */
    private List<ProvinceInfo> list;

    public List<ProvinceInfo> getList() {
        return list;
    }

    /**
     * One province: English name and code.
     */
    public static class ProvinceInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String titleEn;
        private String value;

        public String getTitleEn() {
            return titleEn;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
