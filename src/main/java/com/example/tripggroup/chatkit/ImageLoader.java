package com.example.tripggroup.chatkit;

import android.widget.ImageView;

/**
 * For loading remote images
 */
public interface ImageLoader {
    /**
     * Called with the target view and a remote address; how and when the image arrives is up to
     * the implementation.
     */
    void loadImage(ImageView imageView, String url);
}
