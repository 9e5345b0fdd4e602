/*
 * Defines string keys for app-wide events and a small holder object that carries one of them. An
 * instance holds nothing but that key, so the key's string value alone identifies the event, and
 * two constants with the same value could not be told apart. The holder does no checking, so any
 * string, including null, can be stored and later read back unchanged.
 */
package com.minoto.news.eventbus;

public class AnyEventType {
    //跳转至目标首页
    public static final String EVENT_HOME = "event_home";
    /**
     * Values are plain strings that mostly echo the constant name in lowercase, but that mapping
     * is not automatic; a few constants below use other values such as "TopCategory" and "Search",
     * so always refer to the constant rather than retyping the string.
     */
    public static final String EVENT_LOGO = "event_logo";
    public static final String EVENT_CART = "event_cart";
    public static final String EVENT_CATE = "event_cate";
    public static final String EVENT_LEFT_CATE = "event_left_cate";
    public static final String EVENT_SD = "event_sd";
    public static final String EVENT_WING = "event_wing";
    public static final String EVENT_CATE_OPEN = "event_cate_open";
    public static final String EVENT_CATE_EXPAND = "event_cate_expand";
    public static final String EVENT_MERGE = "event_merge";
    //支付事件
    public static final String EVENT_PAYMENT         = "event_payment";
    //支付成功事件
    public static final String EVENT_PAYMENT_SUCC    = "event_payment_succ";
    public static final String EVENT_PAYMENT_CLOSE   = "event_payment_close";
    public static final String EVENT_PAYMENT_LOADING   = "event_payment_loading";
    public static final String EVENT_WECHAT_SUCC = "event_wechat_succ";
    public static final String EVENT_LIKE            = "event_like";
    public static final String EVENT_SHARE           = "event_share";
    public static final String EVENT_LOGOUT          = "event_logout";
    public static final String EVENT_LOGIN           = "event_login";
    public static final String EVENT_SKIP            = "event_skip";

    public static final String EVENT_FAIL            = "event_fail";

    public static final String EVENt_HAITAO_REFRESH_CART_COUNT = "event_haitao_refresh_cart_count";
    public static final String EVENT_HAITAO_HOME_TAG_CLICK       = "event_haitao_home_tag_click";
    public static final String EVENT_HAITAO_TAOBO_LEFT_CATE      = "event_haitao_taobao_left_cate";
    public static final String EVENT_HAITAO_CLICK_CUSTOMER = "event_haitao_click_customer";
    public static final String EVENT_HAITAO_TO_ORDER              = "event_haitao_to_order";
    public static final String EVENT_HAITAO_TO_HOME              = "event_haitao_to_home";

    //登陆成功
    public static final String EVENT_LOGIN_SUCCESS   = "event_login_success";
    //注册成功
    public static final String EVENT_REGISTER_SUCCESS = "event_register_success";
    //语言切换
    public static final String EVENT_LANGUAGE = "event_language";
    //选中的title
    public static final String EVENT_CATE2 = "TopCategory";
    /**
     * The close-type keys here and below each name a separate event with its own string, so code
     * checking for one close event does not match another.
     */
    public static final String EVENT_PIPAY_CLOSE_KYC = "event_pipay_close_kyc";
    //生活缴费关闭WebView
    public static final String EVENT_ERROR_BONGLOY_CLOSE = "event_error_bongloy_close";
    public static final String EVENT_BONGLOY_REFRESH_SMILE_CARD_INFO = "event_bongloy_refresh_smile_card_info";
    public static final String EVENT_BONGLOY_REFRESH_SMILE_CARD_INFO_SUCCESS = "event_bongloy_refresh_smile_card_info_success";
    public static final String EVENT_BONGLOY_CLOSE = "event_bongloy_close";
    public static final String EVENT_BONGLOY_SMILE_CARD_CLOSE = "event_bongloy_smile_card_close";
    public static final String EVENT_BONGLOY_SMILE_CARD_QUOTA_CLOSE = "event_bongloy_smile_card_quota_close";
    public static final String EVENT_BONGLOY_SMILE_CARD_SCAN_PAY_CLOSE = "event_bongloy_smile_scan_pay_close";
    public static final String EVENT_BONGLOY_SMILE_CARD_REMITTANCE_CLOSE = "event_bongloy_smile_card_remittance_close";

    public static final String EVENT_BONGLOY_SMILE_CARD_START_CARD_MANAGER = "event_bongloy_smlile_card_start_card_manager";
    public static final String EVENT_BONGLOY_SMILE_CARD_START_ACCOUNT_MANAGER = "event_bongloy_smile_card_start_account_manager";

    //搜索事件
    public static final String EVENT_Search = "Search";

    /*生成订单*/
    public static final String EVENT_ORDER_CONFIRM   = "event_order_confirm";
    /*取消订单*/
    public static final String EVENT_ORDER_CANCEL    = "event_order_cancel";

    /**
     * Distinct from EVENT_HAITAO_HOME_TAG_CLICK: the two hold different strings, so a check for
     * one never matches the other.
     */
    public static final String EVENT_HOME_TAG_CLICK    = "event_home_tag_click";

    public static final String EVENT_LOAN_CLOSE    = "event_loan_close";
    public static final String EVENT_LOAN_BACK    = "event_loan_back";

    /**
     * The only instance state; it is not final, so setEventType can change which event an already
     * created object represents.
     */
    private String eventType;

    /**
     * No check is made, so null or any string outside the constants above is stored as given.
     */
    public AnyEventType(String eventType){
        this.eventType = eventType;
    }

    /**
     * Compare the result with equals rather than ==, since a key built at runtime is a different
     * String object from the constant.
     */
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
