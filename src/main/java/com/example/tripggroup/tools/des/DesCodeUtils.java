/*
 * Encrypts a string with DES in CBC mode and returns Base64 without line breaks; the cipher is
 * built fresh on each call from the key's UTF-8 bytes.
 */
package com.example.tripggroup.tools.des;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求字段的 DES 加密：DES/CBC/PKCS5Padding，密钥取 key 的前 8 个字节，向量与密钥相同，
 * 结果为 Base64（无换行）。调用方再把 '=' '+' '/' 换成 '@' '-' '_' 放进 GET 参数。
 */
public class DesCodeUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String key, String data) throws Exception {
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 plaintext bytes become 8 bytes and 12
        // Base64 characters, 8 bytes become 16 and 24.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes(UTF8);
        // DESKeySpec uses the first 8 key bytes and throws if there are fewer; the IV is those
        // same 8 bytes.
        DESKeySpec spec = new DESKeySpec(keyBytes);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec),
                new IvParameterSpec(spec.getKey()));
        return cipher;
    }
}
