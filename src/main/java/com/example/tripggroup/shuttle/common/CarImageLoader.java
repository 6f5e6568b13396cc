/*
 * Initialises the shared ImageLoader singleton lazily with default settings built from the
 * application context. It is meant to be called before any image load.
 */
package com.example.tripggroup.shuttle.common;

import com.example.tripggroup.approval.common.HMMyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 车型、酒店图片列表共用的 ImageLoader：第一次用前按应用 Context 初始化
 */
public class CarImageLoader {
    public static void preperImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // Runs init only once per process, and only when the application context is already set;
        // otherwise the call does nothing.
        if (!loader.isInited() && HMMyApplication.context != null) {
            loader.init(ImageLoaderConfiguration.createDefault(HMMyApplication.context));
        }
    }
}
