/*
 * Encrypts text with AES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of KEY, and
 * returns the ciphertext as one line of Base64.
 */
package com.example.tripggroup.common.commonutils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务费接口 data 参数的 AES 加密：AES/ECB/PKCS5Padding，16字节密钥，结果 Base64
 */
public class AESUtils {
    private static final String KEY = "YOUR_AES_KEY_16B";

    public static String encode(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
