/*
 * Starts the IM layer and tracks who is signed in: init must run first with a Context, and Login,
 * a single shared instance, keeps the user name and a running count of login and reconnect calls.
 */
package com.quavenia.im.chat.manager;

import android.content.Context;
import android.content.Intent;

import com.quavenia.im.chat.JXApplication;
import com.quavenia.im.chat.JXCoreService;
import com.quavenia.im.util.log.JXLog;

/**
 * IM 入口：init 打开本地库并启动后台服务，Login 管登录状态
 */
public final class JXImManager {
    private static final JXImManager instance = new JXImManager();

    private JXImManager() {
    }

    public static JXImManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        JXApplication.getInstance().init(context);
        // startService with an explicit class Intent only asks for the service; it starts
        // asynchronously after this returns.
        context.startService(new Intent(context, JXCoreService.class));
    }

    /**
     * 登录状态；网络恢复时已登录则重新连上
     */
    public static final class Login {
        private static final Login login = new Login();
        private String username;
        private int connectCount;

        private Login() {
        }

        public static Login getInstance() {
            return login;
        }

        public synchronized void login(String username) {
            this.username = username;
            // Each login counts, even login(null), which still leaves isLogin false.
            connectCount++;
        }

        public synchronized void reconnect() {
            // Without a user name nothing is counted; login, reconnect, logout, reconnect gives a
            // count of 2.
            if (username == null) {
                JXLog.d(JXLog.Module.network, "login", "reconnect", "not logged in");
                return;
            }
            connectCount++;
        }

        public synchronized void logout() {
            username = null;
        }

        public synchronized boolean isLogin() {
            return username != null;
        }

        public synchronized String getUsername() {
            return username;
        }

        /**
         * 登录与重连的次数
         */
        public synchronized int getConnectCount() {
            return connectCount;
        }
    }
}
