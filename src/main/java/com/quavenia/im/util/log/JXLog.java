/*
 * Android logging helpers that build a per-module tag and a category.action prefix, then hand them
 * to the matching Log level.
 */
package com.quavenia.im.util.log;

import android.util.Log;

/**
 * IM 库日志：按模块打 tag，格式 "模块/类别.动作: 内容"
 */
public final class JXLog {

    public enum Module {
        config, conversation, message, groupchat, network
    }

    private JXLog() {
    }

    private static String tag(Module module) {
        // Module.network gives the tag "JXIM-network", so each module can be filtered on its own.
        return "JXIM-" + module.name();
    }

    public static void d(Module module, String category, String action, String msg) {
        // The reconnect message in Login logs as "login.reconnect: not logged in".
        Log.d(tag(module), category + "." + action + ": " + msg);
    }

    public static void w(Module module, String category, String action, String msg) {
        Log.w(tag(module), category + "." + action + ": " + msg);
    }

    public static void e(Module module, String category, String action, String msg) {
        Log.e(tag(module), category + "." + action + ": " + msg);
    }

    public static void e(Module module, String category, String action, String msg, Throwable t) {
        Log.e(tag(module), category + "." + action + ": " + msg, t);
    }
}
