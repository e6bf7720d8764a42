/*
 * launch calls onStart at once on the calling thread, then runs compress on a new thread and posts
 * onSuccess or onError to the main looper, so any exception from compress, such as a missing or
 * undecodable file, reaches onError. compress reads only the bounds first and doubles inSampleSize
 * while the halved longest side still reaches the limit. For example, 4000 px at level 1 decodes
 * at 2000 px, then one Matrix scales it to 1920 and rotates it. It writes to
 * cache/compressed_images under a name made from the time and the source path's hash.
 */
package image.compress.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the image compressor library: scales a picture file down and writes it again as
 * JPEG into a new file in the app's cache, on a background thread.
 * ImageCompressor.with(context).load(file).setCompressLevel(level).setCompressListener(l).launch();
 * Level 1 keeps the most (longest side up to 1920 px, quality 90), level 2 up to 1280 px at 80,
 * level 3 and above up to 960 px at 70. The picture is turned upright by its EXIF orientation.
 */
public class ImageCompressor {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File source;
    private int level = 1;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File source) {
        this.source = source;
        return this;
    }

    public ImageCompressor setCompressLevel(int level) {
        this.level = level;
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "ImageCompressor").start();
    }

    private File compress() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no such image file: " + source);
        }
        int maxSide = level <= 1 ? 1920 : level == 2 ? 1280 : 960;
        int quality = level <= 1 ? 90 : level == 2 ? 80 : 70;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        Matrix matrix = new Matrix();
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            float scale = maxSide / (float) longest;
            matrix.postScale(scale, scale);
        }
        int rotation = rotationOf(source);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compressed_images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(source.getAbsolutePath().hashCode()) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
