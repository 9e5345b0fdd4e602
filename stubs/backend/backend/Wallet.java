// Stand-in for the app's backend (can't be had here): the wallet /tms calls with their RSA/AES payloads, and the shop host's kv.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static backend.Store.str;

/**
 * Each /tms body is the wallet envelope {token, language, fingerprint,
 * version, timestamp, passA, data}. data is RSA (RSA/ECB/PKCS1Padding, 64-byte plaintext pieces,
 * blocks joined, Base64) under the key pair made at start and handed out by gainFingerprint, or
 * AES (AES/ECB/PKCS5Padding, key = the envelope's passA, Base64), or plain JSON. Replies are
 * {code "0", message, data} with plain JSON data; errors {code, message} without data. Customers
 * ("customers": custId, user_id, mobile, …) and their cards ("cards": custId, extCardId, cardSta,
 * brandId, endDt, cardIdPlain, cvn2, …) come from the data file.
 */
class Wallet {

    private static final String[] SECRET = {"cardIdPlain", "cvn2", "pin", "limit"};

    static void register(BackendServer s) {
        Store st = s.store;
        KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, st.random);
            keys = generator.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }

        // fingerprint and the RSA public key
        s.route("POST", "/v1/tms/gainFingerprint/", r -> {
            byte[] b = new byte[16];
            st.random.nextBytes(b);
            JsonObject device = new JsonObject();
            device.addProperty("fingerprint", HexFormat.of().formatHex(b));
            device.addProperty("phoneId", str(plainData(r), "phoneId"));
            st.add("fingerprints", device);
            st.random.nextBytes(b);
            JsonObject o = new JsonObject();
            o.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            o.addProperty("fingerprint", str(device, "fingerprint"));
            o.addProperty("pass", HexFormat.of().formatHex(b));
            return Res.data(o.toString());
        });
        // codes by e-mail / SMS
        s.route("POST", "/v1/tms/sendCodeByEmail/", r -> sendCode(st, rsa(r, keys), "email"));
        s.route("POST", "/v1/tms/sendCode/", r -> sendCode(st, rsa(r, keys), "mobile"));
        s.route("POST", "/v1/tms/loggedInSendCode/", r -> user(r) == null ? noSession(r) : sendCode(st, aes(r), "mobile"));
        // code check (does not use the code up)
        s.route("POST", "/v1/tms/verificationCodeCheck/", r -> {
            JsonObject d = rsa(r, keys);
            JsonObject o = new JsonObject();
            o.addProperty("result", st.checkCode(str(d, "name"), str(d, "code"), false));
            return Res.data(o);
        });
        // whether an e-mail / phone is still unregistered
        s.route("POST", "/v1/tms/m/newUserVerification/", r -> {
            JsonObject d = rsa(r, keys);
            String name = str(d, "email").isEmpty() ? str(d, "mobile") : str(d, "email");
            if (Store.codeKey(name).isEmpty()) {
                return Res.fail("400", "请输入邮箱或手机号");
            }
            JsonObject o = new JsonObject();
            o.addProperty("newUser", st.userByName(name) == null);
            return Res.data(o);
        });
        // e-mail registration
        s.route("POST", "/v1/tms/m/register/", r -> {
            JsonObject d = rsa(r, keys);
            String email = str(d, "emailCode");
            if (!email.contains("@") || str(d, "pwdEnc").isEmpty()) {
                return Res.fail("400", "请输入邮箱和密码");
            }
            if (st.userByName(email) != null) {
                return Res.fail("400", "该邮箱已注册");
            }
            if (!st.checkCode(email, str(d, "otpCode"), true)) {
                return Res.fail("400", "验证码错误或已过期");
            }
            JsonObject u = st.newUser("", email, str(d, "pwdEnc"), email);
            return Res.data(Accounts.profile(u));
        });
        // registration with phone and e-mail codes
        s.route("POST", "/v1/tms/m/registerOtherMode/", r -> {
            JsonObject d = rsa(r, keys);
            String mobile = str(d, "mobile");
            String email = str(d, "email");
            if (Store.codeKey(mobile).length() < 5 || !email.contains("@") || str(d, "pwdEnc").isEmpty()) {
                return Res.fail("400", "请填写手机号、邮箱和密码");
            }
            if (st.userByName(mobile) != null || st.userByName(email) != null) {
                return Res.fail("400", "该手机号或邮箱已注册");
            }
            if (!st.checkCode(mobile, str(d, "mobileCode"), false) || !st.checkCode(email, str(d, "emailCode"), false)) {
                return Res.fail("400", "验证码错误或已过期");
            }
            st.checkCode(mobile, str(d, "mobileCode"), true);
            st.checkCode(email, str(d, "emailCode"), true);
            JsonObject u = st.newUser(mobile, email, str(d, "pwdEnc"), str(d, "nickName").isEmpty() ? email : str(d, "nickName"));
            return Res.data(Accounts.userInfo(st, u));
        });
        // login: type "1" checks the password only; "3" also the e-mail code and opens a session
        s.route("POST", "/v1/tms/m/login/", r -> {
            JsonObject d = rsa(r, keys);
            JsonObject u = st.userByName(str(d, "emailCode"));
            if (!st.checkPassword(u, str(d, "pwdEnc"))) {
                return Res.fail("400", "邮箱或密码错误");
            }
            if ("1".equals(str(d, "loginType"))) {
                return Res.data(Accounts.profile(u));
            }
            if (!"3".equals(str(d, "loginType"))) {
                return Res.fail("400", "不支持的登录方式");
            }
            if (!st.checkCode(str(d, "emailCode"), str(d, "verificationCode"), true)) {
                return Res.fail("400", "验证码错误或已过期");
            }
            return Res.data(Accounts.userInfo(st, u));
        });
        // password reset by e-mail code
        s.route("POST", "/v1/tms/m/forgetPassword/", r -> {
            JsonObject d = rsa(r, keys);
            JsonObject u = st.userByName(str(d, "email"));
            if (u == null || str(d, "newPwdEnc").isEmpty()) {
                return Res.fail("400", "该邮箱尚未注册");
            }
            if (!st.checkCode(str(d, "email"), str(d, "otpCode"), true)) {
                return Res.fail("400", "验证码错误或已过期");
            }
            st.setPassword(u, str(d, "newPwdEnc"));
            return Res.data("success");
        });
        // password change
        s.route("POST", "/v1/tms/m/modifyPwd/", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noSession(r);
            }
            JsonObject d = aes(r);
            if (!st.checkPassword(u, str(d, "orgPwdEnc"))) {
                return Res.fail("400", "原密码错误");
            }
            if (str(d, "newPwdEnc").isEmpty()) {
                return Res.fail("400", "请输入新密码");
            }
            st.setPassword(u, str(d, "newPwdEnc"));
            return Res.data("success");
        });
        // account deletion
        s.route("POST", "/v1/tms/m/delUser/", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noSession(r);
            }
            st.deleteUser(u);
            return Res.data("success");
        });

        // customer of a phone number (own only)
        s.route("POST", "/v1/tms/custInfoQueryByCell/", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noSession(r);
            }
            String mobile = Store.codeKey(str(aes(r), "mobile"));
            for (JsonObject c : st.list("customers")) {
                if (str(c, "user_id").equals(str(u, "id")) && Store.codeKey(str(c, "mobile")).equals(mobile)) {
                    return Res.data(c.deepCopy());
                }
            }
            return Res.fail("404", "客户不存在");
        });
        // cards of a customer
        s.route("POST", "/v1/tms/cardBatchQueryInfo/", r -> {
            if (user(r) == null) {
                return noSession(r);
            }
            JsonObject c = customer(r, str(aes(r), "custId"));
            if (c == null) {
                return Res.fail("404", "客户不存在");
            }
            JsonArray cards = new JsonArray();
            for (JsonObject card : st.list("cards")) {
                if (str(card, "custId").equals(str(c, "custId"))) {
                    JsonObject o = card.deepCopy();
                    for (String k : SECRET) {
                        o.remove(k);
                    }
                    cards.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("cardBatchQueryInfoModelList", cards);
            return Res.data(o);
        });
        // card number in clear
        s.route("POST", "/v1/tms/getCardPlain/", r -> card(r, (d, card) -> {
            JsonObject o = new JsonObject();
            o.add("custId", card.get("custId"));
            o.add("cardIdPlain", card.get("cardIdPlain"));
            o.add("extCardId", card.get("extCardId"));
            return Res.data(o);
        }));
        // sensitive card data after a code sent to the customer's phone or e-mail
        s.route("POST", "/v1/tms/cardSensQuery/", r -> card(r, (d, card) -> {
            JsonObject c = customer(r, str(card, "custId"));
            if (!st.checkCode(str(c, "mobile"), str(d, "otpCode"), true) && !st.checkCode(str(c, "emailAddress"), str(d, "otpCode"), true)) {
                return Res.fail("400", "验证码错误或已过期");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"custId", "brandId", "cardSta", "startDt"}) {
                o.add(k, card.get(k));
            }
            o.add("cardIdEnc", card.get("cardIdPlain"));
            o.add("endDtEnc", card.get("endDt"));
            o.add("cvn2Enc", card.get("cvn2"));
            return Res.data(o);
        }));
        // freeze / unfreeze
        s.route("POST", "/v1/tms/applyFreezeCard/", r -> card(r, (d, card) -> setStatus(card, "0", "1")));
        s.route("POST", "/v1/tms/applyUnfreezeCard/", r -> card(r, (d, card) -> setStatus(card, "1", "0")));
        // card limits (the card's own, else kv IPAY88_CARD_LIMIT)
        s.route("POST", "/v1/tms/queryCardLimit/", r -> card(r, (d, card) -> {
            JsonObject o = kv(st, "IPAY88_CARD_LIMIT") instanceof JsonObject ? kv(st, "IPAY88_CARD_LIMIT").getAsJsonObject().deepCopy() : new JsonObject();
            if (card.has("limit")) {
                for (String k : card.getAsJsonObject("limit").keySet()) {
                    o.add(k, card.getAsJsonObject("limit").get(k));
                }
            }
            return Res.data(o);
        }));
        s.route("POST", "/v1/tms/setCardLimit/", r -> card(r, (d, card) -> {
            JsonObject limit = new JsonObject();
            for (String k : new String[]{"consumeSingleMax", "consumeDayMax", "consumeDayMaxNum", "withdrawSingleMax", "withdrawDayMax", "withdrawDayMaxNum"}) {
                if (!str(d, k).matches("\\d+")) {
                    return Res.fail("400", "限额格式错误");
                }
                limit.addProperty(k, str(d, k));
            }
            card.add("limit", limit);
            return Res.data("success");
        }));
        // activation of the caller's not-yet-active card with its CVV2, expiry (yyMM) and initial PIN
        s.route("POST", "/v1/tms/cardInfoActive/", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noSession(r);
            }
            JsonObject d = aes(r);
            if (str(d, "newPinEnc").isEmpty()) {
                return Res.fail("400", "请输入新密码");
            }
            for (JsonObject card : st.list("cards")) {
                JsonObject c = customer(r, str(card, "custId"));
                String endDt = str(card, "endDt").matches("\\d{4}-\\d{2}.*") ? str(card, "endDt").substring(2, 4) + str(card, "endDt").substring(5, 7) : str(card, "endDt");
                if (c != null && "2".equals(str(card, "cardSta")) && str(card, "cvn2").equals(str(d, "cvn2")) && endDt.equals(str(d, "endDt"))
                        && (str(d, "extCardId").isEmpty() || str(d, "extCardId").equals(str(card, "extCardId")))) {
                    if (!str(card, "pin").equals(str(d, "pinEnc"))) {
                        return Res.fail("400", "初始密码错误");
                    }
                    if (!st.checkCode(str(c, "mobile"), str(d, "otpCode"), true) && !st.checkCode(str(c, "emailAddress"), str(d, "otpCode"), true)) {
                        return Res.fail("400", "验证码错误或已过期");
                    }
                    card.addProperty("cardSta", "0");
                    card.addProperty("pin", str(d, "newPinEnc"));
                    return Res.data("success");
                }
            }
            return Res.fail("404", "未找到待激活的卡片");
        });
        // card fees
        s.route("POST", "/v1/tms/feeQuery/", r -> {
            JsonObject o = new JsonObject();
            JsonArray fees = new JsonArray();
            for (JsonObject f : st.list("card_fees")) {
                fees.add(f.deepCopy());
            }
            o.add("feeList", fees);
            return Res.data(o);
        });
        // card applications
        for (String name : new String[]{"virtualCardOpenForNew", "virtualCardOpenForOld", "realNameCardOpenForNew", "realNameCardOpenForOld"}) {
            s.route("POST", "/v1/tms/" + name + "/", r -> {
                JsonObject form = aes(r);
                JsonObject application = new JsonObject();
                application.addProperty("bookId", bookId(st));
                application.addProperty("kind", name);
                application.addProperty("user", str(user(r), "id"));
                application.add("form", form);
                st.add("card_applications", application);
                JsonObject o = new JsonObject();
                o.add("bookId", application.get("bookId"));
                return Res.data(o);
            });
        }
        // fee order and its status ("1" = paid, set by Store.payCardOrder)
        s.route("POST", "/v1/tms/generateOrder/", r -> {
            JsonObject d = aes(r);
            boolean known = false;
            for (JsonObject a : st.list("card_applications")) {
                known |= str(a, "bookId").equals(str(d, "openCardBookId"));
            }
            JsonObject pay = st.setting("card_pay");
            if (!known) {
                return Res.fail("404", "申请单不存在");
            }
            if (pay == null) {
                return Res.fail("503", "支付渠道未配置");
            }
            JsonObject order = new JsonObject();
            order.addProperty("bookId", bookId(st));
            order.add("openCardBookId", d.get("openCardBookId"));
            order.add("tranAmount", d.get("tranAmount"));
            order.add("payType", d.get("payType"));
            order.addProperty("status", "0");
            order.addProperty("payUrl", str(pay, "payUrl").replace("{bookId}", str(order, "bookId")).replace("{amount}", str(d, "tranAmount")));
            st.add("card_orders", order);
            JsonObject o = new JsonObject();
            o.add("bookId", order.get("bookId"));
            o.add("payUrl", order.get("payUrl"));
            return Res.data(o);
        });
        s.route("POST", "/v1/tms/generateOrderQuery/", r -> {
            JsonObject d = aes(r);
            for (JsonObject order : st.list("card_orders")) {
                if (str(order, "bookId").equals(str(d, "bookId"))) {
                    JsonObject o = new JsonObject();
                    o.add("status", order.get("status"));
                    return Res.data(o);
                }
            }
            return Res.fail("404", "订单不存在");
        });
        // KYC photo upload (plain data)
        s.route("POST", "/v1/tms/imageUpload/", r -> {
            JsonObject image = r.body.has("data") && r.body.get("data").isJsonObject() && r.body.getAsJsonObject("data").has("image")
                    ? r.body.getAsJsonObject("data").getAsJsonObject("image") : null;
            if (image == null || str(image, "base64Data").isEmpty()) {
                return Res.fail("400", "没有提交图片");
            }
            byte[] bytes = Base64.getMimeDecoder().decode(str(image, "base64Data").replaceFirst("^data:[^,]*,", ""));
            JsonObject o = new JsonObject();
            o.addProperty("id", st.saveUpload(str(image, "originalFileName"), "image/jpeg", bytes));
            return Res.data(o);
        });

        // shop host key/value settings
        s.route("GET", "/v1/other/query/kv/", r -> {
            JsonElement value = kv(st, r.q("key"));
            return value == null ? Res.fail("404", "未找到配置: " + r.q("key")) : Res.data(value.deepCopy());
        });
    }

    interface CardAction {
        Res apply(JsonObject data, JsonObject card) throws Exception;
    }

    /** AES data {custId, extCardId, …} naming a card of the caller's own customer. */
    private static Res card(Req r, CardAction action) throws Exception {
        if (user(r) == null) {
            return noSession(r);
        }
        JsonObject d = aes(r);
        JsonObject c = customer(r, str(d, "custId"));
        for (JsonObject card : r.store.list("cards")) {
            if (c != null && str(card, "custId").equals(str(c, "custId")) && str(card, "extCardId").equals(str(d, "extCardId"))) {
                return action.apply(d, card);
            }
        }
        return Res.fail("404", "卡片不存在");
    }

    private static Res setStatus(JsonObject card, String from, String to) {
        if (!from.equals(str(card, "cardSta"))) {
            return Res.fail("400", "卡片状态不允许该操作");
        }
        card.addProperty("cardSta", to);
        return Res.data("success");
    }

    private static Res sendCode(Store st, JsonObject d, String key) {
        if (Store.codeKey(str(d, key)).length() < 5 && !str(d, key).contains("@")) {
            return Res.fail("400", "email".equals(key) ? "请输入正确的邮箱" : "请输入正确的手机号");
        }
        st.issueCode(str(d, key));
        return Res.data("验证码已发送");
    }

    /** The caller's customer record with that custId. */
    private static JsonObject customer(Req r, String custId) {
        JsonObject u = user(r);
        for (JsonObject c : r.store.list("customers")) {
            if (u != null && str(c, "custId").equals(custId) && str(c, "user_id").equals(str(u, "id"))) {
                return c;
            }
        }
        return null;
    }

    private static String bookId(Store st) {
        return String.format("%d%06d", System.currentTimeMillis(), st.random.nextInt(1_000_000));
    }

    private static JsonElement kv(Store st, String key) {
        JsonObject kv = st.setting("kv");
        return kv == null ? null : kv.get(key);
    }

    /** The session of the envelope's token, else of the Authorization header. */
    private static String token(Req r) {
        String t = r.b("token");
        return t.isEmpty() ? r.token : t;
    }

    private static JsonObject user(Req r) {
        return r.store.sessionUser(token(r), "access");
    }

    private static Res noSession(Req r) {
        return Res.fail("41309", "登录已过期或无效，请重新登录");
    }

    /** data as plain JSON (object, or a string holding one). */
    private static JsonObject plainData(Req r) {
        JsonElement d = r.body.get("data");
        if (d != null && d.isJsonPrimitive()) {
            d = JsonParser.parseString(d.getAsString());
        }
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    /** RSAUtil2's segmented payload: Base64 (line breaks allowed) of joined PKCS#1 blocks. */
    static JsonObject rsa(Req r, KeyPair keys) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(r.b("data"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        int block = (((java.security.interfaces.RSAKey) keys.getPrivate()).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < all.length; i += block) {
            out.write(cipher.doFinal(Arrays.copyOfRange(all, i, Math.min(all.length, i + block))));
        }
        return JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** AES.encrypt2's payload: Base64 of AES/ECB/PKCS5Padding under the envelope's passA. */
    static JsonObject aes(Req r) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(r.b("passA").getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(r.b("data")));
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
