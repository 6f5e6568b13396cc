package com.quavenia.im.chat;

import android.content.Context;

import com.quavenia.im.chat.common.conversation.BaseDao;

/**
 * IM 库的全局上下文：init 时记下应用 Context 并打开它的本地库
 */
public final class JXApplication {
    private static final JXApplication instance = new JXApplication();
    private Context context;

    private JXApplication() {
    }

    public static JXApplication getInstance() {
        return instance;
    }

    /**
     * 同一个应用 Context 只初始化一次
     */
    public synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (context != app) {
            context = app;
            BaseDao.init(app);
        }
    }

    public Context getContext() {
        return context;
    }
}
