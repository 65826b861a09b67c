/*
 * Starts Glide requests that load a local path into an ImageView with the crossfade turned off.
 * The GIF variants keep the undecoded source data in the disk cache.
 */
package com.dalsanor.tongmanwu.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Loads a lesson's pictures and GIFs from local files.
 */
public class MyGlide {

    public static void loadImage(RequestManager glide, String path, ImageView view) {
        glide.load(path).dontAnimate().into(view);
    }

    public static void loadImageGif(RequestManager glide, String path, ImageView view) {
        glide.load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(view);
    }

    public static void loadImageGif(RequestManager glide, String path, ImageView view, int loopCount) {
        // loopCount goes to GlideDrawableImageViewTarget, which plays the animation that many
        // times instead of repeating it endlessly.
        glide.load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                .into(new GlideDrawableImageViewTarget(view, loopCount));
    }
}
