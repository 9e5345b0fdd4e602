/*
 * Holds one banner entry: an image address, a text colour and a click title kept in three language
 * variants. getTitle_click picks the variant for the current app language through LanguageUtil,
 * and the other accessors return what was stored.
 */
package com.minoto.news.entity;

import com.minoto.news.util.LanguageUtil;

import java.io.Serializable;

public class HomeEntity extends DialogShowBean implements Serializable {

    /*序列化id*/
    private static final long serialVersionUID = 5968723748542117034L;

    /*Banner 的图片地址*/
    private String image;

    /*文字 */
    private String titleCn_Click;
    /**
     * The three click-title variants are set and read on their own, and each stays null until its
     * setter is called; only getTitle_click chooses among them.
     */
    private String titleEn_Click;
    private String titleKh_Click;

    /*文字的颜色值 {eccd92}*/
    private String textColor;

    private String title_click;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Checks Chinese first, then English, and every other language falls through to the Kh title.
     * With English active the result is titleEn_Click even when it is null, because no other
     * variant is tried.
     */
    public String getTitle_click() {

        if (LanguageUtil.isZhLan()) return titleCn_Click;
        if (LanguageUtil.isEnglish()) return titleEn_Click;
        return titleKh_Click;
    }

    public void setTitle_click(String title_click) {
        this.title_click = title_click;
    }

    public String getTitleCn_Click() {
        return titleCn_Click;
    }

    public void setTitleCn_Click(String titleCn_Click) {
        this.titleCn_Click = titleCn_Click;
    }

    public String getTitleEn_Click() {
        return titleEn_Click;
    }

    public void setTitleEn_Click(String titleEn_Click) {
        this.titleEn_Click = titleEn_Click;
    }

    public String getTitleKh_Click() {
        return titleKh_Click;
    }

    public void setTitleKh_Click(String titleKh_Click) {
        this.titleKh_Click = titleKh_Click;
    }
}
