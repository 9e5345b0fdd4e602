/*
 * xUtils response parser that wraps each response in one CommonHttpResponse per parser instance.
 * checkResponse records the request URI and parse stores the body text, then the same object is
 * returned. HttpHelper.onSuccess reads both fields to cache and handle the response.
 */
package com.minoto.news.http;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 数据解析器
 */
public class JsonResponseParser implements ResponseParser, Serializable {

    private CommonHttpResponse theResponse;

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        this.getBody().setRequestUrl(request.getRequestUri());
        if (request.getResponseHeader("Auth-Token") != null && !request.getResponseHeader("Auth-Token").isEmpty()) {
        }
    }

    /**
     * Created on first use and then reused, so a parser that handles another response overwrites
     * the URL and content of the same object.
     */
    protected CommonHttpResponse getBody() {
        if (this.theResponse == null) {
            this.theResponse = new CommonHttpResponse();
        }
        return theResponse;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result)
            throws Throwable {
        this.getBody().setContent(result);
        return this.theResponse;
    }
}
