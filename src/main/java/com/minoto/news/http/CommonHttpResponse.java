package com.minoto.news.http;

import org.xutils.http.annotation.HttpResponse;

/**
 * Raw reply of a request (its URL and body text), filled by JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CommonHttpResponse {
    private String requestUrl;
    private String content;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
