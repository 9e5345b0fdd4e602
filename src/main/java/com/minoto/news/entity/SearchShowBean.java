package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the search results: its item type (0 finance calendar, 1 pre-market notes,
 * 2 selected logic) and that section's hits. The type parameter only names the section; the
 * list holds the hits as SearchEntity parsed them.
 */
public class SearchShowBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int itemType;
    private List valueList;

    public SearchShowBean(List<?> valueList) {
        this.valueList = valueList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemViewType(int itemType) {
        this.itemType = itemType;
    }

    public List getValueList() {
        return valueList;
    }
}
