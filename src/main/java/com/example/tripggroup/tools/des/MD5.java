/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters, or an empty
 * string if hashing fails, a null string included.
 */
package com.example.tripggroup.tools.des;

import java.security.MessageDigest;

/**
 * MD5 摘要，32位小写十六进制
 */
public class MD5 {
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF stops sign extension: byte -1 gives ff, not ffffffff.
                String hex = Integer.toHexString(b & 0xFF);
                // Single-digit values get a leading zero, so 0x0a writes 0a.
                if (hex.length() < 2) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
