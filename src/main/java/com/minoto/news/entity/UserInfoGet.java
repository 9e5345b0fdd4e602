/*
 * Holds a profile read by user id: the nickname, the thumbnail URL and the VIP expiry time, the
 * last kept as an unparsed string.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * User profile read by id.
 */
public class UserInfoGet implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private String thumbnail_url;
    private String vip_expire_time;

    public String getNickname() {
        return nickname;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }
}
