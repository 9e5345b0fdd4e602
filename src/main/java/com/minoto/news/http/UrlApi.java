/*
 * Holds the app's server address and the relative endpoint paths for its HTTP calls, and joins
 * them into request URLs. The address and version prefixes are mutable static fields shared by
 * every caller. Each builder reads them at call time, so a setter must run before the URLs that
 * should use the new address are built. getUrl, getUrlV2 and getApiUrl put a prefix between the
 * address and a path. The {0} templates are filled by MessageFormat into bare paths that still
 * carry no address. getRealUrl and getUrlLastID handle URLs passed in by callers.
 */
package com.minoto.news.http;

import java.text.MessageFormat;

public class UrlApi {

    /**
     * Default base. Every builder except getSmileShopUrl starts from its current value, so
     * replacing it with setService or setServerAddress changes all URLs built afterwards.
     */
    private static String SERVER_ADDRESS = "https://api.news-app.example/api";
    private static String Domain = ("/v1/");
    private static String DomainV2 = ("/v2/");
    private static String ApiDomain = ("/api/");

    public static String getServerAddress() {
        return SERVER_ADDRESS;
    }

    public static void setService(String service, String port) {
        SERVER_ADDRESS = service + ":" + port;
    }

    /**
     * 设置api
     */
    public static void setServerAddress(String serverAddress) {
        // Stored exactly as given, with no check or trailing-slash trimming. An address ending in
        // "/" followed by getUrl gives a double slash before the version.
        SERVER_ADDRESS = serverAddress;
    }

    public static String getDomain() {
        return Domain;
    }

    public static void setDomain(String domain) {
        // Affects only the two getUrl methods; getUrlV2 and getApiUrl keep their own prefixes.
        UrlApi.Domain = domain;
    }

    public static String getCompleteUrl(String host) {
        // Adds no version prefix, which fits the constants that begin with a slash:
        // getCompleteUrl("/tms/sendCode") gives SERVER_ADDRESS + "/tms/sendCode".
        return String.format("%s%s", SERVER_ADDRESS, host);
    }

    public static String getUrl() {
        return String.format("%s%s", SERVER_ADDRESS, Domain);
    }

    public static String getUrl(String url) {
        // String.format writes a null url as the text "null" rather than throwing.
        url = String.format("%s%s%s", SERVER_ADDRESS, Domain, url);
        return url;
    }

    public static String getSmileShopUrl(String url) {
        // Uses SMILE_SHOP_TEST_HOST, not SERVER_ADDRESS, so setServerAddress and setDomain have no
        // effect here. The path is appended directly after the "/v1" host, so it needs its own
        // leading "/".
        url = SMILE_SHOP_TEST_HOST + url;
        return url;
    }

    public static String getUrlV2(String url) {
        // Works like getUrl but with the fixed "/v2/" prefix, which has no setter.
        return String.format("%s%s%s", SERVER_ADDRESS, DomainV2, url);
    }

    public static String getApiUrl(String url) {
        // The default address already ends in "/api", so with it getApiUrl("x") gives
        // ".../api/api/x".
        return String.format("%s%s%s", SERVER_ADDRESS, ApiDomain, url);
    }


    /**
     * 选股逻辑--详情
     */
    public static String GET_LOGIC_LEFT = ("selected_logic/logic_type/");
    /**
     * MessageFormat template where {0} is the logic id. The result is only the path, with no
     * server address.
     */
    public static String GET_LOGIC_DETAIL_INFO = ("selected_logic/selected_logic/{0}/");

    public static String getLogicDetailInfo(String id) {
        // MessageFormat inserts the String argument unchanged and writes a null id as "null". A
        // single quote in a template would be read as quoting, and none of these templates contain
        // one.
        return MessageFormat.format(GET_LOGIC_DETAIL_INFO, id);
    }

    /**
     * 获取当日ai解读
     */
    public static String GET_AI_READ = ("selected_logic/ai_summary/");

    /**
     * 获取选股逻辑列表
     */

    public static String GET_LOGIC_DETAIL = ("selected_logic/selected_logic/");

    /**
     * 机构观点--详情
     */
    public static String INSTITUTIONAL_PERSPECTIVE_LIST_NEW = ("opinions/opinion_type/");
    /**
     * List path. The detail template below adds the id as one more segment, so id "5" gives
     * "opinions/opinions/5/".
     */
    public static String INSTITUTIONAL_PERSPECTIVE_RIGHT = ("opinions/opinions/");
    public static String INSTITUTIONAL_PERSPECTIVE_List_DETAIL = ("opinions/opinions/{0}/");

    public static String getInstitutionalDetail(String id) {
        return MessageFormat.format(INSTITUTIONAL_PERSPECTIVE_List_DETAIL, id);
    }

    /**
     * 获取当日机构解读
     */
    public static String GET_AI_FOR_INSTITUTIONAL_PERSPECTIVE = ("opinions/ai_summary/");

    /**
     * 获取国家列表
     */
    public static String COUNTRY_LIST = ("/other/query/kv?key=BONGLOY_COUNTRY");

    /**
     * 获取投资学院
     */
    public static String INVESTMENT_SCHOOL = ("videos/category/");
    /**
     * Detail paths address a sub-category by id, so getInvestmentSchoolDetail("3") returns
     * "videos/sub_category/3/".
     */
    public static String INVESTMENT_SCHOOL_DETAIL = ("videos/sub_category/{0}/");

    public static String getInvestmentSchoolDetail(String id) {
        return MessageFormat.format(INVESTMENT_SCHOOL_DETAIL, id);
    }

    /**
     * 首页资讯
     */
    public static String HOME_INFO = ("hot_news/");
    public static String HOME_INFO_DETAIL = ("hot_news/{0}/");

    public static String getHomeInfoDetail(String id) {
        return MessageFormat.format(HOME_INFO_DETAIL, id);
    }

    /**
     * 消息
     */
    public static String MESSAGE_LIST = ("message/messages/messages/");

    /**
     * 首页AI聊天预设问题
     */
    public static String GET_PRESET_PROBLEM = ("ai_chatbot/preset_questions/");

    /**
     * 预设问题
     */
    public static String PRESET_PROBLEM = ("chat/categories/");

    /**
     * 新建对话
     */
    public static String CREATE_ASK = ("chat/conversations/");
    public static String ASK = ("chat/ask/");

    /**
     * 刷新token
     */
    public static String REFRESH_TOKEN = ("token/refresh/");

    /**
     * 资料库
     */
    public static String SUBJECT_HOT = ("subject_library/nodes/");
    public static String SUBJECT_DETAIL = ("subject_library/nodes/{0}/");
    public static String SELECT_SUBJECT = ("subject_library/selected_library/");

    public static String getSubjectDetail(String id) {
        return MessageFormat.format(SUBJECT_DETAIL, id);
    }

    /**
     * 知识库
     */
    public static String KNOWLEDGE_LIST = ("knowledge-bases/list/");
    public static String KNOWLEDGE_POINTS = ("knowledge/points/");
    public static String KNOWLEDGE_ARTICLE_DETAIL = ("knowledge-bases/points/");

    /**
     * 用户个人中心
     */
    public static String UPDATE_USER_INFO = ("users/update_instance/");
    /**
     * Unlike the relative paths around it, this starts with "/". Through getCompleteUrl or
     * getRealUrl it joins straight onto SERVER_ADDRESS, while getUrl would produce "/v1//tms/...".
     */
    public static String GET_USER_INFO = ("/tms/custInfoQueryByCell");
    public static String GET_CAR_INFO = ("/tms/getCardPlain");
    public static String GET_USER_INFO_AI = ("users/{0}/");
    public static String DEL_USER = ("/tms/m/delUser");
    /**
     * Fills GET_USER_INFO_AI, not GET_USER_INFO, giving "users/<id>/".
     */
    public static String getUserInfo(String id) {
        return MessageFormat.format(GET_USER_INFO_AI, id);
    }

    /**
     * 关于我们
     */
    public static String ABOUT_US = ("about_us/");

    /**
     * 发送手机验证码
     */
    public static String SEND_PHONE_CODE = ("/tms/sendCode");

    /**
     * 登录后发送验证码
     */
    public static String SEND_SMS_CODE_AFTER_LOGIN = ("/tms/loggedInSendCode");

    /**
     * 发送邮箱验证码
     */
    public static String SEND_EMAIL = ("/tms/sendCodeByEmail");

    /**
     * 校验验证码
     */
    public static String VERIFY_CODE_CHECK = ("/tms/verificationCodeCheck");

    /**
     * 新用户校验
     */
    public static String VERIFY_NEW_USER = ("/tms/m/newUserVerification");

    /**
     * AI板块纪要
     */
    public static String PLATE_MINUTES = ("premarket_notes/notes/");
    /**
     * PLATE_MINUTES holds the same string as AI_PLATE_LIST further down. They are separate fields,
     * so reassigning one does not change the other.
     */
    public static String PLATE_MINUTES_LAST = ("premarket_notes/notes/get_last/");

    /**
     * 板块纪要AI
     */
    public static String GET_PLATE = ("premarket_notes");
    /**
     * GET_PLATE above has no trailing slash, while this detail form ends in one, for example
     * "premarket_notes/9/".
     */
    public static String GET_PLATE_FOR_DETAIL = ("premarket_notes/{0}/");

    public static String getGetPlateForDetail(String id) {
        return MessageFormat.format(GET_PLATE_FOR_DETAIL, id);
    }


    /**
     * 财经日历AI
     */
    public static String GET_FINANCE_CALENDAR = ("finance_calendar/get_by_month/");
    public static String GET_FINANCE_CALENDAR_FOR_DETAIL = ("finance_calendar/{0}/");

    public static String getFinanceCalendarDetail(String id) {
        return MessageFormat.format(GET_FINANCE_CALENDAR_FOR_DETAIL, id);
    }

    /**
     * 获取IPO列表
     */
    public static String IPO_LIST = ("stock_library/ipo/ipo_info/");
    /**
     * Same string as IPO_LIST; IPO_LIST_DETAIL extends it with the id segment.
     */
    public static String IPO_INFO_LIST = ("stock_library/ipo/ipo_info/");
    public static String IPO_LIST_DETAIL = ("stock_library/ipo/ipo_info/{0}/");
    public static String getIpoChild(String id) {
        return MessageFormat.format(IPO_LIST_DETAIL, id);
    }
    /**
     * Only the {0} id varies, so getMarketPointDetail("4") returns
     * "stock_library/ipo/ipo_market_opinions/4/".
     */
    public static String MARKET_POINT_DETAIL = ("stock_library/ipo/ipo_market_opinions/{0}/");
    public static String getMarketPointDetail(String id) {
        return MessageFormat.format(MARKET_POINT_DETAIL, id);
    }

    /**
     * 按年份获取财经日历
     */
    public static String GET_FINANCE_CALENDAR_BY_YEAR = ("finance_calendar/get_by_year/");

    /**
     * AI板块纪要
     */
    public static String AI_PLATE_LIST = ("premarket_notes/notes/");
    public static String AI_PLATE_DETAIL_INFO = ("premarket_notes/notes/{0}/");

    public static String getAiPlateDetail(String id) {
        return MessageFormat.format(AI_PLATE_DETAIL_INFO, id);
    }

    /**
     * 登录
     */
    public static String LOGIN = ("/tms/m/login");


    /**
     * 密码登录、短信验证码登录
     */
    public static String LOGIN_BY_PSW = ("login/");
    public static String SEND_SMS_CODE = ("login/get_code/");
    public static String LOGIN_BY_CODE = ("login/sms/");

    /**
     * 一键登录
     */
    public static String LOGIN_BY_ONE_KEY = ("login/mobile/");

    /**
     * 创建订单
     */
    public static String CREATE_ORDER = ("payment/orders/");
    /**
     * The order id sits in the middle of the path, so getWechatPay("88") returns
     * "payment/orders/88/wechat_pay/". CREATE_ORDER and MY_ORDER hold the same base string.
     */
    public static String WECHAT_PAY = ("payment/orders/{0}/wechat_pay/");

    public static String getWechatPay(String orderId) {
        return MessageFormat.format(WECHAT_PAY, orderId);
    }

    /**
     * 虚拟卡开户-新户
     */
    public static String VIRTUAL_CARD_CREAT_FOR_NEW = ("/tms/virtualCardOpenForNew");

    /**
     * 虚拟卡开户-旧户
     */
    public static String VIRTUAL_CARD_CREAT_FOR_OLD = ("/tms/virtualCardOpenForOld");

    /**
     * 实体卡-证件开户-旧户
     */
    public static String REAL_NAME_OPEN_CARD_PHYSICAL_FOR_OLD = ("/tms/realNameCardOpenForOld");

    /**
     * 实体卡-实名开户-新户
     */
    public static String REAL_NAME_CARD_OPEN = ("/tms/realNameCardOpenForNew");

    /**
     * 获取指定标签下的支付项目
     */
    public static String PAYMENT_GOOD = ("payment/goods/");

    /**
     * 我的订单
     */
    public static String MY_ORDER = ("payment/orders/");

    /**
     * 获取卡片首页信息
     */
    public static String CARD_HOME_INFO = ("/other/query/kv?key=IPAY88_CARD_HOME");

    /**
     * 获取KYC证件下拉
     */
    public static String KYC_LIST = ("/other/query/kv?key=IPAY88_KYC_INFORMATION");

    /**
     * 注册用户信息
     */
    public static String GET_CUS_INFO_REGISTER = ("/tms/custInfoRegister");

    /**
     * 上传图片url
     */
    public static String IMAGE_UPLOAD = ("/tms/imageUpload");

    /**
     * 上传图片id
     */
    public static String UPLOAD_IMT = ("file/image_file/");

    /**
     * 获取国籍下拉数据
     */
    public static String COUNTRY_NATIONALITYCODE_LIST = ("/other/query/kv?key=Bongloy_NationalityCode");

    /**
     * 创建支付订单
     */
    public static String CREATE_PAY_ORDER = ("/tms/generateOrder");

    /**
     * 查询订单信息接口
     */
    public static String QUERY_ORDER_PAY_STATUS = ("/tms/generateOrderQuery");

    /**
     * 获取KYC上传证件
     */
    public static String KYC_UPLOAD_PHOTO = ("/other/query/kv?key=IPAY88_KYC_FIRSTINFO");

    /**
     * 获取上传自拍地址
     */
    public static String KYC_UPLOAD_SELF_PHOTO = ("/other/query/kv?key=IPAY88_KYC_PERSON_PHOTO");

    /**
     * 获取省市区县列表
     */
    public static String PROVINCE_LIST = ("/other/query/kv?key=IPAY88_KYC_PROVINCE");

    /**
     * 老版--注册
     */
    public static String REGISTER = ("/tms/m/register");

    /**
     * 老版--注册
     */
    public static String REGISTER_EMAIL_AND_PHONE = ("/tms/m/registerOtherMode");

    /**
     * 老版--重置密码
     */
    public static String RESET_PSW = ("/tms/m/forgetPassword");

    /**
     * 新版--注册
     */
    public static String NEW_REGISTER = ("users/register/");

    /**
     * 新版--重置密码
     */
    public static String NEW_RESET_PSW = ("users/reset_password/");

    /**
     * 回放日记
     */
    public static String REVIEW_AND_REFLECTION_INFO = ("replay_diary/replay_diary/");
    /**
     * Detail, delete and edit share the "replay_diary/replay_diary/" root. Only the detail form
     * carries an id in the path.
     */
    public static String REVIEW_AND_REFLECTION_INFO_DETAIL = ("replay_diary/replay_diary/{0}/");
    public static String DELETE_REVIEW_AND_REFLECTION_INFO = ("replay_diary/replay_diary/delete_instance/");
    public static String EDIT_REVIEW_AND_REFLECTION_INFO = ("replay_diary/replay_diary/update_instance/");

    /**
     * 获取回放日记详情
     */
    public static String getReviewAndReflectionDetail(String id) {
        return MessageFormat.format(REVIEW_AND_REFLECTION_INFO_DETAIL, id);
    }

    /**
     * AI操作计划
     */
    public static String OPERATIONAL_PLAN = ("operational_plans");
    /**
     * OPERATIONAL_PLAN has no trailing slash, while OPERATIONAL_PLAN_USE_ADD is the same root with
     * one.
     */
    public static String OPERATIONAL_PLAN_DETAIL = ("operational_plans/{0}/");
    public static String OPERATIONAL_PLAN_USE_ADD = ("operational_plans/");
    public static String DELETE_OPERATIONAL = ("operational_plans/delete_instance/");
    public static String OPERATIONAL_PLAN_EDIT = ("operational_plans/update_instance/");


    /**
     * 获取详情
     */
    public static String getOperationalDetail(String id) {
        return MessageFormat.format(OPERATIONAL_PLAN_DETAIL, id);
    }

    /**
     * 搜索
     */
    public static String SEARCH = ("search/");

    /**
     * 表现驱动
     */
    public static String PERFORMANCE_DRIVEN = ("stock_library/performance_driven/information_disclosure/");
    /**
     * These form two parallel sets, information disclosure and market opinions. Each has a list
     * path plus a {0} detail template, filled by the matching method below.
     */
    public static String PERFORMANCE_DRIVEN_DETAIL = ("stock_library/performance_driven/information_disclosure/{0}/");
    public static String PERFORMANCE_DRIVEN_LIST_2 = ("stock_library/performance_driven/market_opinions/");
    public static String PERFORMANCE_DRIVEN_LIST_2_DETAIL = ("stock_library/performance_driven/market_opinions/{0}/");

    public static String getPerformanceDrivenDetail(String id) {
        return MessageFormat.format(PERFORMANCE_DRIVEN_DETAIL, id);
    }

    public static String getPerformanceList2Detail(String id) {
        return MessageFormat.format(PERFORMANCE_DRIVEN_LIST_2_DETAIL, id);
    }

    /**
     * 绑卡指纹
     */
    public static String FINGER_PRINT = ("/tms/gainFingerprint");

    /**
     * 我的卡界面列表获取
     */
    public static String GET_CARD_LIST = ("/tms/cardBatchQueryInfo");

    /**
     * 修改密码
     */
    public static String MODIFY_PSW = ("/tms/m/modifyPwd");

    /**
     * 获取卡片额度
     */
    public static String GET_CARD_LIMIT = ("/tms/queryCardLimit");
    public static String SET_CARD_LIMIT = ("/tms/setCardLimit");
    public static String GET_CARD_CVV = ("/tms/cardSensQuery");

    /**
     * 卡片激活
     */
    public static String CARD_ACTIVATION = ("/tms/cardInfoActive");

    /**
     * 获取卡片申请费
     */
    public static String GET_CARD_APPLY_FEE = ("/tms/feeQuery");

    /**
     * 冻结卡片
     */
    public static String CARD_FREEZE = ("/tms/applyFreezeCard");
    /**
     * 解冻卡片
     */
    public static String CARD_UN_FREEZE = ("/tms/applyUnfreezeCard");

    /**
     * 获取卡默认限额
     */
    public static String DEFAULT_CARD_LIMIT = ("/other/query/kv?key=IPAY88_CARD_LIMIT");

    /**
     * 反馈
     */
    public static String FEED_BACK = ("message/feedback/");

    /**
     * AI周期驱动
     */
    public static String CYCLE_DRIVEN = ("cycle_driven/underlying/");
    /**
     * There is no trailing slash after {0}, so getCycleDrivenChild("7") returns
     * "cycle_driven/underlying/7". The value-driven child template, by contrast, ends in "/".
     */
    public static String CYCLE_DRIVEN_CHILD = ("cycle_driven/underlying/{0}");
    public static String CYCLE_DRIVEN_LIST_DETAIL = ("cycle_driven/cycle_driven/{0}/");

    public static String getCycleDrivenChild(String id) {
        return MessageFormat.format(CYCLE_DRIVEN_CHILD, id);
    }

    public static String getCycleDrivenListDetail(String id) {
        return MessageFormat.format(CYCLE_DRIVEN_LIST_DETAIL, id);
    }

    /**
     * AI价值驱动
     */
    public static String VALUE_DRIVEN = ("value_driven/underlying/");
    public static String VALUE_DRIVEN_CHILD = ("value_driven/underlying/{0}/");
    public static String VALUE_DRIVEN_LIST_DETAIL = ("value_driven/value_driven/{0}/");

    public static String getValueDrivenChild(String id) {
        return MessageFormat.format(VALUE_DRIVEN_CHILD, id);
    }

    public static String getValueDrivenListDetail(String id) {
        return MessageFormat.format(VALUE_DRIVEN_LIST_DETAIL, id);
    }

    /**
     * AI事件驱动
     */
    public static String EVENT_DRIVEN = ("event_driven/event_driven/");
    public static String EVENT_DRIVEN_DETAIL = ("event_driven/event_driven/{0}/");
    public static String EVENT_DRIVEN_MARKET_OPINIONS_DETAIL = ("event_driven/market_opinions/{0}/");

    public static String getEventDrivenDetail(String id) {
        return MessageFormat.format(EVENT_DRIVEN_DETAIL, id);
    }

    public static String getEventDrivenMarketOpinions(String id) {
        return MessageFormat.format(EVENT_DRIVEN_MARKET_OPINIONS_DETAIL, id);
    }

    /**
     * 知识库
     */
    public static String KNOWLEDGE_DETAIL = ("knowledge/collections/{0}/");
    /**
     * Both templates take a single id; the folder list path KNOWLEDGE_LISE_V2 takes none.
     */
    public static String KNOWLEDGE_DOCUMENTS = ("knowledge/documents/{0}/");

    /**
     * 知识文库新
     */
    public static String KNOWLEDGE_LISE_V2 = ("knowledge/folders/");
    public static String getKnowledgeDetail(String id) {
        return MessageFormat.format(KNOWLEDGE_DETAIL, id);
    }

    public static String getKnowledgeDocuments(String id) {
        return MessageFormat.format(KNOWLEDGE_DOCUMENTS, id);
    }

    /**
     * 我的收藏
     */
    public static String GET_MY_COLLECTION = ("users/{0}/get_following_knowledge/");

    /**
     * The {0} here is placed before the action segment, for example
     * "users/12/get_following_knowledge/".
     */
    public static String getMyCollection(String id) {
        return MessageFormat.format(GET_MY_COLLECTION, id);
    }

    /**
     * 收藏知识
     */
    public static String COLLECTION_KNOWLEDGE = ("users/{0}/follow_knowledge/");

    public static String collectionKnowledge(String id) {
        return MessageFormat.format(COLLECTION_KNOWLEDGE, id);
    }

    public static String getRealUrl(String url) {
        // A null input yields an empty string rather than an exception.
        if (url == null) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // The two parts are joined with no separator, so a relative url needs its own leading
        // slash: "/media/a.png" becomes SERVER_ADDRESS + "/media/a.png".
        url = String.format("%s%s", SERVER_ADDRESS, url);
        return url;
    }

    /**
     * Read only by getSmileShopUrl.
     */
    public static String SMILE_SHOP_TEST_HOST = "https://mitest.shop-service.example:443/v1";

    public static String SMILE_SHOP_PRODUCT_HOST = "https://mi.shop-service.example:443/v1";

    /**
     * Returns the text after the last "/". For example, "a/b/12" gives "12", and a trailing slash
     * as in "a/b/12/" gives "". A string with no slash comes back whole, because lastIndexOf
     * returns -1 and the substring starts at 0.
     */
    public static String getUrlLastID(String url) {
        try {
            url = url.substring(url.lastIndexOf("/") + 1);
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A null url throws NullPointerException at the lastIndexOf call. It is caught here,
            // the trace is printed, and "" is returned.
            url = "";
        }
        return url;
    }

}
