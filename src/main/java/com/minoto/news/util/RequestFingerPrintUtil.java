package com.minoto.news.util;

import android.util.Log;

import com.minoto.news.config.Constant;
import com.minoto.news.config.Key;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the device fingerprint, the RSA public key and the pass from the gainFingerprint
 * endpoint, as MainActivity does, and reports success. The values go into the Constant fields and
 * into the preferences that getPublicKey and getFingerPrint fall back to.
 */
public class RequestFingerPrintUtil {
    private static final String TAG = "RequestFingerPrintUtil";

    public interface OnRequestListener {
        void onSuccess();
    }

    public static void requestFingerPrint(OnRequestListener listener) {
        RequestUtils.fingerPrint(new HttpCallBack<String>() {
            @Override
            public void success(String result, String msg) {
                try {
                    // "data" holds the values as a JSON string, parsed a second time.
                    String data = new JSONObject(result).optString("data");
                    JSONObject values = new JSONObject(data);
                    Constant.FINGER_PRINT_TEXT = data;
                    Constant.publicKey = values.optString("publicKey");
                    Constant.fingerprint = values.optString("fingerprint");
                    Constant.pass = values.optString("pass");
                    Constant.PASS_A = "PASS_A_KEY_HERE!";
                    PreferencesHelper.save(Key.SP_KEY_PUBLIC_KEY, Constant.publicKey);
                    PreferencesHelper.save(Key.SP_FINGER_PRINT, Constant.fingerprint);
                } catch (JSONException e) {
                    Log.e(TAG, "success: " + e.getMessage());
                    return;
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }
}
