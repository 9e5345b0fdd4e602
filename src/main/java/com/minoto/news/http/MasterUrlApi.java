/*
 * Constant relative paths, each reading one "other/query/kv" entry for the card screens. The key
 * is already in the query string, so any further parameter must be joined with "&".
 */
package com.minoto.news.http;

public class MasterUrlApi {

    public static final String GET_MASTER_CARD_HOME = "other/query/kv?key=MASTER_CARD_HOME";//master 首页
    public static final String GET_APPLY_CARD_TYPE = "other/query/kv?key=MASTER_CARD_TYPE";// 申请卡片 卡片 类型信息
    public static final String GET_MASTER_EXAMPLE_OF_ID_PHOTO = "other/query/kv?key=MASTER_KYC_FIRSTINFO_SAMPLE"; //申请卡片 身份信息照片范例照片
    public static final String GET_MASTER_HOLDING_ID_CARD = "other/query/kv?key=MASTER_KYC_PERSONHANDINFO_SAMPLE"; //申请卡片 手持身份证照片范例
    public static final String GET_MASTER_RECHARGE_WEB_VIEW_INFO = "other/query/kv?key=MASTER_TOPUP_HTML"; //充值网页内容
}
