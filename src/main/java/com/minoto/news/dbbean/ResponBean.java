/*
 * Maps one row of the xUtils "respon" table: the request URL is the primary key and is supplied by
 * the caller, not generated, and responstr holds the response text.
 */
package com.minoto.news.dbbean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One cached response body, keyed by its request URL.
 */
@Table(name = "respon")
public class ResponBean {
    @Column(name = "url", isId = true, autoGen = false)
    private String url;
    @Column(name = "responstr")
    private String responstr;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponstr() {
        return responstr;
    }

    public void setResponstr(String responstr) {
        this.responstr = responstr;
    }
}
