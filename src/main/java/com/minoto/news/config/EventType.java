/*
 * Event message object. String constants name the event kinds, and each instance carries one type
 * plus an optional payload. The constructor sets only the type, so data stays null until setData
 * is called, and receivers must handle that.
 */
package com.minoto.news.config;

/**
 * Description: 事件类型
 */
public class EventType {
    public static final String CLOSE_LOGIN = "close_login";
    public static final String CLOSE_REGISTER = "close_register";
    public static final String CLOSE_FORGET_PSW = "close_forget_passwork";

    public static final String CLOSE_APPLY_CARD = "close_apply_card";
    public static final String EVENT_REFRESH_OPERATE_INFO = "refresh_operate_info_list";
    public static final String EVENT_REFRESH_REVIEW_REFLECTION_INFO = "refresh_review_reflection_info_list";

    /**
     * The value is "EVENT_SCROLL_BOTTOM", not the constant name.
     */
    public static final String EVENT_RV_SCROLL = "EVENT_SCROLL_BOTTOM";
    /**
     * 登录成功
     */
    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    /**
     * 退出登录
     */
    public static final String EVENT_LOGOUT = "logout_success";

    /**
     * 隐藏首页底部导航
     */
    public static final String HIDE_HOME_BOTTOM = "hide_home_bottom";
    /**
     * 显示首页底部导航
     */
    public static final String SHOW_HOME_BOTTOM = "show_home_bottom";

    /**
     * 刷新卡片信息
     */
    public static final String REFRESH_CARD_INTO = "refresh_card_info";


    /**
     * Compared against the constants above by string value; both fields stay mutable after
     * construction.
     */
    private String eventType;
    private Object data;

    public EventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
