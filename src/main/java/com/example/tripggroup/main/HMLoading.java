/*
 * Holds the service address table loaded at startup in one shared static map, null until loaded.
 */
package com.example.tripggroup.main;

import java.util.Map;

/**
 * 启动时加载的服务地址表（如 "SERVERLByXP"）；未加载时为 null，调用方自行使用默认地址
 */
public class HMLoading {

    public static Map<String, String> urlMaps;
}
