/*
 * Builds and sends HTTP requests for the app's account, card and content features, one static
 * method per endpoint, each handing the result to an HttpCallBack or an xUtils callback. Account
 * and card calls put a "data" field into the envelope from CommonRequestJson.getCommonJson,
 * encrypting that field with RSAUtil2 under Constant.getPublicKey or with AES.encrypt2. Content
 * calls post a bare JSONObject with no envelope. List and detail calls add query parameters and
 * pass params.toString() to RequestHelper.sendGet. Many methods first set a response key and, for
 * encrypted replies, the "AES_TYPE" decrypt type on the callback, then call RequestHelper; the two
 * multipart image uploads instead start their own thread and call x.http() directly.
 */
package com.minoto.news.http;

import android.content.Context;

import com.minoto.news.config.Constant;
import com.minoto.news.dao.UserDao;
import com.minoto.news.encryption.AES;
import com.minoto.news.encryption.RSAUtil2;
import com.minoto.news.entity.ActivationBean;
import com.minoto.news.entity.ApplyCardKYCItem;
import com.minoto.news.entity.BaseKycItem;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.CardHomeEntity;
import com.minoto.news.entity.CardLimitEntity;
import com.minoto.news.entity.IPaoEntity;
import com.minoto.news.entity.InstitutionalPerspectiveEntity;
import com.minoto.news.entity.InvestmentSchoolEntity;
import com.minoto.news.entity.IsNewUserEntity;
import com.minoto.news.entity.KnowledgeListEntity;
import com.minoto.news.entity.LogicEntity;
import com.minoto.news.entity.LogicLeftEntity;
import com.minoto.news.entity.OpenCardFeeEntity;
import com.minoto.news.entity.PhotoExampleEntity;
import com.minoto.news.entity.UpgradeVipItemEntity;
import com.minoto.news.entity.UploadEntity;
import com.minoto.news.entity.UploadImageBean;
import com.minoto.news.entity.UserCardInfo;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.ImageUtils;
import com.minoto.news.util.KYCUtil;
import com.minoto.news.util.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.body.StringBody;
import org.xutils.x;

/**
 * Has no fields, so nothing in this class is shared between calls; every method builds a fresh
 * params object and JSON body each time it runs.
 */
public class RequestUtils {

    /**
     * Uses plain RequestParams rather than CommonParams, as most methods here do. The device JSON
     * goes under "data" as a string made by deviceJson.toString(), not as a nested object, so the
     * server receives it as an escaped JSON string. Only the phoneId field comes from AppUtil; the
     * other device fields are the literal "-".
     */
    public static void fingerPrint(HttpCallBack<String> callBack) {
        RequestParams params = new RequestParams(UrlApi.getUrl(UrlApi.FINGER_PRINT));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("board", "-");
            deviceJson.put("model", "-");
            deviceJson.put("device", "-");
            deviceJson.put("phoneId", AppUtil.getIMEI());
            deviceJson.put("type", "-");
            json.put("data", deviceJson.toString());
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Builds the credential JSON, encrypts all of it with RSA under Constant.getPublicKey, and
     * stores the ciphertext string as "data" in the common envelope. verificationCode is added
     * only when TextUtil.isEmpty reports it non-empty, so a call with a blank code sends four
     * fields: emailCode, loginType, pwdEnc and passA.
     */
    public static void login(String emailCode, String pwdEnc, String loginType,String verificationCode, HttpCallBack<UserInfo> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.LOGIN));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("emailCode", emailCode);
            dataJson.put("loginType", loginType);
            dataJson.put("pwdEnc", pwdEnc);
            if (!TextUtil.isEmpty(verificationCode)){
                dataJson.put("verificationCode", verificationCode);
            }
            dataJson.put("passA", Constant.getPassA());
            // Encryption runs after every field, including passA, is in dataJson; a field added to
            // dataJson after this line would not reach the server, because only the ciphertext is
            // stored.
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            // The callback is set before sendPost is called: it reads the reply's "data" key as a
            // string with the "AES_TYPE" decrypt type, even though the request itself was
            // RSA-encrypted.
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Same envelope and RSA step as login, but loginType is fixed to "3" and verificationCode is
     * put without an emptiness check. With Android's JSONObject, put with a null value removes the
     * key, so a null code leaves the field out instead of sending null.
     */
    public static void loginType3(String emailCode, String verificationCode, String pwdEnc,
                                  HttpCallBack<UserInfo> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.LOGIN));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("emailCode", emailCode);
            dataJson.put("loginType", "3");
            dataJson.put("passA", Constant.getPassA());
            dataJson.put("verificationCode", verificationCode);
            dataJson.put("pwdEnc",pwdEnc);
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * RSA-encrypts an email registration with loginType "2" and the caller's otpCode. Unlike
     * login, it sets no response key or decrypt type on the callback, so the reply reaches
     * callBack with the defaults HttpCallBack already has.
     */
    public static void registerByEmail(String emailCode, String otpCode, HttpCallBack<String> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REGISTER));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("emailCode", emailCode);
            dataJson.put("pwdEnc", "123456");
            dataJson.put("otpCode", otpCode);
            dataJson.put("loginType", "2");
            dataJson.put("passA", Constant.getPassA());
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Sends mobile and email together in one RSA-encrypted payload. The callback reads "data" as
     * an object typed IsNewUserEntity, and no decrypt type is set, unlike the login and
     * registration calls that return a UserInfo.
     */
    public static void verifyNewUser(String email, String phone, HttpCallBack<IsNewUserEntity> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.VERIFY_NEW_USER));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("mobile", phone);
            dataJson.put("email", email);
            callBack.setObjKey("data");
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * The single "name" field carries either an email address or a mobile number, whichever the
     * caller passes; the code goes under "code". The callback is the raw HttpCallBack type, so the
     * type of the "data" object is left to the caller's callback.
     */
    public static void verifyCodeCheck(String emailOrMobile, String verifyCode, HttpCallBack callBack){
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.VERIFY_CODE_CHECK));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("name", emailOrMobile);
            dataJson.put("code", verifyCode);
            callBack.setObjKey("data");
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * This payload uses AES.encrypt2 rather than the RSA used by the pre-login calls.
     */
    public static void getUserInfo(String mobile, HttpCallBack<UserCardInfo> callBack) {
        // Looks the user up by mobile only. The reply is configured the same way as for login,
        // with "data" read as a string and "AES_TYPE" set, before sendPost runs.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_USER_INFO));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("mobile", mobile);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * flag goes out as a JSON boolean, not a string, under "existMobileFlag". sendPhoneCode and
     * sendPhoneCodeInLogin use the same key. No callback key is set, so the reply reaches the
     * String callback with its defaults.
     */
    public static void sendEmail(String email, boolean flag, HttpCallBack<String> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SEND_EMAIL));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("existMobileFlag", flag);
            dataJson.put("email", email);
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Same as sendEmail, but with "mobile" in place of "email". sendPhoneCodeInLogin sends these
     * two fields AES-encrypted to a different endpoint instead of RSA-encrypted.
     */
    public static void sendPhoneCode(String phone, boolean flag, HttpCallBack<String> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SEND_PHONE_CODE));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("existMobileFlag", flag);
            dataJson.put("mobile", phone);
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 获取卡主页信息
     */
    public static void getCardHome(HttpCallBack<CardHomeEntity> callBack) {
        // Uses UrlApi.getSmileShopUrl rather than getUrl, as the KYC, country, province and
        // default-limit calls also do. Unlike most of those, it sets no body content before
        // sendGet and reads "data" as a CardHomeEntity object.
        RequestParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.CARD_HOME_INFO));
        callBack.setObjKey("data");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getCountryList(HttpCallBack callBack) {
        RequestParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.COUNTRY_LIST));
        // setBodyContent stores the params' JSON form on the params object. sendGet, however,
        // receives only the String from params.toString(), so whatever it sends is derived from
        // that string alone. This GET passes false as sendGet's first argument, whereas most GETs
        // in this class pass true.
        params.setBodyContent(params.toJSONString());
        callBack.setObjKey("data");
        RequestHelper.sendGet(false, params.toString(), callBack);
    }


    /**
     * Registers with both verification codes in one RSA-encrypted payload: mobile with mobileCode
     * and email with emailCode. The NickName parameter goes out under "nickName". The reply is
     * read like login's, from "data" as a string with "AES_TYPE".
     */
    public static void registerAndVerifyPhoneEmail(String phone, String phoneCode, String email, String emailCode, String pwdEnc, String NickName, HttpCallBack<UserInfo> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REGISTER_EMAIL_AND_PHONE));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("mobile", phone);
            dataJson.put("mobileCode", phoneCode);
            dataJson.put("email", email);
            dataJson.put("emailCode", emailCode);
            dataJson.put("pwdEnc", pwdEnc);
            dataJson.put("nickName", NickName);
            dataJson.put("passA", Constant.getPassA());
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Fetches the KYC field list from the getSmileShopUrl base. The callback reads "data" as an
     * object whose type comes from its generic parameter, BaseKycItem, and false is passed as
     * sendGet's first argument.
     */
    public static void getKYCList(HttpCallBack<BaseKycItem> callBack) {
        RequestParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.KYC_LIST));
        params.setBodyContent(params.toJSONString());
        callBack.setObjKey("data");
        RequestHelper.sendGet(false, params.toString(), callBack);
    }

    /**
     * 开卡KYC认证照片示例
     */
    public static void getPhotoExample(HttpCallBack<List<PhotoExampleEntity>> callBack) {
        // setArrayKey expects "data" to hold a JSON array, to match the List<PhotoExampleEntity>
        // callback. getSelfPhotoExample differs only in the endpoint constant.
        CommonParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.KYC_UPLOAD_PHOTO));
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("data");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    /**
     * 开卡KYC认证本人持证照片示例
     */
    public static void getSelfPhotoExample(HttpCallBack<List<PhotoExampleEntity>> callBack) {
        // Same request shape as getPhotoExample, sent to KYC_UPLOAD_SELF_PHOTO; the reply is again
        // read as an array under "data".
        CommonParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.KYC_UPLOAD_SELF_PHOTO));
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("data");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    /**
     * Puts the data object into the envelope as a nested JSON object rather than as an encrypted
     * string, and sets no callback key before posting to DEL_USER.
     */
    public static void delUser(HttpCallBack<String> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.DEL_USER));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("mobile", "10000000000");
            json.put("data", dataJson);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Sends the common envelope with no "data" field at all: the try block only configures the
     * callback and attaches the body. Only the envelope's own fields reach GET_CARD_APPLY_FEE.
     */
    public static void getCardApplyFee(HttpCallBack<OpenCardFeeEntity> callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_CARD_APPLY_FEE));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }


    public static void getCountryCodeList(HttpCallBack callBack) {
        // Declared as CommonParams rather than RequestParams, unlike getCountryList; the calls
        // made on it are the same either way.
        CommonParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.COUNTRY_NATIONALITYCODE_LIST));
        params.setBodyContent(params.toJSONString());
        callBack.setObjKey("data");
        RequestHelper.sendGet(false, params.toString(), callBack);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(UploadImageBean uploadImageBean, HttpCallBack<UploadEntity> callBack) {
        // Sends the image inline as base64 text inside a nested, unencrypted "data" object, not as
        // multipart. The whole file travels in the JSON string, and base64 needs 4 characters for
        // every 3 bytes, so a 3 MB image becomes about 4 MB of body text.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.IMAGE_UPLOAD));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject imageJson = new JSONObject();
            // A null getImage() here throws NullPointerException, which the catch below prints;
            // the request is then sent with no body set.
            imageJson.put("originalFileName", uploadImageBean.getImage().getOriginalFileName());
            imageJson.put("base64Data", uploadImageBean.getImage().getBase64Data());

            JSONObject dataJson = new JSONObject();
            dataJson.put("image", imageJson);
            json.put("data", dataJson);
            callBack.setObjKey("data");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 新卡用户申请实体卡
     */
    public static void applyPhysicalCardForNew(List<ApplyCardKYCItem> _items, HttpCallBack callBack) {
        // Copies each KYC item into one flat JSON object keyed by getKey. It then adds the fixed
        // fields, AES-encrypts the whole object and stores the ciphertext under "data" in the
        // envelope.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REAL_NAME_CARD_OPEN));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject fromJson = new JSONObject();
            if (UserLogic.isLogin()) {
                UserDao.getInstance().getUser();
            }

            // JSONObject.put replaces earlier values, so when two items share a key the later one
            // wins; items ("a","1") then ("a","2") send "a":"2". The fixed fields put after the
            // loop override any item with the same key, and an item with a null value removes its
            // key.
            for (int i = 0; i < _items.size(); i++) {
                fromJson.put(_items.get(i).getKey(), _items.get(i).getItemValue());
            }

            fromJson.put("customerNo", "00000000000000000000");
            fromJson.put("appliOpr", "android-appliOpr");
            fromJson.put("sex", "1");

            // The ciphertext string replaces the plain form on the wire. The reply is read from
            // "data" with "AES_TYPE", as for the other card calls.
            json.put("data", AES.encrypt2(fromJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 申请虚拟卡(新用户)
     */
    public static void applyVirtualCardForNew(List<ApplyCardKYCItem> _items, HttpCallBack callBack) {
        // Builds the same payload as applyPhysicalCardForNew, including the fixed "sex" field;
        // only the endpoint constant differs.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.VIRTUAL_CARD_CREAT_FOR_NEW));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject fromJson = new JSONObject();
            if (UserLogic.isLogin()) {
                UserDao.getInstance().getUser();
            }

            for (int i = 0; i < _items.size(); i++) {
                fromJson.put(_items.get(i).getKey(), _items.get(i).getItemValue());
            }

            fromJson.put("customerNo", "00000000000000000000");
            fromJson.put("appliOpr", "android-appliOpr");
            fromJson.put("sex", "1");

            json.put("data", AES.encrypt2(fromJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * Same shape as getCountryList and getCountryCodeList: the getSmileShopUrl base, "data" read
     * as an object, and false as sendGet's first argument.
     */
    public static void getProvinceList(HttpCallBack callBack) {
        CommonParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.PROVINCE_LIST));
        params.setBodyContent(params.toJSONString());
        callBack.setObjKey("data");
        RequestHelper.sendGet(false, params.toString(), callBack);
    }


    public static void createPayOrder(String customerNo, String payType, String tranAmount,
                                      String bookId, HttpCallBack callBack) {
        // AES-encrypts the caller's customerNo, payType, tranAmount and bookId. bookId goes out
        // under "openCardBookId". tranAmount is a String, so the amount is sent exactly as the
        // caller formatted it.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CREATE_PAY_ORDER));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("customerNo", customerNo);
            dataJson.put("payNo", "248");
            dataJson.put("payType", payType);
            dataJson.put("tranAmount", tranAmount);
            dataJson.put("openCardBookId", bookId);

            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void queryOrderPayStatus(String customerNo, String bookId, HttpCallBack callback) {
        // The bookId parameter is sent under "bookId" here, whereas createPayOrder sends its
        // bookId under "openCardBookId". Passes false as sendPost's first argument, where most
        // posts in this class pass true.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.QUERY_ORDER_PAY_STATUS));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("customerNo", customerNo);
            dataJson.put("bookId", bookId);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callback.setStringKey("data");
            callback.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(false, params, callback);
    }

    /**
     * 获取卡列表
     */
    public static void getCardList(String customerNo, String deviceId, HttpCallBack callset) {
        // customerNo goes out as "custId", the same key the card info, freeze, limit and CVV calls
        // use. deviceId comes from the caller. Passes false as sendPost's first argument.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_CARD_LIST));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", customerNo);
            dataJson.put("deviceId", deviceId);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callset.setStringKey("data");
            callset.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(false, params, callset);
    }

    /**
     * 旧卡用户申请实体卡
     */
    public static void applyPhysicalCardForOld(List<ApplyCardKYCItem> _items, HttpCallBack callBack) {
        // Same item-to-JSON flow as the new-user variant, but without the fixed "sex" field, so
        // any "sex" value can only come from the items themselves.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REAL_NAME_OPEN_CARD_PHYSICAL_FOR_OLD));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject fromJson = new JSONObject();
            if (UserLogic.isLogin()) {
                UserDao.getInstance().getUser();
            }

            for (int i = 0; i < _items.size(); i++) {
                fromJson.put(_items.get(i).getKey(), _items.get(i).getItemValue());
            }

            fromJson.put("customerNo", "00000000000000000000");
            fromJson.put("appliOpr", "android-appliOpr");

            json.put("data", AES.encrypt2(fromJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 申请虚拟卡（老用户）
     */
    public static void applyVirtualCardForOld(List<ApplyCardKYCItem> _items, HttpCallBack callBack) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.VIRTUAL_CARD_CREAT_FOR_OLD));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject fromJson = new JSONObject();
            if (UserLogic.isLogin()) {
                UserDao.getInstance().getUser();
                // KYCUtil.setKyaValue receives _items and runs before the copy loop, and only when
                // logged in, so any change it makes to the list is included in the payload. A call
                // made while logged out copies the items without passing them through it.
                KYCUtil.setKyaValue("1", "totNum", _items);
            }

            for (int i = 0; i < _items.size(); i++) {
                fromJson.put(_items.get(i).getKey(), _items.get(i).getItemValue());
            }

            fromJson.put("customerNo", "00000000000000000000");
            fromJson.put("appliOpr", "android-appliOpr");

            json.put("data", AES.encrypt2(fromJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 查询卡信息
     */
    public static void getCardInfo(String customerNo, String cardId, HttpCallBack callBack) {
        // cardId goes out as "extCardId", matching the key used by the activation, freeze,
        // unfreeze, limit and CVV calls. customerNo is sent as "custId".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_CAR_INFO));

        JSONObject json = CommonRequestJson.getCommonJson();

        try {
            JSONObject fromJson = new JSONObject();
            fromJson.put("custId", customerNo);
            fromJson.put("extCardId", cardId);
            json.put("data", AES.encrypt2(fromJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 已登录用户发送手机验证码
     */
    public static void sendPhoneCodeInLogin(String phone, boolean flag, HttpCallBack<String> callBack) {
        // Same fields as sendPhoneCode, but AES-encrypted and sent to SEND_SMS_CODE_AFTER_LOGIN.
        // No callback key or decrypt type is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SEND_SMS_CODE_AFTER_LOGIN));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("existMobileFlag", flag);
            dataJson.put("mobile", phone);
            json.put("data", AES.encrypt2(dataJson.toString()));
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 卡激活
     */
    public static void activationCard(ActivationBean activationBean, HttpCallBack callBack) {
        // Copies nine getters one-to-one into same-named keys, except getCvn2 to "cvn2" and
        // getEndDt to "endDt". The PIN and ID values are sent exactly as the bean holds them, with
        // only the AES step on the whole payload, and any getter that returns null leaves its key
        // out.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CARD_ACTIVATION));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", activationBean.getCustId());
            dataJson.put("cvn2", activationBean.getCvn2());
            dataJson.put("endDt", activationBean.getEndDt());
            dataJson.put("extCardId", activationBean.getExtCardId());
            dataJson.put("newPinEnc", activationBean.getNewPinEnc());
            dataJson.put("pidNoEnc", activationBean.getPidNoEnc());
            dataJson.put("pinEnc", activationBean.getPinEnc());
            dataJson.put("otpCode", activationBean.getOtpCode());
            dataJson.put("emailAddress", activationBean.getEmailAddress());
            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 卡冻结
     */
    public static void cardFreeze(String customerNo, String cardNo, HttpCallBack callBack) {
        // Sends only custId and extCardId, AES-encrypted. cardUnFreeze and getCardLimit build the
        // identical payload and callback settings and differ only in the endpoint constant.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CARD_FREEZE));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", customerNo);
            dataJson.put("extCardId", cardNo);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 卡解冻
     */
    public static void cardUnFreeze(String customerNo, String cardNo, HttpCallBack callBack) {
        // Identical to cardFreeze except for the CARD_UN_FREEZE endpoint.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CARD_UN_FREEZE));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", customerNo);
            dataJson.put("extCardId", cardNo);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getCardLimit(String customerNo, String cardNo, HttpCallBack callBack) {
        // Same custId and extCardId payload as cardFreeze, sent to GET_CARD_LIMIT; the reply is
        // read from "data" with "AES_TYPE".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_CARD_LIMIT));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", customerNo);
            dataJson.put("extCardId", cardNo);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getDefaultCardLimit(HttpCallBack<CardLimitEntity> callBack) {
        // Needs no card or customer input. It reads the default limits from the getSmileShopUrl
        // base as a "data" object typed CardLimitEntity.
        RequestParams params = new CommonParams(UrlApi.getSmileShopUrl(UrlApi.DEFAULT_CARD_LIMIT));
        callBack.setObjKey("data");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void setCardLimit(String customerNo, String cardNo, String singleMax, String balanceMax,
                                    String countMax, String obtainSingleMax, String obtainBalanceMax,
                                    String countObtainMax, HttpCallBack callback) {
        // Maps the parameters to server keys as follows: singleMax to consumeSingleMax, balanceMax
        // to consumeDayMax, countMax to consumeDayMaxNum, and the three obtain parameters to
        // withdrawSingleMax, withdrawDayMax and withdrawDayMaxNum. All values are strings, sent as
        // the caller formatted them.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SET_CARD_LIMIT));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", customerNo);
            dataJson.put("extCardId", cardNo);
            dataJson.put("consumeSingleMax", singleMax);
            dataJson.put("consumeDayMax", balanceMax);
            dataJson.put("consumeDayMaxNum", countMax);
            dataJson.put("withdrawSingleMax", obtainSingleMax);
            dataJson.put("withdrawDayMax", obtainBalanceMax);
            dataJson.put("withdrawDayMaxNum", countObtainMax);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callback.setStringKey("data");
            callback.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    public static void forgetPsw(String email, String newPwdEnc, String otpCode,
                                 HttpCallBack callback) {
        // Uses RSA under Constant.getPublicKey, like login and registration, rather than AES. The
        // reply is read from "data" with "AES_TYPE".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.RESET_PSW));
        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("email", email);
            dataJson.put("newPwdEnc", newPwdEnc);
            dataJson.put("otpCode", otpCode);
            json.put("data", RSAUtil2.publicEncrpyt(dataJson.toString(), Constant.getPublicKey()));
            callback.setStringKey("data");
            callback.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    /**
     * The old password goes out as "orgPwdEnc" and the new one as "newPwdEnc". AES-encrypted.
     */
    public static void modifyPSW(String orgPwdEnc, String newPwdEnc, HttpCallBack callback) {
        // The reply is configured like the other AES card calls, with "data" read as a string with
        // "AES_TYPE".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.MODIFY_PSW));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("orgPwdEnc", orgPwdEnc);
            dataJson.put("newPwdEnc", newPwdEnc);

            json.put("data", AES.encrypt2(dataJson.toString()));
            callback.setStringKey("data");
            callback.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    public static void getCardCVV(String customerNo, String cardId, String otpCode, HttpCallBack callBack) {
        // Adds otpCode to the usual custId and extCardId pair, and AES-encrypts all three together
        // under "data".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_CARD_CVV));

        JSONObject json = CommonRequestJson.getCommonJson();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("custId", customerNo);
            dataJson.put("extCardId", cardId);
            dataJson.put("otpCode", otpCode);
            json.put("data", AES.encrypt2(dataJson.toString()));
            callBack.setStringKey("data");
            callBack.setDecryptType("AES_TYPE");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getLogic(String logicType, HttpCallBack<List<LogicEntity>> callBack) {
        // Passes the type as the query parameter "logic_type". The callback reads the "results"
        // key as an array of LogicEntity.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_LOGIC_DETAIL));
        params.addParameter("logic_type", logicType);
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getLogicLeft(HttpCallBack<List<LogicLeftEntity>> callBack) {
        // Calls setSimpleJsonArray(true) with no key, unlike the calls that read an array under
        // "results". The reply is typed List<LogicLeftEntity>.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_LOGIC_LEFT));
        params.setBodyContent(params.toJSONString());
        callBack.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void testRequest(HttpCallBack callBack) {
        // Targets a fixed absolute address written into the method rather than a UrlApi constant,
        // and reads "results" as an array.
        RequestParams params = new CommonParams("https://api.news-app.example:8000/api/v1/opinions/opinions");
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void loginByPSW(String userName, String userPSW, HttpCallBack callBack) {
        // Posts a bare JSON object with username and password, without the common envelope or any
        // encryption. No callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.LOGIN_BY_PSW));

        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("password", userPSW);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void loginByCode(String userName, String vertifyCode, HttpCallBack callBack) {
        // Same bare-JSON form as loginByPSW. The code goes under "verify_code", the key
        // registerAccount and resetPsw also use.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.LOGIN_BY_CODE));
        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("verify_code", vertifyCode);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getEconomicCalendar(String startTime, String endTime,
                                           HttpCallBack<List<CalendarContentEntity>> callBack) {
        // The range goes out as "date_after" and "date_before"; the date strings are passed
        // through in whatever format the caller uses. The reply is read with
        // setSimpleJsonArray(true).
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_FINANCE_CALENDAR));
        params.addParameter("date_after", startTime);
        params.addParameter("date_before", endTime);
        params.setBodyContent(params.toJSONString());
        callBack.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getEconomicCalendarByYear(String year,
                                                 HttpCallBack<List<CalendarContentEntity>> callBack) {
        // Passes the year as a single query parameter and reads the reply as a plain array, like
        // getEconomicCalendar.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_FINANCE_CALENDAR_BY_YEAR));
        params.addParameter("year", year);
        params.setBodyContent(params.toJSONString());
        callBack.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getEconomicCalendarForDetail(String id,
                                                 HttpCallBack<CalendarContentEntity> callBack) {
        // Builds the path from the id through UrlApi.getFinanceCalendarDetail before getUrl. No
        // callback key is set, so the callback receives the reply without a key being applied.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getFinanceCalendarDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getPlateInfoList(String date, String direction,
                           HttpCallBack<List<CalendarContentEntity>> callBack) {
        // "date" is added even when empty; "direction" is added only when TextUtil.isEmpty reports
        // it non-empty. For example, a call with date "x" and an empty direction sends only
        // date=x.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_PLATE));
        params.addParameter("date", date);
        if (!TextUtil.isEmpty(direction)){
            params.addParameter("direction", direction);
        }
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getPaymentGood(HttpCallBack<List<UpgradeVipItemEntity>> callBack) {
        // Sets no body content, unlike most GETs here, and reads the reply as a plain array of
        // UpgradeVipItemEntity.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.PAYMENT_GOOD));
        callBack.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callBack);
    }


    public static void getPlateInfoDetail(String id, HttpCallBack<CalendarContentEntity> callBack) {
        // The id goes into the URL through UrlApi.getGetPlateForDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getGetPlateForDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getOperationalList(String date, String direction,
                                          HttpCallBack<List<CalendarContentEntity>> callBack) {
        // Both filters are optional here, unlike getPlateInfoList, where date is required. With
        // both empty, sendGet gets the bare endpoint with no added parameters.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.OPERATIONAL_PLAN));
        if (!TextUtil.isEmpty(date)){
            params.addParameter("date", date);
        }
        if (!TextUtil.isEmpty(direction)){
            params.addParameter("direction", direction);
        }
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getIpaoInfoList(String page, String pageSize,
                                       HttpCallBack<List<IPaoEntity>> callBack) {
        // Adds page and page_size, but sets no response key even though the callback expects a
        // List<IPaoEntity>.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.IPO_INFO_LIST));
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void addOperational(String title, String content, String date, String owner,
                                      HttpCallBack<String> callBack) {
        // Posts a bare JSON object with no envelope or encryption, the same as the other
        // operational and review edits.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.OPERATIONAL_PLAN_USE_ADD));
        JSONObject json = new JSONObject();
        try {
            // The title goes under "abduct" and the content under "status". editOperational uses
            // the same mapping.
            json.put("abduct", title);
            json.put("status", content);
            json.put("date_time", date);
            json.put("owner", owner);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void deleteOperational(String id, HttpCallBack<String> callBack) {
        // Deletes by posting the id in the JSON body; the id is not part of the URL.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.DELETE_OPERATIONAL));
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getReviewReflectionList(String date, String direction,
                          HttpCallBack<List<CalendarContentEntity>> callBack) {
        // Same optional date and direction handling as getOperationalList. addReviewReflection
        // posts to this same REVIEW_AND_REFLECTION_INFO endpoint.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REVIEW_AND_REFLECTION_INFO));
        if (!TextUtil.isEmpty(date)){
            params.addParameter("date", date);
        }
        if (!TextUtil.isEmpty(direction)){
            params.addParameter("direction", direction);
        }
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void addReviewReflection(String title, String content, String date,
                                           String owner, HttpCallBack<String> callBack) {
        // Shares its endpoint with getReviewReflectionList; this call posts while the list call
        // gets. The content goes out under "detail", not "content".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REVIEW_AND_REFLECTION_INFO));
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("detail", content);
            json.put("date_time", date);
            json.put("owner", owner);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void editReviewReflection(String id, String title, String content, String date,
                                           String owner, HttpCallBack<String> callBack) {
        // Uses the same fields as addReviewReflection with "id" added first, and posts to the
        // separate EDIT endpoint.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.EDIT_REVIEW_AND_REFLECTION_INFO));
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("title", title);
            json.put("detail", content);
            json.put("date_time", date);
            json.put("owner", owner);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getSelectedLogicDetailInfo(String id, HttpCallBack<LogicEntity> callback) {
        // The id becomes part of the path through UrlApi.getLogicDetailInfo; the reply is typed
        // LogicEntity with no key set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getLogicDetailInfo(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getInstitutionalPerspectiveList(String currentPage, String pageSize,
                                                       HttpCallBack<List<InstitutionalPerspectiveEntity>> callBack) {
        // Pages with "page" and "page_size" and reads "results" as an array. getInvestmentSchool
        // reads its list without any paging parameters.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.INSTITUTIONAL_PERSPECTIVE_LIST_NEW));
        params.addParameter("page", currentPage);
        params.addParameter("page_size", pageSize);
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getInstitutionalPerspectiveRight(String type,
                           HttpCallBack<List<InstitutionalPerspectiveEntity.OpinionTypeDTO>> callback) {
        // The type goes out as "opinion_type", the same name getAiReadForInstitutionalPerspective
        // uses, and "results" is read as an array of OpinionTypeDTO.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.INSTITUTIONAL_PERSPECTIVE_RIGHT));
        params.addParameter("opinion_type", type);
        params.setBodyContent(params.toJSONString());
        callback.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getInstitutionalPerspectiveDetail(String id, HttpCallBack<CalendarContentEntity> callback) {
        // The id goes into the path through UrlApi.getInstitutionalDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getInstitutionalDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void registerAccount(String username, String password, String userCode,
                                       String vertifyCode, HttpCallBack<String> callBack) {
        // "openid" is added only when userCode is non-empty, so a blank userCode registers with
        // just username, password and verify_code.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.NEW_REGISTER));

        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("password", password);
            if (!TextUtil.isEmpty(userCode)){
                json.put("openid", userCode);
            }
            json.put("verify_code", vertifyCode);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void sendCode(String phone, HttpCallBack<String> callBack) {
        // Posts only the mobile number, with no envelope and no existMobileFlag, unlike
        // sendPhoneCode.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SEND_SMS_CODE));
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void resetPsw(String username, String password, String vertifyCode,
                                HttpCallBack<String> callBack) {
        // The new password goes under "new_password", while loginByPSW uses "password"; the code
        // again goes under "verify_code".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.NEW_RESET_PSW));
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("new_password", password);
            json.put("verify_code", vertifyCode);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(Context context, String imagePath, Callback.CommonCallback callback) {
        // The work runs on a new thread, so that ImageUtils.saveBitmap and the request setup run
        // off the caller's thread. The thread is started but no reference is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file sent is the one at the path saveBitmap returns, not imagePath itself.
                // If that path were null, new File(null) would throw NullPointerException inside
                // this thread, and the callback would not be called.
                String saveImagePath = ImageUtils.saveBitmap(context, imagePath);
                RequestParams params = new RequestParams(UrlApi.getUrl(UrlApi.UPLOAD_IMT));
                // 60 * 1000 ms is 60,000 ms, so the connect and read timeouts are each 60 seconds.
                params.setConnectTimeout(60 * 1000);
                params.setReadTimeout(60 * 1000);
                params.setHostnameVerifier(HttpHelper.getHostnameVerifier(params.getUri()));
                params.setAsJsonContent(true);
                List<KeyValue> valueList = new ArrayList<KeyValue>();
                valueList.add(new KeyValue("image", new File(saveImagePath)));
                // The Authorization header is added only when logged in, as "JWT " followed by the
                // value stored under "token" in PreferencesHelper. A logged-out upload goes out
                // without the header.
                if (UserLogic.isLogin()) {
                    params.addHeader("Authorization", "JWT " + PreferencesHelper
                            .find("token", ""));
                }
                MultipartBody localMultipartBody = new MultipartBody(valueList, "UTF-8");
                params.setRequestBody(localMultipartBody);
                // Posts directly through x.http() instead of RequestHelper, so the raw xUtils
                // CommonCallback receives the result, and anything RequestHelper does for other
                // requests does not happen here.
                x.http().post(params, callback);
            }
        }).start();
    }

    public static void getInvestmentSchool(HttpCallBack<List<InvestmentSchoolEntity>> callBack) {
        // Reads the reply as a plain JSON array of InvestmentSchoolEntity, with no paging
        // parameters.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.INVESTMENT_SCHOOL));
        params.setBodyContent(params.toJSONString());
        callBack.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getHomeInfo(String type, String page, String pageSize, HttpCallBack callback) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.HOME_INFO));
        // When type is "0", no "type" parameter is sent. For example, type "0" with page "1" and
        // page_size "10" sends only page and page_size, while any other type adds type too.
        if (!"0".equals(type)){
            params.addParameter("type", type);
        }
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.setBodyContent(params.toJSONString());
        callback.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getHomeInfoDetail(String id, HttpCallBack<CalendarContentEntity> callback) {
        // The id goes into the path through UrlApi.getHomeInfoDetail; the reply is typed
        // CalendarContentEntity with no key set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getHomeInfoDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getMyOrder(HttpCallBack callback) {
        // Takes no arguments and reads the reply as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.MY_ORDER));
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void feedBack(String content, HttpCallBack<String> callBack) {
        // Posts only the feedback text under "content", as a bare JSON object.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.FEED_BACK));
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getSubjectHot(String isHot, String search, HttpCallBack callback) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SUBJECT_HOT));
        // "is_hot" is sent even when empty; "search" is sent only when non-empty. getEventDriven,
        // by contrast, sends its search argument without that check.
        params.addParameter("is_hot", isHot);
        if (!TextUtil.isEmpty(search)){
            params.addParameter("search", search);
        }
        params.setBodyContent(params.toJSONString());
        callback.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getSelectedSubject(String currentPage, String pageSize, HttpCallBack callBack) {
        // Same page and page_size pattern as the other paged lists, reading "results" as an array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SELECT_SUBJECT));
        params.addParameter("page", currentPage);
        params.addParameter("page_size", pageSize);
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getInvestmentSchoolDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getInvestmentSchoolDetail; no callback key is
        // set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getInvestmentSchoolDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getSubjectDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getSubjectDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getSubjectDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void deleteReflectionInfo(String id, HttpCallBack<String> callBack) {
        // Posts the id in a bare JSON body to DELETE_REVIEW_AND_REFLECTION_INFO, in the same form
        // as deleteOperational.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.DELETE_REVIEW_AND_REFLECTION_INFO));
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getOperationalDetail(String id, HttpCallBack<CalendarContentEntity> callback) {
        // The id goes into the path through UrlApi.getOperationalDetail; the reply is typed
        // CalendarContentEntity.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getOperationalDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void editOperational(String id, String title, String content, String date,
                                       String owner, HttpCallBack<String> callBack) {
        // Puts "id" first; the rest of the body matches addOperational's field layout. It posts to
        // OPERATIONAL_PLAN_EDIT.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.OPERATIONAL_PLAN_EDIT));
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("abduct", title);
            json.put("status", content);
            json.put("date_time", date);
            json.put("owner", owner);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getReviewReflectionDetail(String id, HttpCallBack<CalendarContentEntity> callback) {
        // The id goes into the path through UrlApi.getReviewAndReflectionDetail; no callback key
        // is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getReviewAndReflectionDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void editUserInfo(String id, String imgPath, String nickName,
                                    HttpCallBack<String> callback) {
        // "thumbnail" is sent only when imgPath is non-empty, so a call with a blank imgPath
        // updates only the nickname.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.UPDATE_USER_INFO));
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            if (!TextUtil.isEmpty(imgPath)){
                json.put("thumbnail", imgPath);
            }
            json.put("nickname", nickName);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    public static void updateUserAvator(Context context, String imagePath, String id, String nickName,
                                        Callback.CommonCallback callback) {
        // Runs on a new thread like uploadImage, but posts to UPDATE_USER_INFO, the endpoint
        // editUserInfo uses. Here "thumbnail" is a file part, while editUserInfo sends thumbnail
        // as a string in JSON.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saveImagePath = ImageUtils.saveBitmap(context, imagePath);
                RequestParams params = new RequestParams(UrlApi.getUrl(UrlApi.UPDATE_USER_INFO));
                params.setConnectTimeout(60 * 1000);
                params.setReadTimeout(60 * 1000);
                params.setHostnameVerifier(HttpHelper.getHostnameVerifier(params.getUri()));
                params.setAsJsonContent(true);
                List<KeyValue> valueList = new ArrayList<KeyValue>();
                valueList.add(new KeyValue("thumbnail", new File(saveImagePath)));
                // id and nickname are added as text parts next to the file in the same multipart
                // body, so all three arrive in one request.
                valueList.add(new KeyValue("id", id));
                valueList.add(new KeyValue("nickname", nickName));
                // The header rule is the same as in uploadImage: the header is sent only when
                // logged in, built from the stored "token" value.
                if (UserLogic.isLogin()) {
                    params.addHeader("Authorization", "JWT " + PreferencesHelper
                            .find("token", ""));
                }
                MultipartBody localMultipartBody = new MultipartBody(valueList, "UTF-8");
                params.setRequestBody(localMultipartBody);
                x.http().post(params, callback);
            }
        }).start();
    }

    public static void getUserInfoNew(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getUserInfo. Passes false as sendGet's first
        // argument, unlike the other detail calls.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getUserInfo(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(false, params.toString(), callback);
    }

    public static void refreshToken(String refreshToken, HttpCallBack callback) {
        // Posts the refresh token under "refresh" in a bare JSON body; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.REFRESH_TOKEN));
        JSONObject json = new JSONObject();
        try {
            json.put("refresh", refreshToken);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    public static void getAiRead(String type, String date, HttpCallBack callback) {
        // Sends "logic_type" and "date". Passes false as sendGet's first argument and sets no
        // callback key.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_AI_READ));
        params.addParameter("logic_type", type);
        params.addParameter("date", date);
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(false, params.toString(), callback);
    }

    public static void getAiReadForInstitutionalPerspective(String type, String date, HttpCallBack callback) {
        // Same as getAiRead, but sends the type as "opinion_type" to the institutional-perspective
        // endpoint.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_AI_FOR_INSTITUTIONAL_PERSPECTIVE));
        params.addParameter("opinion_type", type);
        params.addParameter("date", date);
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(false, params.toString(), callback);
    }

    public static void getAboutUs(HttpCallBack callback) {
        // Reads the reply as a plain array. Passes false as sendGet's first argument.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.ABOUT_US));
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(false, params.toString(), callback);
    }

    public static void getPerformanceDriven(String start, String end, String market, String stockName,
                                            HttpCallBack callback) {
        // "date_gte" and "date_lte" are always sent. "market" and "stock" are sent only when
        // non-empty, and the stockName parameter goes out as "stock".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.PERFORMANCE_DRIVEN));
        params.addParameter("date_gte", start);
        params.addParameter("date_lte", end);
        if (!TextUtil.isEmpty(market)){
            params.addParameter("market", market);
        }
        if (!TextUtil.isEmpty(stockName)){
            params.addParameter("stock", stockName);
        }
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getPerformanceDrivenList2(String type, HttpCallBack callback) {
        // The type goes out as "information_disclosure", and the reply is read as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.PERFORMANCE_DRIVEN_LIST_2));
        params.addParameter("information_disclosure", type);
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getCycleDriven(HttpCallBack callback) {
        // Takes no filters and reads the reply as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CYCLE_DRIVEN));
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getCycleDrivenChild(String id, String type, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getCycleDrivenChild, while type is added as a
        // query parameter.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getCycleDrivenChild(id)));
        params.addParameter("type", type);
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getValueDriven(String type, HttpCallBack callback) {
        // Sends "type" without an emptiness check and reads the reply as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.VALUE_DRIVEN));
        params.addParameter("type", type);
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getValueDrivenChild(String id, String type, HttpCallBack callback) {
        // Same as getCycleDrivenChild, but the type goes out as "value_type".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getValueDrivenChild(id)));
        params.addParameter("value_type", type);
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getValueDrivenChildListDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getValueDrivenListDetail; no callback key is
        // set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getValueDrivenListDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getCycleDrivenChildListDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getCycleDrivenListDetail; no callback key is
        // set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getCycleDrivenListDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getEventDriven(String type, String search, String currentPage, String pageSize,
                                      HttpCallBack callback) {
        // All four parameters are added without an emptiness check, so an empty search is still
        // sent. The callback reads "results" as an array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.EVENT_DRIVEN));
        params.addParameter("type", type);
        params.addParameter("search", search);
        params.addParameter("page", currentPage);
        params.addParameter("page_size", pageSize);
        params.setBodyContent(params.toJSONString());
        callback.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getPerformanceDrivenDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getPerformanceDrivenDetail; no callback key is
        // set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getPerformanceDrivenDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getPerformanceDrivenList2Detail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getPerformanceList2Detail; no callback key is
        // set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getPerformanceList2Detail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getEventDrivenDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getEventDrivenDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getEventDrivenDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getEventDrivenMarketOpinionsDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getEventDrivenMarketOpinions; no callback key
        // is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getEventDrivenMarketOpinions(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void loginByOneKey(String token, HttpCallBack callback) {
        // Posts the caller's token with "platform" fixed to "ANDROID", in a bare JSON body.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.LOGIN_BY_ONE_KEY));

        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("platform", "ANDROID");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    public static void getMessageList(String currentPage, String pageSize, HttpCallBack callBack) {
        // Same page and page_size pattern as the other paged lists, reading "results" as an array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.MESSAGE_LIST));
        params.addParameter("page", currentPage);
        params.addParameter("page_size", pageSize);
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void searchByKey(String key, HttpCallBack callback) {
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.SEARCH));
        // Sends the query as "q". The callback reads "results" as an object here, whereas the
        // other calls that use "results" read it as an array.
        params.addParameter("q", key);
        params.setBodyContent(params.toJSONString());
        callback.setObjKey("results");
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getWechatPay(String id, HttpCallBack callBack) {
        // The id goes into the path through UrlApi.getWechatPay; the body carries only "pay_type"
        // with the value "android".
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getWechatPay(id)));

        try {
            JSONObject json = new JSONObject();
            json.put("pay_type", "android");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callBack);
    }

    public static void createOrder(String user, String good, String quantity, HttpCallBack callBack) {
        // Posts "user" and "good" as the caller passed them, in a bare JSON body. No callback key
        // is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CREATE_ORDER));

        try {
            JSONObject json = new JSONObject();
            json.put("user", user);
            json.put("good", good);
            json.put("quantity", "1");
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHelper.sendPost(true, params, callBack);
    }

    public static void getAiPlateDetail(String id, HttpCallBack callBack) {
        // The id goes into the path through UrlApi.getAiPlateDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getAiPlateDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    /**
     * 获取AI盘分钟列表（首页以及历史）
     */
    public static void getAiPlateList(String type, String date, HttpCallBack callBack){
        // Always adds "direction" as "prev". getAiPlateListOnFirst sends the same query without
        // direction and with false as sendGet's first argument.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.AI_PLATE_LIST));
        params.addParameter("note_type", type);
        params.addParameter("date", date);
        params.addParameter("direction", "prev");
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getAiPlateListOnFirst(String type, String date, HttpCallBack callBack) {
        // Same endpoint and note_type and date parameters as getAiPlateList, minus the fixed
        // direction.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.AI_PLATE_LIST));
        params.addParameter("note_type", type);
        params.addParameter("date", date);
        params.setBodyContent(params.toJSONString());
        callBack.setArrayKey("results");
        RequestHelper.sendGet(false, params.toString(), callBack);
    }

    /**
     * 获取AI盘-最新分钟
     */
    public static void getAiPlateListOnNews(String type, HttpCallBack callBack){
        // Asks PLATE_MINUTES_LAST with only "note_type" and reads "data" as an object rather than
        // an array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.PLATE_MINUTES_LAST));
        params.addParameter("note_type", type);
        params.setBodyContent(params.toJSONString());
        callBack.setObjKey("data");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getKnowledgeList(HttpCallBack callback) {
        // Reads "data" as an object. getKnowledgeListV2 reads its endpoint's reply as a plain
        // array instead.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.KNOWLEDGE_LIST));
        params.setBodyContent(params.toJSONString());
        callback.setObjKey("data");
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getKnowledgeDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getKnowledgeDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getKnowledgeDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getKnowledegeArticleDetail(String doc_id, String resource_id,
                                                  HttpCallBack callBack) {
        // Sends "doc_id" and "resource_id" as query parameters and reads "data" as an object.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.KNOWLEDGE_ARTICLE_DETAIL));
        params.addParameter("doc_id", doc_id);
        params.addParameter("resource_id", resource_id);
        params.setBodyContent(params.toJSONString());
        callBack.setObjKey("data");
        RequestHelper.sendGet(true, params.toString(), callBack);
    }

    public static void getIPOList(String ipoMarket, HttpCallBack callback) {
        // The market goes out as "ipo_market", and the reply is read as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.IPO_LIST));
        params.addParameter("ipo_market", ipoMarket);
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getIPOChild(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getIpoChild; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getIpoChild(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getMarketPointDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getMarketPointDetail; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getMarketPointDetail(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getPresetProblem(HttpCallBack callback) {
        // Sets no response key. getPresetProblemList reads its endpoint's reply as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.PRESET_PROBLEM));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getPresetProblemList(HttpCallBack callback) {
        // Reads the reply as a plain JSON array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.GET_PRESET_PROBLEM));
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getKnowledgeListV2(HttpCallBack callback) {
        // Reads the reply as a plain array, unlike getKnowledgeList, which reads a "data" object.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.KNOWLEDGE_LISE_V2));
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getMyCollection(HttpCallBack callback) {
        // Does nothing when logged out, so no request is made and the callback is never invoked.
        // When logged in, the stored user's id goes into the path, and "following_knowledge_base"
        // is read as an array.
        if (UserLogic.isLogin()){
            UserInfo info = UserDao.getInstance().getUser();
            RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getMyCollection(info.getUser_id())));
            params.setBodyContent(params.toJSONString());
            callback.setArrayKey("following_knowledge_base");
            RequestHelper.sendGet(true, params.toString(), callback);
        }
    }

    public static void collectionKnowledge(List<KnowledgeListEntity> list, HttpCallBack callback) {
        // Same login guard as getMyCollection: a logged-out call sends nothing and never invokes
        // the callback. The user id from UserDao builds the path.
        if (UserLogic.isLogin()){
            UserInfo info = UserDao.getInstance().getUser();
            RequestParams params = new CommonParams(UrlApi.getUrl
                    (UrlApi.collectionKnowledge(info.getUser_id())));
            try {
                JSONObject json = new JSONObject();
                JSONArray array = new JSONArray();
                // Collects the ids in list order into a JSON array under
                // "following_knowledge_base", the key getMyCollection reads back. An empty list
                // sends an empty array.
                for (int i = 0; i < list.size(); i++){
                    array.put(list.get(i).getId());
                }
                json.put("following_knowledge_base", array);
                StringBody requestBody = new StringBody(json.toString(), "UTF-8");
                params.setRequestBody(requestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestHelper.sendPost(true, params, callback);
        }
    }

    public static void createKnowledgeAsk(String title, String knowledgeBase, HttpCallBack callback) {
        // Posts the title and "knowledge_base" in a bare JSON body; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.CREATE_ASK));
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("knowledge_base", knowledgeBase);
            StringBody requestBody = new StringBody(json.toString(), "UTF-8");
            params.setRequestBody(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.sendPost(true, params, callback);
    }

    public static void getKnowledgePoints(String id, HttpCallBack callback) {
        // Sends the id as "point_id" and reads the reply as a plain array.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.KNOWLEDGE_POINTS));
        params.addParameter("point_id", id);
        params.setBodyContent(params.toJSONString());
        callback.setSimpleJsonArray(true);
        RequestHelper.sendGet(true, params.toString(), callback);
    }

    public static void getKnowledgePointsDetail(String id, HttpCallBack callback) {
        // The id goes into the path through UrlApi.getKnowledgeDocuments; no callback key is set.
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.getKnowledgeDocuments(id)));
        params.setBodyContent(params.toJSONString());
        RequestHelper.sendGet(true, params.toString(), callback);
    }
}
