package com.minoto.news.encryption;

import android.util.Base64;

import com.minoto.news.config.Constant;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the wallet request payloads. The key is Constant.getPassA() (UTF-8 bytes); with no key
 * held, encryption throws.
 */
public final class AES {

    private AES() {
    }

    /**
     * AES/ECB/PKCS5Padding over the UTF-8 text, Base64-encoded like RSAUtil2's output.
     */
    public static String encrypt2(String content) throws Exception {
        SecretKeySpec key = new SecretKeySpec(Constant.getPassA().getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
