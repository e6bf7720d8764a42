package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/**
 * Stand-in for zzhoujay RichText's ImageFixCallback: the stages of loading one image of a
 * rendered text. The stand-in RichText takes no such callback, so only the type is given.
 */
public interface ImageFixCallback {
    void onInit(ImageHolder holder);

    void onLoading(ImageHolder holder);

    void onSizeReady(ImageHolder holder, int width, int height);

    void onImageReady(ImageHolder holder, int width, int height);

    void onFailure(ImageHolder holder, Exception e);
}
