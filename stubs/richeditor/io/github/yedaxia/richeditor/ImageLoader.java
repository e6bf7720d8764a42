package io.github.yedaxia.richeditor;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for yedaxia RichEditor's image loader interface: the app shows an image of the
 * editor in the given ImageView (the view is already laid out in the editor).
 */
public interface ImageLoader {
    void loadIntoImageView(ImageView imageView, Uri uri);
}
