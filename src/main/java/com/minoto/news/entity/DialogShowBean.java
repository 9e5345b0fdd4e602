package com.minoto.news.entity;

import com.minoto.news.util.LanguageUtil;

import java.io.Serializable;

/**
 * Common fields of the home/card menu items: the item type, its title kept once per language and
 * the "Y" flag that asks for a tip before the item acts.
 */
public class DialogShowBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String titleCn;
    private String titleEn;
    private String titleKh;
    private String enableNeedTips;

    public String getType() {
        return type;
    }

    /**
     * Picks the title by app language like HomeEntity.getTitle_click(): Chinese, then English,
     * and the Kh title for every other language.
     */
    public String getTitle() {
        if (LanguageUtil.isZhLan()) return titleCn;
        if (LanguageUtil.isEnglish()) return titleEn;
        return titleKh;
    }

    public String getEnableNeedTips() {
        return enableNeedTips;
    }
}
