/*
 * Computes an MD5 digest of the given bytes and returns it as lowercase hex, or null if creating
 * the digest throws.
 */
package com.example.tripggroup1;

import java.security.MessageDigest;

/**
 * 微信支付签名用的 MD5，返回小写十六进制
 */
public class MD5 {
    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(buffer);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The byte is widened to a sign-extended int, and & 0x0F then keeps only the high
                // nibble: byte -85 (0xAB) gives 'a' here and 'b' on the next line.
                out[2 * i] = hexDigits[(digest[i] >>> 4) & 0x0F];
                out[2 * i + 1] = hexDigits[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }
}
