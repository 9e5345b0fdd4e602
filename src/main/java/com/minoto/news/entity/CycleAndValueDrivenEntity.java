package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Row of the cycle-driven / value-driven ranking tables. Ranks are numeric text.
 */
public class CycleAndValueDrivenEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String underlying;
    private String rank;
    private String last_day_rank;
    private String score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
