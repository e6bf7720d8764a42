/*
 * Renders an HTML string into a TextView through Html.fromHtml, giving each img a drawable that
 * shows the placeholder and is then swapped for the Glide-loaded bitmap, or for the error image
 * when the source is empty or loading fails, after which the text is set again so it lays out
 * anew. Image spans are sorted by their position so a tap reports all sources in text order with
 * the tapped index. A static map from tag to texts lets clear(tag) cancel their Glide targets and
 * mark them cleared, so later results are ignored.
 */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for zzhoujay RichText: renders an HTML text into a TextView. Images (&lt;img src&gt;)
 * show a placeholder while Glide loads them, then the picture (or the error image when loading
 * fails); a tap on an image reports all image sources of the text and the tapped index.
 * Usage: RichText.from(html).imageClick(l).placeHolder(d).error(d).bind(tag).into(textView);
 * RichText.clear(tag) stops the loads of every text bound to tag.
 */
public class RichText {
    private static final Map<Object, List<RichText>> BOUND = new HashMap<Object, List<RichText>>();

    private final String source;
    private boolean autoFix = true;
    private boolean noImage;
    private boolean skipCache;
    private boolean clickable = true;
    private OnImageClickListener imageClickListener;
    private Drawable placeHolder;
    private Drawable errorImage;
    private TextView textView;
    private final List<SimpleTarget<Bitmap>> loads = new ArrayList<SimpleTarget<Bitmap>>();
    private boolean cleared;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /**
     * Whether images are scaled to the TextView's width (true by default).
     */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /**
     * Whether images are left out of the text.
     */
    public RichText noImage(boolean noImage) {
        this.noImage = noImage;
        return this;
    }

    /**
     * Whether images are loaded again instead of from Glide's caches.
     */
    public RichText skipCache(boolean skipCache) {
        this.skipCache = skipCache;
        return this;
    }

    /**
     * Whether links and images in the text react to taps (true by default).
     */
    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichText imageClick(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        return this;
    }

    public RichText placeHolder(Drawable placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichText error(Drawable errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    /**
     * Files this text under a tag, for RichText.clear(tag).
     */
    public RichText bind(Object tag) {
        synchronized (BOUND) {
            List<RichText> texts = BOUND.get(tag);
            if (texts == null) {
                texts = new ArrayList<RichText>();
                BOUND.put(tag, texts);
            }
            texts.add(this);
        }
        return this;
    }

    /**
     * Stops the image loads of every text bound to the tag and forgets them.
     */
    public static void clear(Object tag) {
        List<RichText> texts;
        synchronized (BOUND) {
            texts = BOUND.remove(tag);
        }
        if (texts != null) {
            for (RichText text : texts) {
                text.cancel();
            }
        }
    }

    private void cancel() {
        cleared = true;
        for (SimpleTarget<Bitmap> load : loads) {
            Glide.clear(load);
        }
        loads.clear();
    }

    public void into(TextView textView) {
        this.textView = textView;
        Spanned html = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                if (noImage) {
                    return new ImageDrawable();
                }
                ImageDrawable drawable = new ImageDrawable();
                drawable.show(placeHolder);
                load(src, drawable);
                return drawable;
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        final SpannableStringBuilder ordered = text;
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return ordered.getSpanStart(a) - ordered.getSpanStart(b);
            }
        });
        final List<String> sources = new ArrayList<String>();
        for (ImageSpan image : images) {
            sources.add(image.getSource());
        }
        if (clickable && imageClickListener != null) {
            for (int i = 0; i < images.length; i++) {
                final int index = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        imageClickListener.imageClicked(new ArrayList<String>(sources), index);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void load(String src, final ImageDrawable drawable) {
        if (src == null || src.length() == 0 || textView == null) {
            drawable.show(errorImage);
            return;
        }
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (!cleared) {
                    drawable.show(new BitmapDrawable(textView.getResources(), bitmap));
                    relayout();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (!cleared) {
                    drawable.show(errorImage);
                    relayout();
                }
            }
        };
        loads.add(target);
        Glide.with(textView.getContext().getApplicationContext()).load(src).asBitmap()
                .skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESULT)
                .into(target);
    }

    /**
     * Sizes every image to its content and lays the text out again.
     */
    private void relayout() {
        textView.setText(textView.getText());
    }

    /**
     * The drawable an image span holds: shows the placeholder, then the loaded picture, sized
     * to the TextView's width when autoFix is on.
     */
    private class ImageDrawable extends Drawable {
        private Drawable content;

        void show(Drawable content) {
            this.content = content;
            if (content == null) {
                setBounds(0, 0, 0, 0);
                return;
            }
            int width = Math.max(content.getIntrinsicWidth(), 1);
            int height = Math.max(content.getIntrinsicHeight(), 1);
            int available = textView == null ? 0 : textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (available <= 0 && textView != null) {
                available = textView.getResources().getDisplayMetrics().widthPixels;
            }
            if (autoFix && available > 0) {
                height = (int) ((long) height * available / width);
                width = available;
            }
            content.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (content != null) {
                content.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (content != null) {
                content.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (content != null) {
                content.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
