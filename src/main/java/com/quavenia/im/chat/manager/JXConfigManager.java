/*
 * Holds the IM settings as one shared instance: setAppKey and setChannelNo store values, turning
 * null into an empty string, and the getters read them back for message storage and file
 * addresses.
 */
package com.quavenia.im.chat.manager;

/**
 * IM 配置：应用 key、所在组织和渠道号。渠道号不为空时消息按渠道分开存取（isChannelSet() 为真，getChannelNo() 为渠道号）。
 */
public final class JXConfigManager {
    private static final JXConfigManager instance = new JXConfigManager();

    private String appKey = "";
    private String orgName = "";
    private String channelNo = "";

    private JXConfigManager() {
    }

    public static JXConfigManager getInstance() {
        return instance;
    }

    /**
     * Both values are replaced together under the lock.
     */
    public synchronized void setAppKey(String orgName, String appKey) {
        this.orgName = orgName == null ? "" : orgName;
        this.appKey = appKey == null ? "" : appKey;
    }

    public synchronized void setChannelNo(String channelNo) {
        this.channelNo = channelNo == null ? "" : channelNo;
    }

    /**
     * 是否按渠道区分消息
     */
    public boolean isChannelSet() {
        return channelNo.length() > 0;
    }

    /**
     * 当前渠道号
     */
    public String getChannelNo() {
        return channelNo;
    }

    /**
     * 文件地址里的 "组织/应用" 两段
     */
    public String getUrlOfAppKey() {
        // With orgName "org1" and appKey "app1" this gives "org1/app1"; before setAppKey it is
        // just "/".
        return orgName + "/" + appKey;
    }
}
