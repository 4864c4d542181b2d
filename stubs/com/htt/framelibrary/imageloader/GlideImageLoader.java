// Stand-in for com.htt.framelibrary's GlideImageLoader (an MVP library that no registry serves).
package com.htt.framelibrary.imageloader;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * 描述：Glide图片加载
 * Loads a URL or a local path into an ImageView. The placeholder shows while loading and, unless an
 * error image is given, also when the URL is null or fails. 0 means no placeholder.
 */
public class GlideImageLoader {

    public static void loadImage(RequestManager requestManager, String url, @DrawableRes int placeholderRes,
                                 ImageView imageView) {
        loadImage(requestManager, url, placeholderRes, placeholderRes, false, imageView);
    }

    /**
     * @param isCircle true crops the image to a circle
     */
    public static void loadImage(RequestManager requestManager, String url, @DrawableRes int placeholderRes,
                                 @DrawableRes int errorRes, boolean isCircle, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes);
        if (isCircle) {
            options = options.circleCrop();
        }
        requestManager.load(url).apply(options).into(imageView);
    }

    /**
     * Decodes the source as a bitmap, which for a video file is one of its frames.
     */
    public static void loadBitmap(RequestManager requestManager, String url, @DrawableRes int placeholderRes,
                                  ImageView imageView) {
        requestManager.asBitmap()
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
