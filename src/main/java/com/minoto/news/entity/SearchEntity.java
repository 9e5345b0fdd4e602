/*
 * Groups search results into three independent lists, finance_calendar, premarket_notes and
 * selected_logic, each with its own content type. A list left unset stays null, so check each one
 * before iterating.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class SearchEntity implements Serializable {

    /*序列号*/
    private static final long serialVersionUID = 4981365005172094252L;


    private List<FinanceSearchContent> finance_calendar;

    private List<PremarketNotesSearchContent> premarket_notes;

    private List<SelectedLogicSearchContent> selected_logic;

    /**
     * Getters return the stored lists themselves. A null list means it was never set, which is a
     * different state from an empty list of results.
     */
    public List<FinanceSearchContent> getFinance_calendar() {
        return finance_calendar;
    }

    public void setFinance_calendar(List<FinanceSearchContent> finance_calendar) {
        this.finance_calendar = finance_calendar;
    }

    public List<PremarketNotesSearchContent> getPremarket_notes() {
        return premarket_notes;
    }

    public void setPremarket_notes(List<PremarketNotesSearchContent> premarket_notes) {
        this.premarket_notes = premarket_notes;
    }

    public List<SelectedLogicSearchContent> getSelected_logic() {
        return selected_logic;
    }

    public void setSelected_logic(List<SelectedLogicSearchContent> selected_logic) {
        this.selected_logic = selected_logic;
    }

    /* Section names for SearchShowBean; the hits themselves are the *SearchContent types above. */
    public static class FinanceCalendarBean {
    }

    /**
     * Declares no members, like FinanceCalendarBean.
     */
    public static class PremarketNotesBean {
    }

    public static class SelectedLogicBean {
    }
}
