/*
 * Holds app-wide constants: string keys for passing values and naming lists, card-status,
 * card-apply and KYC code tables, a bundled home-menu JSON, privacy text and permission names.
 * Several fields are public non-final statics that any code can reassign. Three of them act as an
 * in-memory cache: getPublicKey, getFingerPrint and getPassA return the field when it is non-empty
 * and otherwise read the matching Key.SP_* entry through PreferencesHelper. Nearly all codes are
 * strings, so compare them with equals, not ==.
 */
package com.minoto.news.config;

import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.util.TextUtil;

/**
 * Description : 常量类
 */
public class Constant {

    /**
     * Plain string labels "next" and "prev"; code that checks them must match these exact
     * lowercase values.
     */
    public static String NEXT_TYPE = "next";
    public static String PREV_TYPE = "prev";
    /*默认美元*/
    public static final String CURRENCY_USD = "$";

    /**
     * Distinct string identifiers, one per list or screen; matching is by exact value, not by
     * constant name.
     */
    public static String HOME_NEWS_ID = "home_news_id";
    public static String MARKET_POINT_ID = "market_point_id";
    public static String PLATE_INFO_ID = "plate_info_id";
    public static String PERFORMANCE_CHILE_LIST_2_ID = "performance_child_list_2_id";
    public static String CYCLE_DRIVEN_CHILD_LIST_ID = "cycle_driven_child_id";
    public static String VALUE_DRIVEN_CHILD_LIST_ID = "value_driven_child_id";
    public static String SELECTED_LOGIC_ID = "select_logic_id";
    public static String REVIEW_REFLECTION_ID = "review_reflection_id";
    public static String ECONOMIC_ID = "economic_id";
    public static String INSTITUTIONAL_ID = "institutional_id";
    /**
     * The value starts with a capital O ("Operational_id"), unlike its siblings, and string
     * comparison is case-sensitive.
     */
    public static String OPERATIONAL_ID = "Operational_id";
    public static String EVENT_MARKET_OPINIONS_DETAIL = "event_market_opinions_detail_id";

    /**
     * Public mutable statics; getPassA reads PASS_A first and falls back to preferences when it is
     * empty.
     */
    public static String PASS_A = "";
    public static String PASS_B = "";

    public static String FINGER_PRINT_TEXT = "";

    /**
     * In-memory copies checked by the getters below; once one holds a non-empty value, its getter
     * stops consulting preferences.
     */
    public static String pass = "";
    public static String fingerprint = "";
    public static String publicKey = "";
    /**
     * When TextUtil.isEmpty reports publicKey empty, returns what PreferencesHelper.find gives for
     * SP_KEY_PUBLIC_KEY with an empty default; otherwise returns the field. If publicKey is "abc",
     * the result is "abc" and preferences are untouched. Nothing is written back to the field, so
     * each call made while it is empty reads preferences again.
     */
    public static String getPublicKey() {
        return TextUtil.isEmpty(publicKey) ? PreferencesHelper.find(Key.SP_KEY_PUBLIC_KEY, "") : publicKey;
    }
    /**
     * Same pattern as getPublicKey, using fingerprint and Key.SP_FINGER_PRINT.
     */
    public static String getFingerPrint() {
        return TextUtil.isEmpty(fingerprint) ? PreferencesHelper.find(Key.SP_FINGER_PRINT, "") : fingerprint;
    }
    /**
     * Same pattern, using PASS_A and Key.SP_PASS_A; PASS_B has no such getter.
     */
    public static String getPassA() {
        return TextUtil.isEmpty(PASS_A) ? PreferencesHelper.find(Key.SP_PASS_A, "") : PASS_A;
    }

    /**
     * 微信的AppId
     */
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * 闪验AppId
     */
    public static String SHAN_YAN_APPID = "SHAN_YAN_APPID_PLACEHOLDER";

    /**
     * Chinese privacy-guide text in Markdown headings and bullet lists, wrapped in an HTML div
     * that sets a 12px font size and 1.5 line height, so the renderer must accept inline HTML.
     */
    public static final String PRIVACE_MARKDOWN = "<div style=\"font-size: 12px; line-height: 1.5;\">\n" +
            "\n" +
            "# 隐私保护指引\n" +
            "\n" +
            "亲爱的用户，欢迎使用【貔貅AI】！\n" +
            "\n" +
            "我们高度重视您的个人信息保护，在为您提供服务的过程中，我们需要收集和使用一些必要的信息。\n" +
            "\n" +
            "## 我们将收集的信息包括：\n" +
            "\n" +
            "### 🔐 必要的功能信息\n" +
            "- **设备标识信息**（如OAID）：用于实现一键登录、账号安全保护\n" +
            "- **应用运行数据**：保障应用正常稳定运行\n" +
            "\n" +
            "### 📱 可选的服务信息  \n" +
            "- **存储权限**：用于文件下载、缓存管理等\n" +
            "- **相机/相册权限**：用于头像上传、扫码等功能\n" +
            "\n" +
            "## 我们承诺：\n" +
            "- 采取严格的安全措施保护您的个人信息安全\n" +
            "- 未经您的明确同意，不会将信息用于其他目的\n" +
            "</div>";


    /**
     * 临时客户号
     */
    public static final String TEMP_CUSTOMER_NO = "00000000000000000000";

/**
 * 卡的状态
 * */
    public interface cardSta {
        /**
         * Card status codes are strings: "0" normal, "1" frozen, then "2", "3", "5" and "6" as
         * commented; no "4" is defined here.
         */
        String NORMAL = "0";
        String FROZEN = "1";
        //未激活
        String NOT_ACTIVE = "2";
        //登出
        String LOGGED_OUT = "3";
        //卖卡
        String SELLING_CARD = "5";
        //过期
        String EXPIRED = "6";
    }
    /**
     * 申卡  -- 实体卡和虚拟卡
     * */
    public interface ApplyCardCode {
        /**
         * Apply-card codes for physical and virtual cards, kept as four-character strings with a
         * leading zero.
         */
        String physicalCard = "0211"; //实体卡
        String virtualCard = "0212"; //虚拟卡
    }


    /**
     * 登录邮箱
     */
    public static String KEY_EMAIL = "email";
    /**
     * 开通时的费用
     */
    public static String KEY_OPEN_CARD_FEE = "open_card_fee";

    /**
     * 忘记密码入参
     */
    public static String KEY_FORGET_PSW_BEAN = "forget_psw_bean";
    /**
     * 注册类入参
     */
    public static String KEY_REGISTER_BEAN = "register_bean";
    /**
     * 申卡入参
     */
    public static String KEY_APPLY_CARD_BEAN = "apply_card_bean";
    /**
     * 申卡KYC信息json
     */
    public static String KEY_APPLY_CARD_KYC_JSON = "apply_card_kyc_json";
    /**
     * 激活卡
     */
    public static String KEY_ACTIVATION_BEAN = "activation_bean";
    /**
     * 密码
     */
    public static String KEY_PASS_WORK = "pass_work";

    /**
     * Each KYC field kind has an int code and, for most kinds, a text name. The int codes are not
     * in declaration order: INPUT 0, NATIONALITY_CODE 1, DATE 2, ONE_CHOOSE 3, LIST_CHOOSE 4,
     * LOCATION_TYPE 5.
     */
    public interface KYCType {
        //输入框
        int INPUT = 0;
        String INPUT_TEXT = "input";
        //时间日期
        int DATE = 2;
        String DATE_TEXT = "date";
        //单选
        int ONE_CHOOSE = 3;
        String ONE_CHOOSE_TEXT = "oneChoose";
        //地址
        String LOCATION = "location";
        /**
         * For location the string constant is LOCATION and the int is LOCATION_TYPE, unlike the
         * X/X_TEXT naming of the others.
         */
        int LOCATION_TYPE = 5;
        //国籍代码
        String NATIONALITY_CODE_TEXT = "nationalityCode";
        int NATIONALITY_CODE = 1;
        //列表选择
        String LIST_CHOOSE_TEXT = "listChoose";
        int LIST_CHOOSE = 4;
    }


    /**
     * JSON array of six home-menu entries. Each entry has an image, a type, an enable flag, a text
     * colour, and titles in Cn, En and Kh. The first three types (showBalance, showCardNumber,
     * showCVV) also carry *_Click titles for the toggled state. The last entry, frozen, has a url,
     * no isNeedLogin field, and isNeedCheckAuthority 0, while the others have 1.
     */
    public static String HOME_JSON = "[{\n" +
            "\t\t\"image\": \"https://images.example/upload/b84e655e0a3b402fb5ee038c7ae65723.png\",\n" +
            "\t\t\"type\": \"showBalance\",\n" +
            "\t\t\"enable\": 1,\n" +
            "\t\t\"isNeedLogin\": 1,\n" +
            "\t\t\"isNeedCheckAuthority\": 1,\n" +
            "\t\t\"textColor\": \"#333333\",\n" +
            "\t\t\"titleCn\": \"显示余额\",\n" +
            "\t\t\"titleEn\": \"Show balance\",\n" +
            "\t\t\"titleKh\": \"Show balance\",\n" +
            "\t\t\"titleCn_Click\": \"隐藏余额\",\n" +
            "\t\t\"titleEn_Click\": \"Hide balance\",\n" +
            "\t\t\"titleKh_Click\": \"Hide balance\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"image\": \"https://images.example/upload/95b02480bdad47a38b8a317216b2a5d7.png\",\n" +
            "\t\t\"type\": \"showCardNumber\",\n" +
            "\t\t\"enable\": 1,\n" +
            "\t\t\"isNeedLogin\": 1,\n" +
            "\t\t\"isNeedCheckAuthority\": 1,\n" +
            "\t\t\"textColor\": \"#333333\",\n" +
            "\t\t\"titleCn\": \"显示卡号\",\n" +
            "\t\t\"titleEn\": \"Card No\",\n" +
            "\t\t\"titleKh\": \"Card No\",\n" +
            "\t\t\"titleCn_Click\": \"隐藏卡号\",\n" +
            "\t\t\"titleEn_Click\": \"Hide CardNo\",\n" +
            "\t\t\"titleKh_Click\": \"Hide CardNo\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"image\": \"https://images.example/upload/692e3a13243e412d8b148dc5fe93bc42.png\",\n" +
            "\t\t\"type\": \"showCVV\",\n" +
            "\t\t\"enable\": 1,\n" +
            "\t\t\"isNeedLogin\": 1,\n" +
            "\t\t\"isNeedCheckAuthority\": 1,\n" +
            "\t\t\"textColor\": \"#333333\",\n" +
            "\t\t\"titleCn\": \"显示CVV\",\n" +
            "\t\t\"titleEn\": \"Show CVV\",\n" +
            "\t\t\"titleKh\": \"Show CVV\",\n" +
            "\t\t\"titleCn_Click\": \"隐藏CVV\",\n" +
            "\t\t\"titleEn_Click\": \"Hide CVV\",\n" +
            "\t\t\"titleKh_Click\": \"Hide CVV\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"image\": \"https://images.example/upload/6fcfcb5793d740cb9489423d67ae39f4.png\",\n" +
            "\t\t\"type\": \"tradingCheck\",\n" +
            "\t\t\"enable\": 1,\n" +
            "\t\t\"isNeedLogin\": 1,\n" +
            "\t\t\"isNeedCheckAuthority\": 1,\n" +
            "\t\t\"titleCn\": \"交易查询\",\n" +
            "\t\t\"titleEn\": \"History\",\n" +
            "\t\t\"titleKh\": \"History\",\n" +
            "\t\t\"textColor\": \"#333333\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"image\": \"https://images.example/upload/20f7f8343abb4e0bb78669912b6451da.png\",\n" +
            "\t\t\"type\": \"tradingLimit\",\n" +
            "\t\t\"enable\": 1,\n" +
            "\t\t\"isNeedLogin\": 1,\n" +
            "\t\t\"isNeedCheckAuthority\": 1,\n" +
            "\t\t\"titleCn\": \"交易限额\",\n" +
            "\t\t\"titleEn\": \"Limits Setting\",\n" +
            "\t\t\"titleKh\": \"Limits Setting\",\n" +
            "\t\t\"textColor\": \"#333333\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"titleCn\": \"临时冻结\",\n" +
            "\t\t\"titleEn\": \"Freeze Card\",\n" +
            "\t\t\"titleKh\": \"Freeze Card\",\n" +
            "\t\t\"image\": \"https://images.example/upload/55ee889d0bc74af797b6d1625a6bb49f.png\",\n" +
            "\t\t\"type\": \"frozen\",\n" +
            "\t\t\"url\": \"https://www.unionpayintl.com/cn/rate/\",\n" +
            "\t\t\"enable\": 1,\n" +
            "\t\t\"isNeedCheckAuthority\": 0,\n" +
            "\t\t\"textColor\": \"#333333\"\n" +
            "\t}\n" +
            "]";


    /**
     * IPO 状态
     */
    public interface IPOType {
        /**
         * 申购列表
         */
        String SUBSCRIPTIONLIST = "0";
        /**
         * 上市
         */
        String GO_PUBLICE = "1";


    }

    /**
     * Plain strings equal to Android permission names; these permissions exist only from Android
     * 13 onward.
     */
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";//发送通知
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";//图片
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";//视频
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";//音频
}
