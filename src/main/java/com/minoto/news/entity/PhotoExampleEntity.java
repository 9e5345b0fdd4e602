/*
 * Describes one example photo entry: a title in several languages, two image URLs and a list of
 * hint titles. getTitle resolves the title for the current app language.
 */
package com.minoto.news.entity;

import com.minoto.news.util.LanguageUtil;

import java.io.Serializable;
import java.util.List;

public class PhotoExampleEntity implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 5211085607010129468L;

    /*标题*/
    private TitleEntity title;

    /*编号*/
    private String idPhotos;

    /*数据*/
    private List<TitleEntity> hint;

    /**
     * Checks isKmLan first, then English, and falls back to the Cn title for every other language.
     * This is a different order from HomeEntity, which tests Chinese first. A null title throws
     * NullPointerException.
     */
    public String getTitle() {
        if (LanguageUtil.isKmLan()) return title.getTitleKh();

        if (LanguageUtil.isEnglish()) return title.getTitleEn();

        return title.getTitleCn();
    }

    public void setTitle(TitleEntity title) {
        this.title = title;
    }

    private String baseImageUrl;

    private String sampleImageUrl;

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

    public String getSampleImageUrl() {
        return sampleImageUrl;
    }

    public void setSampleImageUrl(String sampleImageUrl) {
        this.sampleImageUrl = sampleImageUrl;
    }

    public List<TitleEntity> getHint() {
        return hint;
    }

    public void setHint(List<TitleEntity> hint) {
        this.hint = hint;
    }
}
