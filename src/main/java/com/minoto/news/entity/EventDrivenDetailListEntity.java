/*
 * Detail record of one event: id, title, type, summary, content, publish flag and date, plus three
 * lists of market opinions, related stocks and related subjects. The accessors only store and
 * return references. Nothing ties the lists to each other or to the scalar fields.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class EventDrivenDetailListEntity implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 3986728503466330771L;

    //id
    private String  id;
    private String title;
    private String type;
    private String ai_summary;
    private String content;
    /**
     * Wrapper Boolean, so an unset value reads as null, not false.
     */
    private Boolean is_published;
    //发布时间
    private String date;


    private List<MarketOpinionsEntity> market_opinions;
    private List<StockEntity> related_influence_stock;
    /**
     * Wildcard element type, so callers must check or cast each element. The class fixes no type
     * for this list.
     */
    private List<?> related_influence_subject;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MarketOpinionsEntity> getMarket_opinions() {
        return market_opinions;
    }

    public void setMarket_opinions(List<MarketOpinionsEntity> market_opinions) {
        this.market_opinions = market_opinions;
    }

    public List<StockEntity> getRelated_influence_stock() {
        return related_influence_stock;
    }

    public void setRelated_influence_stock(List<StockEntity> related_influence_stock) {
        this.related_influence_stock = related_influence_stock;
    }

    public List<?> getRelated_influence_subject() {
        return related_influence_subject;
    }

    public void setRelated_influence_subject(List<?> related_influence_subject) {
        this.related_influence_subject = related_influence_subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAi_summary() {
        return ai_summary;
    }

    public void setAi_summary(String ai_summary) {
        this.ai_summary = ai_summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIs_published() {
        return is_published;
    }

    public void setIs_published(Boolean is_published) {
        this.is_published = is_published;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
