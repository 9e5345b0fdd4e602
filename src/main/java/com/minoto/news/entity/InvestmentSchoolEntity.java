/*
 * Top-level category record: a name and its SubcategoriesEntity list, where each sub-category
 * carries its own folders. There are no setters, so both fields are set only by deserialization.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Investment school category with its sub-categories.
 */
public class InvestmentSchoolEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<SubcategoriesEntity> subcategories;

    public String getName() {
        return name;
    }

    public List<SubcategoriesEntity> getSubcategories() {
        return subcategories;
    }
}
