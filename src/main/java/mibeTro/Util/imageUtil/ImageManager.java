/*
 * Single entry point for image loading. Each load method takes the context from MyApplication and
 * builds a Glide request, adding a placeholder, a scale mode or the nested RoundTransformation
 * where asked. Other helpers decode a local file, grab a video frame, clear Glide's caches and
 * blur a bitmap with a separable box blur. The one instance is created on the first getInstance
 * call and holds no state of its own.
 */
package mibeTro.Util.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import mibeTro.Util.app.MyApplication;

/**
 * Loads images through Glide. Loads run against the application context, so a load that
 * finishes after its screen has closed does no harm.
 */
public class ImageManager {

    private static ImageManager instance;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * MyApplication sets its instance in onCreate, so these methods work only after the
     * application object has been created.
     */
    private Context context() {
        return MyApplication.getInstance().getAppContext();
    }

    public void setImage(ImageView imageView, String url) {
        Glide.with(context()).load(url).into(imageView);
    }

    public void setImage(ImageView imageView, String url, int placeholderRes) {
        // The same resource serves as placeholder and error image, so a failed load looks like one
        // still loading.
        Glide.with(context()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    //mode 1 裁剪铺满，2 完整显示，其他按原样
    public void setImage(Context context, String url, int mode, ImageView imageView) {
        DrawableRequestBuilder<String> request = Glide.with(context()).load(url);
        // Mode 1 crops the image to fill the view, mode 2 scales it to fit whole, and any other
        // value keeps Glide's default.
        if (mode == 1) {
            request = request.centerCrop();
        } else if (mode == 2) {
            request = request.fitCenter();
        }
        request.into(imageView);
    }

    //圆角图片，radius为像素
    public void setRectangleImage(ImageView imageView, String url, int radius) {
        setRectangleImage(imageView, url, radius, 0);
    }

    //圆角图片，placeholderRes为0时不设占位图
    public void setRectangleImage(ImageView imageView, String url, int radius, int placeholderRes) {
        Context context = context();
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new RoundTransformation(context, radius, false));
        // 0 is never a valid resource id, so it serves to mean no placeholder.
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(imageView);
    }

    public void setCircularImage(ImageView imageView, String url) {
        Context context = context();
        // In circle mode the radius is not used, so 0 is passed.
        Glide.with(context).load(url).bitmapTransform(new RoundTransformation(context, 0, true)).into(imageView);
    }

    public void getBit(String url, SimpleTarget<Bitmap> target) {
        // asBitmap makes Glide hand the target a decoded Bitmap rather than a Drawable.
        Glide.with(context()).load(url).asBitmap().into(target);
    }

    public void setImaeView(Context context, ImageView imageView, Uri uri) {
        Glide.with(context()).load(uri).into(imageView);
    }

    public void displayFromSDCard(ImageView imageView, String path) {
        Glide.with(context()).load(new File(path)).into(imageView);
    }

    public Bitmap localImageToBitmap(String path, BitmapFactory.Options options) {
        // Returns null when the file cannot be decoded; options may set a sample size or ask for
        // bounds only.
        return BitmapFactory.decodeFile(path, options);
    }

    //视频第一帧
    public Bitmap getVoideBit(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time given, the retriever returns a frame at or near the start of the video.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // release runs on both paths to free the native retriever; an error from release
            // itself is dropped so it cannot hide the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    //清除磁盘缓存，须在子线程调用
    public void clearDiskCache() {
        Glide.get(context()).clearDiskCache();
    }

    //清除内存缓存，须在主线程调用
    public void clearMemory() {
        Glide.get(context()).clearMemory();
    }

    /**
     * Blurs a copy of the bitmap: it is scaled down, box-blurred in a few passes and returned at
     * the small size (the view stretches it).
     */
    public Bitmap doBlur(Bitmap source) {
        if (source == null) {
            return null;
        }
        // The blur works at a quarter size, so 400x300 becomes 100x75. That cuts the pixel count
        // sixteenfold and widens the blur once the view stretches it back.
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs, and leaves source
        // untouched.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = 4;
        // Three rounds of a horizontal then vertical box pass, each with a 9-pixel window (radius
        // 4), come close to a Gaussian blur. Each pass reads the previous pass's output.
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each ARGB channel over a window of radius pixels along one row or column, writing
     * to a new array so pixels already blurred in this pass are not read back.
     */
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the pixels actually summed. For
                // example, at i = 0 with radius 4 only 5 pixels are averaged, so the edges do not
                // darken.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    // Pixels are stored row-major: a horizontal pass walks row line, and a
                    // vertical pass walks column line at stride width.
                    int c = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps the alpha byte from being read as negative.
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                // Integer division truncates each channel average, which always stays within 0 to
                // 255.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }

    /**
     * Rounds the corners by radius pixels, or crops to a centred circle.
     */
    private static class RoundTransformation extends BitmapTransformation {

        private final int radius;
        /**
         * true crops the image to a centred circle and ignores radius; false keeps the full bitmap
         * and rounds its corners.
         */
        private final boolean circle;

        RoundTransformation(Context context, int radius, boolean circle) {
            super(context);
            this.radius = radius;
            this.circle = circle;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int left = 0, top = 0;
            // Circle mode first takes the centred square; for example, 300x200 gives size 200,
            // left 50 and top 0.
            if (circle) {
                int size = Math.min(width, height);
                left = (width - size) / 2;
                top = (height - size) / 2;
                width = size;
                height = size;
            }
            // A bitmap of the right size is reused from Glide's pool when one is free; otherwise a
            // new one is allocated.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shader is shifted only when the square comes from off the top-left corner, so
            // the centre of the source is what gets drawn.
            if (left != 0 || top != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            RectF rect = new RectF(0, 0, width, height);
            if (circle) {
                canvas.drawOval(rect, paint);
            } else {
                // radius is in pixels and is used for both the x and y corner curves.
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so circles and each corner radius are cached
            // apart.
            return "ImageManager.Round" + (circle ? "circle" : radius);
        }
    }

}
