/*
 * Gives the app's storage root, which the image saver and FileHold build their paths on, along
 * with static helpers that read, measure, delete and format files. The size and delete helpers
 * walk a folder tree depth-first. Saving a bitmap runs on MyThreadPool and reports back through a
 * Handler.
 */
package mibeTro.Util.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import mibeTro.Util.app.MyApplication;

/**
 * The app's file folder and file helpers.
 */
public class MyFilePaht {

    //应用文件根目录
    public static String getSdkaPath() {
        Context context = MyApplication.getInstance().getAppContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // internal files folder is used.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    //图片宽高 {宽, 高}，读不出时为 {0, 0}
    public static int[] getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; a failed decode can leave -1 in the
        // size fields, which the return clamps to 0.
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    //Uri对应的文件路径
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path, like a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is asked for; with no row or a column index of -1, path stays
            // null, as it does for schemes other than file and content.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    //文件或文件夹大小（字节）
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    //大小格式化为 B/KB/MB/GB
    public static String FormetFileSize(long size) {
        // e.g. 1536 gives "1.50KB" and 5000000 gives "4.77MB"; sizes under 1024 print as whole
        // bytes.
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    //删除文件或文件夹
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because a folder must be empty before its own delete
        // succeeds.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Saves a loaded image under getSdkaPath()/image, named after the url. Tells the handler
     * what=1 when it was saved before, what=2 when saved now, what=0 on failure.
     */
    public static void loaderImageUrl(final String url, final Bitmap bitmap, final Handler handler) {
        // Messages are sent from a pool thread and handled on the thread that owns the handler's
        // looper.
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                File folder = new File(getSdkaPath() + "/image");
                // The name is the last path segment without the query, e.g. ".../pics/b.png?v=2"
                // gives "b.png"; a url ending in "/" falls back to its hashCode.
                String plain = url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
                String name = plain.substring(plain.lastIndexOf('/') + 1);
                if (name.length() == 0) {
                    name = String.valueOf(url.hashCode());
                }
                // Any other extension gets ".jpg" appended, so "photo.webp" is saved as
                // "photo.webp.jpg" in JPEG format.
                if (!name.toLowerCase().endsWith(".jpg") && !name.toLowerCase().endsWith(".png")) {
                    name = name + ".jpg";
                }
                File file = new File(folder, name);
                // A file of the same name is kept as it is and not rewritten, even if the bitmap
                // differs.
                if (file.exists()) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                FileOutputStream out = null;
                try {
                    if (!folder.exists() && !folder.mkdirs()) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    out = new FileOutputStream(file);
                    Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    // Quality 100; the PNG format ignores the quality value.
                    bitmap.compress(format, 100, out);
                    out.flush();
                    handler.sendEmptyMessage(2);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is removed so that a later call does not find it and take
                    // it for a saved copy.
                    file.delete();
                    handler.sendEmptyMessage(0);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

}
