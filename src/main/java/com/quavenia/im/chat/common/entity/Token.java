package com.quavenia.im.chat.common.entity;

/**
 * 访问 token 与它的过期时间（毫秒）
 */
public class Token {
    private final String token;
    private final long expireTime;

    public Token(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
