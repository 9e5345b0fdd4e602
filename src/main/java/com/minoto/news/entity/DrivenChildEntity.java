/*
 * Holds one ranked item: rank and last_day_rank, score, summary, underlying, a publish flag and a
 * list of DrivenChildListEntity. The list field is cycle_driven, but its accessors are
 * getValue_driven and setValue_driven. Code using the accessors and code matching by field name
 * therefore see different names for the same list.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID is declared, so Java derives one from the class shape. Any field or
 * method change then breaks reading previously serialized instances.
 */
public class DrivenChildEntity implements Serializable {
    private String  id;
    private String rank;
    private String last_day_rank;
    private String score;
    private String ai_summary;
    private List<DrivenChildListEntity> cycle_driven;
    private String underlying;
    /**
     * Boolean wrapper, so it is null until set, and unboxing it then throws.
     */
    private Boolean  is_published;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DrivenChildListEntity> getValue_driven() {
        return cycle_driven;
    }

    public void setValue_driven(List<DrivenChildListEntity> value_driven) {
        this.cycle_driven = value_driven;
    }

    public String getUnderlying() {
        return underlying;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLast_day_rank() {
        return last_day_rank;
    }

    public void setLast_day_rank(String last_day_rank) {
        this.last_day_rank = last_day_rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAi_summary() {
        return ai_summary;
    }

    public void setAi_summary(String ai_summary) {
        this.ai_summary = ai_summary;
    }

    public Boolean getIs_published() {
        return is_published;
    }

    public void setIs_published(Boolean is_published) {
        this.is_published = is_published;
    }
}
