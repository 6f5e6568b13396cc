/*
 * Supplies BannerLayout with an image loader that loads each banner path through Glide,
 * center-cropped to fill its ImageView. It keeps no state.
 */
package com.example.tripggroup.main.hm.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yyydjk.library.BannerLayout;

/**
 * 轮播图（BannerLayout）用 Glide 加载图片
 */
public class GlideLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
