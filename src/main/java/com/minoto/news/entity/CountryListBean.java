/*
 * Carries two country lists, commonly used and full, made of CountryAreaEntity rows that a
 * multi-item list shows as normal rows or headers. A row's kind is fixed at construction. The
 * no-argument constructor keeps NORMAL_TYPE, CountryAreaEntity(int) stores the given type, and
 * getItemType returns it. getCn picks the Chinese or English name at call time through
 * LanguageUtil.
 */
package com.minoto.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minoto.news.util.LanguageUtil;

import java.io.Serializable;
import java.util.List;

public class CountryListBean implements Serializable {

    private static final long serialVersionUID = 3782157424032544215L;
    /**
     * Values for itemViewType. The nested class uses them unqualified because it is declared
     * inside this class.
     */
    public static final int NORMAL_TYPE = 1;
    public static final int HEADER_TYPE = 2;

    private List<CountryAreaEntity> commonlyUsed;
    private List<CountryAreaEntity> country;
    private boolean isSetBottom = false;

    /**
     * The two lists have no setters here, so this class's API only reads them.
     */
    public List<CountryAreaEntity> getCommonlyUsed() {
        return commonlyUsed;
    }

    public List<CountryAreaEntity> getCountry() {
        return country;
    }


    /**
     * Static nested, so instances need no enclosing CountryListBean.
     */
    public static class CountryAreaEntity implements MultiItemEntity, Serializable {
        private static final long serialVersionUID = 4763405747860062285L;
        private String en;
        private String cn;
        private String code;
        private String encode;
        private String icon;
        /**
         * Starts as NORMAL_TYPE and is changed only by the int constructor, since no setter
         * exists.
         */
        private int itemViewType = NORMAL_TYPE;

        public CountryAreaEntity() {
        }

        public String getIcon() {
            return icon;
        }

        public String getLetterStr() {
            return letterStr;
        }

        public void setLetterStr(String letterStr) {
            this.letterStr = letterStr;
        }

        /**
         * Filled only through setLetterStr. Nothing in this class computes it from en or cn.
         */
        private String letterStr;/*用于搜索的*/
        /**
         * Both flags start false and change only through setFirst and setNormal.
         */
        private boolean isFirst = false;//是否是列表的第index位置
        private boolean isNormal = false;//是否是正常分组位置

        public CountryAreaEntity(int type) {
            this.itemViewType = type;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getEn() {
            return en;
        }

        public String getCn() {
            // Checked on every call, so a language switch changes what an existing object returns.
            // In Chinese mode a null cn comes back null even when en is set.
            boolean isCn = LanguageUtil.isZhLan();
            if (isCn) {
                return cn;
            } else {
                return en;
            }
        }

        public String getCode() {
            return code;
        }

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        @Override
        public int getItemType() {
            return itemViewType;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isNormal() {
            return isNormal;
        }

        public void setNormal(boolean normal) {
            isNormal = normal;
        }
    }
}
