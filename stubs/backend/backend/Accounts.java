// Stand-in for the app's backend (can't be had here): news-side users, login, profile, uploads and VIP orders.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

import static backend.Store.str;

/**
 * Replies as the client reads them: login replies are the UserInfo
 * object itself, errors are HTTP 4xx with {code, detail}. A sent but dead token gets code 41309;
 * no token at all gets 401 "请提供有效的认证凭证".
 */
class Accounts {

    static void register(BackendServer s) {
        Store store = s.store;

        // SMS code for login, registration and reset
        s.route("POST", "/v1/login/get_code/", r -> {
            if (Store.codeKey(r.b("mobile")).length() < 5) {
                return Res.error(400, "请输入正确的手机号");
            }
            store.issueCode(r.b("mobile"));
            return Res.json(message("验证码已发送"));
        });
        // password login
        s.route("POST", "/v1/login/", r -> {
            JsonObject u = store.userByName(r.b("username"));
            if (!store.checkPassword(u, r.b("password"))) {
                return Res.error(400, "用户名或密码错误");
            }
            return Res.json(userInfo(store, u));
        });
        // SMS code login
        s.route("POST", "/v1/login/sms/", r -> {
            JsonObject u = store.userByName(r.b("username"));
            if (u == null) {
                return Res.error(400, "该手机号尚未注册");
            }
            if (!store.checkCode(r.b("username"), r.b("verify_code"), true)) {
                return Res.error(400, "验证码错误或已过期");
            }
            return Res.json(userInfo(store, u));
        });
        // one-key login needs the carrier's token exchange, which can't be had here
        s.route("POST", "/v1/login/mobile/", r -> Res.error(503, "一键登录服务不可用，请使用验证码登录"));
        // registration
        s.route("POST", "/v1/users/register/", r -> {
            String mobile = r.b("username");
            if (Store.codeKey(mobile).length() < 5 || r.b("password").isEmpty()) {
                return Res.error(400, "请输入手机号和密码");
            }
            if (store.userByName(mobile) != null) {
                return Res.error(400, "该手机号已注册");
            }
            if (!store.checkCode(mobile, r.b("verify_code"), true)) {
                return Res.error(400, "验证码错误或已过期");
            }
            JsonObject u = store.newUser(mobile.trim(), "", r.b("password"), mobile.trim());
            if (!r.b("openid").isEmpty()) {
                u.addProperty("openid", r.b("openid"));
            }
            JsonObject o = message("注册成功");
            o.addProperty("user_id", str(u, "id"));
            o.addProperty("username", str(u, "username"));
            return Res.json(o);
        });
        // password reset by SMS code
        s.route("POST", "/v1/users/reset_password/", r -> {
            JsonObject u = store.userByName(r.b("username"));
            if (u == null) {
                return Res.error(400, "该手机号尚未注册");
            }
            if (r.b("new_password").isEmpty()) {
                return Res.error(400, "请输入新密码");
            }
            if (!store.checkCode(r.b("username"), r.b("verify_code"), true)) {
                return Res.error(400, "验证码错误或已过期");
            }
            store.setPassword(u, r.b("new_password"));
            return Res.json(message("密码已重置"));
        });
        // new access token for a refresh token
        s.route("POST", "/v1/token/refresh/", r -> {
            JsonObject u = store.sessionUser(r.b("refresh"), "refresh");
            if (u == null) {
                return Res.fail("41309", "登录已过期或无效，请重新登录");
            }
            String access = store.newToken(u, "access", store.accessTtlMillis);
            JsonObject o = new JsonObject();
            o.addProperty("access", access);
            o.addProperty("accessToken", access);
            o.addProperty("refresh", r.b("refresh"));
            o.addProperty("refreshToken", r.b("refresh"));
            return Res.json(o);
        });
        // profile
        s.route("GET", "/v1/users/([^/]+)/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return noLogin(r, false);
            }
            if (!r.g(1).equals(str(u, "id"))) {
                return Res.error(403, "您没有执行该操作的权限。");
            }
            return Res.json(profile(u));
        });
        // nickname / avatar, JSON or multipart
        s.route("POST", "/v1/users/update_instance/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return noLogin(r, false);
            }
            if (!r.b("id").isEmpty() && !r.b("id").equals(str(u, "id"))) {
                return Res.error(403, "您没有执行该操作的权限。");
            }
            if (!r.b("nickname").isEmpty()) {
                u.addProperty("nickname", r.b("nickname"));
            }
            if (r.files.containsKey("thumbnail")) {
                u.addProperty("thumbnail_url", r.host + "/media/" + store.saveUpload("avatar.jpg", r.fileTypes.get("thumbnail"), r.files.get("thumbnail")));
            } else if (!r.b("thumbnail").isEmpty()) {
                u.addProperty("thumbnail_url", r.b("thumbnail"));
            }
            return Res.json(profile(u));
        });
        // image upload for editor bodies and avatars
        s.route("POST", "/v1/file/image_file/", r -> {
            if (!r.files.containsKey("image")) {
                return Res.error(400, "没有提交文件。");
            }
            JsonObject o = new JsonObject();
            o.addProperty("image_url", r.host + "/media/" + store.saveUpload("image.jpg", r.fileTypes.get("image"), r.files.get("image")));
            return Res.json(o);
        });

        // VIP goods
        s.route("GET", "/v1/payment/goods/", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : store.list("goods")) {
                a.add(g.deepCopy());
            }
            return Res.json(a);
        });
        // my orders
        s.route("GET", "/v1/payment/orders/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return noLogin(r, true);
            }
            JsonArray a = new JsonArray();
            for (JsonObject o : store.list("orders")) {
                if (str(o, "user").equals(str(u, "id"))) {
                    a.add(o.deepCopy());
                }
            }
            return Res.json(a);
        });
        // new unpaid order
        s.route("POST", "/v1/payment/orders/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return noLogin(r, false);
            }
            JsonObject good = store.find("goods", r.b("good"));
            if (good == null) {
                return Res.error(400, "请选择会员套餐");
            }
            int quantity = r.b("quantity").matches("\\d+") ? Integer.parseInt(r.b("quantity")) : 1;
            JsonObject o = new JsonObject();
            o.addProperty("user", str(u, "id"));
            o.addProperty("good", str(good, "id"));
            o.addProperty("subject", str(good, "good"));
            o.addProperty("quantity", String.valueOf(quantity));
            o.addProperty("total_amount", new java.math.BigDecimal(str(good, "value")).multiply(java.math.BigDecimal.valueOf(quantity)).toPlainString());
            o.addProperty("create_time", LocalDateTime.now().format(Store.DATE_TIME));
            o.addProperty("status", "unpaid");
            store.add("orders", o);
            o.addProperty("order_no", String.format("VIP%s%06d", LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), o.get("id").getAsLong()));
            return Res.json(o.deepCopy());
        });
        // WeChat app-pay parameters for an unpaid order, signed with the merchant key of "wechat"
        s.route("POST", "/v1/payment/orders/([^/]+)/wechat_pay/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return noLogin(r, false);
            }
            JsonObject order = store.find("orders", r.g(1));
            if (order == null || !str(order, "user").equals(str(u, "id"))) {
                return Res.error(404, "订单不存在");
            }
            if ("paid".equals(str(order, "status"))) {
                return Res.error(400, "订单已支付");
            }
            JsonObject wechat = store.setting("wechat");
            if (wechat == null) {
                return Res.error(503, "微信支付未配置");
            }
            // The prepay id is drawn from random bytes and kept on the order for later calls,
            // whereas in WeChat Pay a prepay id is issued by WeChat's own unified order call, so
            // this one names no payment on WeChat's side.
            if (str(order, "prepay_id").isEmpty()) {
                byte[] b = new byte[16];
                store.random.nextBytes(b);
                order.addProperty("prepay_id", "wx" + HexFormat.of().formatHex(b));
            }
            byte[] nonce = new byte[16];
            store.random.nextBytes(nonce);
            Map<String, String> p = new TreeMap<>();
            p.put("appid", str(wechat, "appId"));
            p.put("partnerid", str(wechat, "partnerId"));
            p.put("prepayid", str(order, "prepay_id"));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", HexFormat.of().formatHex(nonce));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            signed.append("key=").append(str(wechat, "key"));
            JsonObject o = new JsonObject();
            o.addProperty("appId", p.get("appid"));
            o.addProperty("partnerId", p.get("partnerid"));
            o.addProperty("prepayId", p.get("prepayid"));
            o.addProperty("nonceStr", p.get("noncestr"));
            o.addProperty("timeStamp", p.get("timestamp"));
            o.addProperty("packageValue", p.get("package"));
            o.addProperty("sign", HexFormat.of().withUpperCase().formatHex(
                    MessageDigest.getInstance("MD5").digest(signed.toString().getBytes("UTF-8"))));
            return Res.json(o);
        });
    }

    /** UserInfo with a fresh session. */
    static JsonObject userInfo(Store store, JsonObject u) {
        String[] tokens = store.login(u);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", str(u, "id"));
        o.addProperty("username", str(u, "username"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("access", tokens[0]);
        o.addProperty("refresh", tokens[1]);
        return o;
    }

    static JsonObject profile(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("user_id", str(u, "id"));
        o.addProperty("username", str(u, "username"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("thumbnail_url", str(u, "thumbnail_url"));
        o.add("vip_expire_time", u.get("vip_expire_time"));
        return o;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", text);
        return o;
    }

    /**
     * No valid session: a dead token gets 41309 (as a 2xx object, or with HTTP 401 where the
     * client reads a bare array and so only sees error bodies); no token gets 401.
     */
    static Res noLogin(Req r, boolean arrayReply) {
        if (r.token == null || r.token.isEmpty()) {
            return Res.error(401, "请提供有效的认证凭证");
        }
        if (arrayReply) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "41309");
            o.addProperty("detail", "登录已过期或无效，请重新登录");
            return Res.json(401, o);
        }
        return Res.fail("41309", "登录已过期或无效，请重新登录");
    }
}
