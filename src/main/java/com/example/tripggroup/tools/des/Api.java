package com.example.tripggroup.tools.des;

/**
 * 接口共用的加密密钥（DES 需要 8 字节密钥，多出的字节不参与运算）
 */
public class Api {
    /**
     * DesCodeUtils passes the UTF-8 bytes of this text to DESKeySpec, which uses the first 8 and
     * throws when there are fewer.
     */
    public static final String key = "YOUR_DES_KEY";
}
