/*
 * Holds one ranked item: an identifier, a nested list of DrivenChildListEntity values, ranking
 * figures and a summary text, all exposed through plain accessors with no logic of their own.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class ValueDrivenChildEntity implements Serializable{
    private String id;
    /**
     * Null until setValue_driven is called, so callers must check before iterating.
     */
    private List<DrivenChildListEntity> value_driven;
    private String underlying;//标的股
    /**
     * rank, last_day_rank and score are strings, so comparing them as numbers needs parsing first;
     * plain string order puts "10" before "9".
     */
    private String rank; //排名
    private String last_day_rank;
    private String score;
    private String ai_summary; //ai解读
    /**
     * A Boolean object rather than boolean, so it has a third state, null, and unboxing it in a
     * condition throws NullPointerException when it was never set.
     */
    private Boolean is_published;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DrivenChildListEntity> getValue_driven() {
        return value_driven;
    }

    public void setValue_driven(List<DrivenChildListEntity> value_driven) {
        this.value_driven = value_driven;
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
