/*
 * Read-only holder of the seven payment parameters the server returns for an order. All of them
 * are strings set by deserialization with no setters, so any parameter the response omits reads as
 * null.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * WeChat Pay parameters of an order, copied into a PayReq.
 */
public class GetPayEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String packageValue;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageValue() {
        return packageValue;
    }
}
