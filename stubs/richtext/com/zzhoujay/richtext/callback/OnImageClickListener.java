package com.zzhoujay.richtext.callback;

import java.util.List;

/**
 * Stand-in for zzhoujay RichText's OnImageClickListener: told which image of a rendered text was
 * tapped, with the sources of all its images in order.
 */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
