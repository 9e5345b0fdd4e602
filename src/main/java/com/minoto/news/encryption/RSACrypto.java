/*
 * Turns Base64 key text into RSA key objects and runs RSA/ECB/PKCS1Padding ciphers over strings
 * and bytes. Each public-key method decodes its own Base64 X.509 key and builds a fresh Cipher per
 * call. No state is shared between calls, so the methods can be called in any order. Most methods
 * throw on bad keys or data, but both decrypt overloads and getPrivateKeyFromString print the
 * stack trace and return null instead.
 */
package com.minoto.news.encryption;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;


public class RSACrypto {
    public static final String KEY_ALGORITHM = "RSA";
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    private static final String TAG = "RSACrypto";

    /**
     * Creates a new 2048-bit key pair on every call; with that modulus each ciphertext block is
     * 256 bytes.
     */
    public static KeyPair generateRSAKeyPair() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        return kpg.generateKeyPair();
    }

    //公钥加密
    public static String encryptWithRSA(String data, String publicKeyStr) throws Exception {
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);

        // 解码公钥
        byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

        // 初始化加密模式
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] dataBytes = data.getBytes("UTF-8");
        // The size the cipher reports sets how many plaintext bytes go into each doFinal call, and
        // the last chunk takes whatever is left.
        int blockSize = cipher.getBlockSize();
        StringBuilder encryptedData = new StringBuilder();

        // 分块加密
        for (int i = 0; i < dataBytes.length; i += blockSize) {
            int chunkSize = Math.min(blockSize, dataBytes.length - i);
            byte[] encryptedBlock = cipher.doFinal(dataBytes, i, chunkSize);
            // Each block is Base64-encoded on its own and appended, so the result is a run of
            // separate encodings rather than one encoding of all ciphertext bytes; DEFAULT flags
            // add line breaks inside each.
            encryptedData.append(Base64.encodeToString(encryptedBlock, Base64.DEFAULT));
        }

        return encryptedData.toString();
    }

    public static String decryptWithPublicKey(String ciphertext, String publicKeyStr) throws Exception {
        // 初始化Cipher
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);

        byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

        byte[] ciphertextBytes = Base64.decode(ciphertext, Base64.DEFAULT);
        // One ciphertext block is the modulus length in bytes. The input is cut
        // into pieces of that size.
        int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8; // 根据加密时的块大小设置
        int len = ciphertextBytes.length;
        StringBuilder result = new StringBuilder();

        // With a 2048-bit key, blockSize is (2048 + 7) / 8 = 256, so 512 decoded bytes run as two
        // blocks at i = 0 and i = 256, and a shorter trailing piece is passed as it is.
        for (int i = 0; i < len; i += blockSize) {
            // The cipher is initialised again before every block, so each doFinal starts from a
            // fresh state.
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decryptedBlock = cipher.doFinal(ciphertextBytes, i, Math.min(blockSize, len - i));
            // new String without a charset decodes each block with the platform default charset,
            // whereas decryptByPublicKey names UTF-8.
            result.append(new String(decryptedBlock));
        }

        return result.toString();
    }

    /**
     * 解密<br>
     * 用公钥解密
     * @param encrypted
     * @param keyStr
     * @return
     * @throws Exception
     *
     */
    public static String decryptByPublicKey(String encrypted, String keyStr) throws Exception {
        //解码公钥
        byte[] encryptedBytes = Base64.decode(keyStr, Base64.DEFAULT);
        // 获得公钥
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // keyStr is parsed as an X.509 public key, and that key does the decryption.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encryptedBytes);

        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        //用公钥解密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
        // All decoded bytes go to one doFinal call with no splitting, unlike decryptWithPublicKey.
        byte[] decryptedData = cipher.doFinal(encryptedBytes);
        return new String(decryptedData, "UTF-8");

    }
    /**
     * Decrypts raw bytes with the private key in one doFinal call; any failure is printed and null
     * is returned, so callers must check for null.
     */
    public static byte[] decrypt(byte[] content, PrivateKey privateKey) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String decrypt(String str, PrivateKey privateKey) {
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // The string is Base64-decoded into the raw ciphertext. The
            // plaintext is returned Base64-encoded, not as text, or null on failure.
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            data = cipher.doFinal(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses Base64 PKCS#8 text into a PrivateKey and lets decoding or key-spec errors propagate
     * to the caller.
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(key, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    /**
     * Same parsing as getPrivateKey, but a failure is printed and null is returned instead of
     * thrown.
     */
    public static PrivateKey getPrivateKeyFromString(String privateKeyString) {
        try {
            // Decode the private key from Base64
            byte[] privateKeyBytes = Base64.decode(privateKeyString, Base64.DEFAULT);

            // Generate a PrivateKey object
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
