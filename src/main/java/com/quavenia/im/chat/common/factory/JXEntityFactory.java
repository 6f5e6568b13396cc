package com.quavenia.im.chat.common.factory;

import com.quavenia.im.chat.manager.JXImManager;

/**
 * 取 IM 里各个单例
 */
public final class JXEntityFactory {
    private static final JXEntityFactory instance = new JXEntityFactory();

    private JXEntityFactory() {
    }

    public static JXEntityFactory getInstance() {
        return instance;
    }

    /**
     * 当前会话（登录状态）
     */
    public JXImManager.Login getSession() {
        return JXImManager.Login.getInstance();
    }
}
