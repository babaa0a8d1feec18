package com.fenvenex.shadow.base;

import android.widget.ImageView;

/**
 * Loads an image from a URL into a view.
 */
public interface IImageLoader {
    void loadImage(String url, ImageView view);
}
