/*
 * Groups HomeEntity entries into two lists, HOME and HomeCatelog. Both fields are package-private,
 * so same-package code can reach them without the accessors.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class CardHomeEntity implements Serializable {
    private static final long serialVersionUID = -4245490675036277811L;
    /**
     * The getters return, and the setters store, the list reference itself, so edits through a
     * caller's list show up here.
     */
    List<HomeEntity> HOME;//首页分组
    List<HomeEntity> HomeCatelog;//分组

    public List<HomeEntity> getHOME() {
        return HOME;
    }

    public void setHOME(List<HomeEntity> HOME) {
        this.HOME = HOME;
    }

    public List<HomeEntity> getHomeCatelog() {
        return HomeCatelog;
    }

    public void setHomeCatelog(List<HomeEntity> homeCatelog) {
        HomeCatelog = homeCatelog;
    }
}
