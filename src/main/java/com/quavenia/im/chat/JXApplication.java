package com.quavenia.im.chat;

import android.content.Context;

import com.quavenia.im.chat.common.conversation.BaseDao;

/**
 * IM 库的全局上下文：init 时记下应用 Context 并打开本地库
 */
public final class JXApplication {
    private static final JXApplication instance = new JXApplication();
    private Context context;

    private JXApplication() {
    }

    public static JXApplication getInstance() {
        return instance;
    }

    public synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
            BaseDao.init(context);
        }
    }

    public Context getContext() {
        return context;
    }
}
