/*
 * Read-only IPO detail filled by deserialization: the name, two text blocks for the AI summary and
 * the company introduction, and a list of MarketOpinionsEntity items. Nothing is initialized here,
 * so any missing part reads as null.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * IPO detail: AI summary, company introduction and market opinions.
 */
public class IpoChildEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String ai_summary;
    private String company_introduction;
    private List<MarketOpinionsEntity> market_opinions_details;

    public String getName() {
        return name;
    }

    public String getAi_summary() {
        return ai_summary;
    }

    public String getCompany_introduction() {
        return company_introduction;
    }

    public List<MarketOpinionsEntity> getMarket_opinions_details() {
        return market_opinions_details;
    }
}
