/*
 * Describes one entry of a KYC form list together with its entered value. Display texts are stored
 * as TitleEntity objects, and getTitle, getPlaceholder, getToast and ChooseListDTO.getTitle pick
 * the Chinese, English or otherwise getTitleKh text by asking LanguageUtil at call time.
 * getItemType maps the type string to a view type number, which a MultiItemEntity adapter uses to
 * choose a layout for each entry.
 */
package com.minoto.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minoto.news.util.LanguageUtil;

import java.io.Serializable;
import java.util.List;

public class ApplyCardKYCItem implements Serializable, MultiItemEntity {
    private String type;
    private String key;
    private TitleEntity title;
    private String must;
    private String image;
    private TitleEntity placeholder;
    private TitleEntity toast;
    /**
     * limitMax, must and inputType are kept as raw strings and are not parsed or checked here.
     */
    private String limitMax;
    private String inputType;

    private List<ChooseListDTO> chooseList;

    private String itemValue;


    private static final long serialVersionUID = 5250525352136487378L;

    /**
     * Only key and itemValue are set; title, placeholder, toast and type stay null, so calling
     * their localized getters or getItemType on such an item throws NullPointerException.
     */
    public ApplyCardKYCItem(String key,String value){
        this.key=key;
        this.itemValue=value;
    }

    public String getTitle() {

        // The language is checked on every call, so the returned text follows a language change
        // without rebuilding the item; any language other than Chinese or English falls back to
        // getTitleKh.
        if (LanguageUtil.isZhLan()) {
            return title.getTitleCn();
        } else if (LanguageUtil.isEnglish()) {
            return title.getTitleEn();
        } else return title.getTitleKh();
    }

    public void setTitle(TitleEntity title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getMust() {
        return must;
    }

    public void setMust(String must) {
        this.must = must;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlaceholder() {
        if (LanguageUtil.isZhLan()){
            return placeholder.getTitleCn();
        }else   if (LanguageUtil.isEnglish()){
            return placeholder.getTitleEn();
        }else return placeholder.getTitleKh();
    }

    public void setPlaceholder(TitleEntity placeholder) {
        this.placeholder = placeholder;
    }

    public String getToast() {
        if (LanguageUtil.isZhLan()){
            return toast.getTitleCn();
        }else   if (LanguageUtil.isEnglish()){
            return toast.getTitleEn();
        }else return toast.getTitleKh();
    }


    public void setToast(TitleEntity toast) {
        this.toast = toast;
    }

    public String getLimitMax() {
        return limitMax;
    }

    public void setLimitMax(String limitMax) {
        this.limitMax = limitMax;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public List<ChooseListDTO> getChooseList() {
        return chooseList;
    }

    public void setChooseList(List<ChooseListDTO> chooseList) {
        this.chooseList = chooseList;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * One option of a choice entry: a title localized the same way as the outer getters, plus its
     * value string.
     */
    public static class ChooseListDTO implements Serializable {
        private TitleEntity title;
        private String value;

        public String getTitle() {

            if (LanguageUtil.isZhLan()) {
                return title.getTitleCn();
            } else if (LanguageUtil.isEnglish()) {
                return title.getTitleEn();
            } else return title.getTitleKh();
        }

        public void setTitle(TitleEntity title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public int getItemType() {
        // The switch compares strings exactly and case-sensitively: "date" gives 2, "listChoose"
        // gives 4, and any unlisted type such as "Date" gives 0; a null type throws
        // NullPointerException.
        switch (type) {
            case "nationalityCode": {
                return 1;
            }
            case "date": {
                return 2;
            }
            case "oneChoose": {
                return 3;
            }
            case "listChoose": {
                return 4;
            }
            default: {
                return 0;
            }
        }
    }
}
