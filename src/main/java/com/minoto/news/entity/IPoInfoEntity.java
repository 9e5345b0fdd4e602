/*
 * Carries one IPO listing record as plain fields, mostly text. Three getters turn missing or
 * non-positive values into the placeholder "--" for display: getPrice parses the stored text to
 * decide, while getLast_price and getRate test the string form of an Object-typed value. Every
 * other accessor returns what was stored, unchanged, so text such as the sample's comma-grouped
 * amount comes back exactly as set.
 */
package com.minoto.news.entity;

import com.minoto.news.util.TextUtil;

import java.io.Serializable;

public class IPoInfoEntity implements Serializable {


    private static final long serialVersionUID = -2392312443180576345L;
    /**
     * id : 1018209
     * ticker : 601860
     * name : 红四方
     * ipo_date : 2022-08-10
     * ipo_status : Listed
     * ipo_market : SH
     * issue_date : null
     * amount : 50,017,700
     * price : 14.18
     * pe : 26.23
     * limit_amount : 6,666,000
     * ballot : 000631
     * last_price : null
     * rate : null
     * is_public : true
     * company_introduction : 红四方从事控制与管理系统初始计算技术、网络与信息安全技术等的设计、开发、生产及销售，基于此技术基础，为客户提供企业整体信息化解决方案，产品及服务覆盖智慧城市安全、大型选举、公共数据网络安全、军工国防信息安全等领域。公司控制与管理系统初始计算技术属于集计算机智能计算与信息技术、网络技术、密码技术、计算机软硬件安全技术以及硬件可信计算、嵌入式计算技术为一体的综合性技术，是信息安全建设的核心与基础。
     * ai_summary :
     * ipo_date_end : 2022-08-09
     * after_market_time_start : null
     * after_market_time_end : null
     */

    private String id;
    private String ticker;
    private String name;
    private String ipo_date;
    private String ipo_status;
    private String ipo_market;
    /**
     * issue_date, last_price and rate are typed Object, so they hold whatever value is assigned.
     * Only last_price and rate get display handling in their getters, and issue_date is returned
     * as stored.
     */
    private Object issue_date;
    private String amount;
    private String price;
    private String pe;
    private String limit_amount;
    private String ballot;
    private Object last_price;
    private Object rate;
    /**
     * Boxed Boolean, so getIs_public can return null when unset, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    private Boolean is_public;
    private String company_introduction;
    private String ai_summary;
    private String ipo_date_end;
    private String after_market_time_start;
    private String after_market_time_end;

    /*==================================================手工=================================================*/
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpo_date() {
        return ipo_date;
    }

    public void setIpo_date(String ipo_date) {
        this.ipo_date = ipo_date;
    }

    public String getIpo_status() {
        return ipo_status;
    }

    public void setIpo_status(String ipo_status) {
        this.ipo_status = ipo_status;
    }

    public String getIpo_market() {
        return ipo_market;
    }

    public void setIpo_market(String ipo_market) {
        this.ipo_market = ipo_market;
    }

    public Object getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(Object issue_date) {
        this.issue_date = issue_date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns "--" when the text is empty per TextUtil or parses to zero or less, e.g. "0" or
     * "-1.5". A positive value such as "14.18" is returned as stored, with no reformatting or
     * rounding.
     */
    public String getPrice() {
        try {
            if (TextUtil.isEmpty(price) || Double.valueOf(price) <= 0)
                return "--";
            return price;
        } catch (Exception e) {

        }

        // a price that is not a number is shown as it is
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getBallot() {
        return ballot;
    }

    public void setBallot(String ballot) {
        this.ballot = ballot;
    }

    /**
     * Always yields a String despite the Object return type. A null value, or one whose toString
     * is empty per TextUtil, gives "--"; otherwise the result is the value's toString, so a Double
     * 12.5 comes back as "12.5".
     */
    public Object getLast_price() {
        if (last_price == null) return "--";
        return !TextUtil.isEmpty(last_price.toString()) ? last_price.toString() : "--";
    }

    public void setLast_price(Object last_price) {
        this.last_price = last_price;
    }

    /**
     * Follows the same rule as getLast_price: a null rate, or one whose text is empty, gives "--".
     * Unlike getPrice there is no numeric check here, so a non-positive rate is not replaced on
     * that ground.
     */
    public Object getRate() {
        if (rate == null) return "--";

        return !TextUtil.isEmpty(rate.toString()) ? rate.toString() : "--";
    }

    public void setRate(Object rate) {
        this.rate = rate;
    }

    public Boolean getIs_public() {
        return is_public;
    }

    public void setIs_public(Boolean is_public) {
        this.is_public = is_public;
    }

    public String getCompany_introduction() {
        return company_introduction;
    }

    public void setCompany_introduction(String company_introduction) {
        this.company_introduction = company_introduction;
    }

    public String getAi_summary() {
        return ai_summary;
    }

    public void setAi_summary(String ai_summary) {
        this.ai_summary = ai_summary;
    }

    public String getIpo_date_end() {
        return ipo_date_end;
    }

    public void setIpo_date_end(String ipo_date_end) {
        this.ipo_date_end = ipo_date_end;
    }

    public String getAfter_market_time_start() {
        return after_market_time_start;
    }

    public void setAfter_market_time_start(String after_market_time_start) {
        this.after_market_time_start = after_market_time_start;
    }

    public String getAfter_market_time_end() {
        return after_market_time_end;
    }

    public void setAfter_market_time_end(String after_market_time_end) {
        this.after_market_time_end = after_market_time_end;
    }
}
