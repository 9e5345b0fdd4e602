/*
 * Holds the relative endpoint paths for the shopping module, grouped by flow: config, hot list,
 * preorder, order, cashier, category and product, cart, pickup sites, logistics and
 * similar-product search. Each value has no host and no leading slash, so it must be joined to a
 * base URL before it is sent. The fields are public, static and not final, so any code can
 * reassign one at runtime and every later reader sees the new path.
 */
package com.minoto.news.http;

/**
 * 海淘网络请求URL
 */
public class HaiTaoUrlApi {
    
    public static String HAITAO_CONFIG = "haitao/config";//获取环境变量
    public static String HAITAO_CHECK_HOT_SALE = "haitao/hot/list";//海淘--获取热销数据
    /**
     * The preorder flow uses create when the purchase page opens, modify for each change on that
     * page, and finish to complete it. createdirect builds the whole preorder straight from a
     * product page.
     */
    public static String HAITAO_PREORDER_CREATE = "haitao/preorder/create";//进入购买页面
    public static String HAITAO_MODIFY_PREORDER = "haitao/preorder/modify";//购买页面修改更新
    public static String HAITAO_PREORDER_FINISH = "haitao/preorder/finish";//购买页面修改更新
    public static String HAITAO_ORDER_DETAIL = "haitao/order/detail";//订单详情查询
    /**
     * The cashier refresh call returns the available payment methods; order/pay then performs the
     * payment.
     */
    public static String HAITAO_PAYMENT_METHOD = "haitao/cashier/refresh";//获取支付方式
    public static String HAITAO_ORDER_PAY = "haitao/order/pay";//支付
    public static String HAITAO_GOOD_DETAIL_CREATE_PREORDER = "haitao/preorder/createdirect";//在商品页直接创建所有信息
    public static String HAITAO_GET_CATEGORY_LIST = "haitao/taobao/category/list";//0元收和天天特价列表
    public static String HAITAO_GET_TAOBAO_PRODUCT_LIST = "haitao/taobao/product/list";//根据分类id获取商品列表
    public static String HAITAO_GET_PRODUCT_DETAIL = "haitao/taobao/product/detail";//获取淘宝商品详情
    /**
     * The cart endpoints cover adding, querying, selecting one or all items, setting a quantity,
     * stepping a quantity by one, and removing one item or a batch.
     */
    public static String HAITAO_SHOPPING_CART_ADD = "haitao/shoppingcart/add";//购物车直接添加
    public static String HAITAO_SHOPPING_CART_QUERY = "haitao/shoppingcart/query";//购物车列表查询
    public static String HAITAO_SHOPPING_CART_CHOOSE = "haitao/shoppingcart/choose";//购物单个选择
    public static String HAITAO_SHOPPING_CART_CHOOSE_ALL = "haitao/shoppingcart/chooseall";//购物车全选
    public static String HAITAO_SHOPPING_CART_EDIT = "haitao/shoppingcart/count/edit";//修改商品数量
    public static String HAITAO_SHOPPING_CART_COUNT_MINUSL = "haitao/shoppingcart/countminus1";//购物车数据减1
    public static String HAITAO_SHOPPING_CART_COUNT_PLUS = "haitao/shoppingcart/countplus1";//购物车数据加1
    public static String HAITAO_SHOPPING_REMOVE_CART_LIST = "haitao/shoppingcart/removelist";//购物车批量删除
    public static String HAITAO_GET_ZT_SITE_LIST = "haitao/zto/inserverange/city/query";//中通站点列表
    public static String HAITAO_GET_LOGISTICS = "haitao/order/logistics";//获取物流节点信息
    public static String HAITAO_REMOVE_SHOPPING_CART_PRODUCT = "haitao/shoppingcart/remove";//购物车删除购物车
    public static String HAITAO_TAOBAO_FIND_GOODS_BY_ID = "haitao/product/similar/get";//根据商品Id查询同款商品
    public static String HAITAO_GET_PRODUCT_LIST_BY_PIC = "haitao/product/pic/get";//根据图片查询同款商品
    public static String HAITAO_GET_PRODUCT_DETAIL_BY_URL = "haitao/url/check";// 根据输入的URL获取商品信息
    public static String HAITAO_CHANNEL_FROM = "haitao/channel/list";// 图片识别，展示跳转商品列表
    /**
     * These five order-list queries differ only in the final path segment, which picks the order
     * state: wait/send, wait/product, cancel, finish or all.
     */
    public static String HAITAO_WS_ORDER_LIST = "haitao/order/query/wait/send";// 待发货订单列表
    public static String HAITAO_WP_ORDER_LIST = "haitao/order/query/wait/product";// 待收货订单列表
    public static String HAITAO_CANCEL_ORDER_LIST = "haitao/order/query/cancel";// 取消订单列表
    public static String HAITAO_FINISH_ORDER_LIST = "haitao/order/query/finish";// 完成订单列表
    public static String HAITAO_ALL_ORDER_LIST = "haitao/order/query/all";// 所有订单列表
    public static String HAITAO_GET_ORDER_CHILD_DETAIL = "haitao/merchant/order/detail";//完成订单具体页面
    public static String HAITAO_ENDPAGE = "haitao/order/endpage";//筛选条件接口

    /**
     * Unlike the paths above, this one is outside the haitao prefix and already carries a query
     * string with its key, so any extra parameter must be appended with "&" rather than "?".
     */
    public static String CUSTOMER_NEW = "other/query/kv?key=CUSTOMER_SERVICE_HAITAO"; //客服一体化聊天

}
