/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 text, splitting the
 * plaintext into 64-byte pieces. publicEncrpyt calls getPublicKey to build the key, encrypts each
 * piece separately, collects the ciphertext blocks in order and Base64-encodes them together as
 * one output.
 */
package com.minoto.news.encryption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil2 {
    private final static int MAX_ENCRYPT_BLOCK = 64;//加密分段长度
    private final static int MAX_DECRYPT_BLOCK = 512;//解密分段长度

    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");


    /**
     * 公钥分段加密
     *
     * @param org    原始数据
     * @param AppKey 公钥APP
     * @return
     */

    public static String publicEncrpyt(String org, String AppKey) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(AppKey));
            byte[] data = org.getBytes(DEFAULT_CHARSET);
            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // offSet is recomputed from the block count i rather than added to, which gives
                // the same 64-byte steps.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 获取公钥
     *
     * @return
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

}
