/*
 * String keys for stored or passed values, grouped by comments into user, system, third-party and
 * other sections, plus one int value. Constant.getPublicKey, getFingerPrint and getPassA read
 * SP_KEY_PUBLIC_KEY, SP_FINGER_PRINT and SP_PASS_A through PreferencesHelper.find whenever their
 * in-memory fields are empty. A key's stored data is reachable only by its exact string value, so
 * renaming a value orphans data saved under the old one.
 */
package com.minoto.news.config;

/**
 * Description : key
 *
 */
public class Key {
    /**
     * Unlike the other members, this is an int value rather than a string key.
     */
    public static final int SCREEN_WIDTH_DEFAULT = 1080;

    /**
     * Not SP_-prefixed, unlike SP_PASS_A.
     */
    public static final String PASS_B = "pass_b";

    /**
     * user
     */
    public static final String USERMOBILE = "usermobile";
    /**
     * User-section keys: each string value is what lookups match, case-sensitively; USER_EMAIL is
     * upper-case.
     */
    public static final String USERID = "userid";
    public static final String TOKEN = "token";
    public static final String USER_EMAIL = "USER_EMAIL";


    /**
     * system
     */
    public static final String FIRST = "first";
    public static final String WELCOME = "welcome";
    public static final String FIRST_PAY_OK = "first_pay_ok";
    /**
     * Screen size keys; SCREEN_WIDTH_DEFAULT above is the only numeric width value shown here.
     */
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String TIME = "time";
    public static final String FIREBASE_TOKEN = "firebase_token";

    /**
     * third
     */
    public static final String THRID_NAME = "third_name";
    /**
     * Third-party section; each constant maps to a lowercase "third_" string.
     */
    public static final String THRID_ICON = "third_icon";
    public static final String THRID_TYPE = "third_type";
    public static final String THRID_ID = "third_id";

    /**
     * Status bar height and coordinates each get their own key.
     */
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    /**
     * latest search
     */
    public static final String SEARCH_HISTORY = "search_history";
    /**
     * Search key; matching is on the value "search_second".
     */
    public static final String SEARCH_SECOND = "search_second";

    /**
     * 完整手机号
     */
    public static final String FULL_MOBILE = "full_mobile";

    /**
     * 提现最小金额
     */
    public static final String WITHDRAW_MINIMUN_LIMIT = "withdraw_minimun_limit";

    public static final String FCODE_INTRO_HTML = "fcode_intro_html";

    /**
     * 比例
     */
    public static final String RATIO = "ratio";
    /**
     * 密码
     */
    public static final String SP_PASS = "sp_pass";
    /**
     * Fallback keys for Constant's cached fields, read only while the corresponding field is
     * empty.
     */
    public static final String SP_PASS_A = "sp_pass_a";
    public static final String SP_KEY_PUBLIC_KEY = "sp_public_key";
    public static final String SP_FINGER_PRINT = "sp_finger_print";
    /**
     * 用户等级
     */
    public static final String USER_LEVEL = "user_level";

    /**
     * 用户完善信息的json
     */
    public static final String USER_INFO_JSON = "user_info_json";

    /**
     * 用户是否同意隐私协议
     */
    public static final String SP_AGREE_PRIVACY = "agree_privacy";

    /**
     * 初次展示隐私信息
     */
    public static final String SP_INIT_SHOW_PRIVACY = "init_show_PRIVACY";
    /**
     * 不再显示
     */
    public static final String SP_NOT_SHOW = "not_show";
    /**
     * Update keys; UPDATE_SHOW has no SP_ prefix.
     */
    public static final String SP_KEY_UPDATE_APK_INFO = "update_apk_info";
    public static final String UPDATE_SHOW = "update_show";
    /**
     * 国际地区list
     */
    public static final String SP_KEY_COUNTRY_INTERNATION_REGION_LIST_CONTENT = "country_internation_region_list_content";

    /**
     * 国家地区list
     */
    public static final String SP_KEY_COUNTRY_LIST_CONTENT = "country_list_content";
    /**
     * 国籍代码list
     */
    public static final String SP_KEY_COUNTRY_NATIONALITYCODE_LIST_CONTENT = "country_NationalityCode_list_content";

    /**
     * 历史搜索
     */
    public static final String SP_SEARCH_HISTORY = "search_history";
}
