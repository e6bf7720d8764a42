/*
 * Runs one MediaStore query off the main thread and hands the list to the listener on the main
 * thread. For pictures, a LinkedHashMap keyed by parent directory keeps the folders in order of
 * their newest picture, and each folder's pictures newest first. Rows with no path, or whose file
 * is not on disk, are skipped. A RuntimeException during the query ends the scan but keeps the
 * items found so far.
 */
package com.local.resources;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.local.resources.bean.ImageBean;
import com.local.resources.bean.ImageFolderBean;
import com.local.resources.bean.InfoBean;
import com.local.resources.bean.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the local-media library's MediaLoadTask: queries the MediaStore on a background
 * thread and hands the result to the listener on the main thread, always as an ArrayList.
 * execute("M") finds the pictures, grouped into ImageFolderBeans by folder (newest first);
 * execute("V") finds the videos as VideoInfos (newest first). Any other type gives an empty list.
 */
public class MediaLoadTask extends AsyncTask<String, Void, ArrayList<InfoBean>> {
    private final Context context;
    private final LoadListener listener;

    public MediaLoadTask(Context context, LoadListener listener) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.listener = listener;
    }

    public interface LoadListener {
        <T extends InfoBean> void onLoaded(List<T> list);
    }

    @Override
    protected ArrayList<InfoBean> doInBackground(String... types) {
        String type = types.length > 0 ? types[0] : null;
        if ("M".equals(type)) {
            return loadImageFolders();
        } else if ("V".equals(type)) {
            return loadVideos();
        }
        return new ArrayList<InfoBean>();
    }

    @Override
    protected void onPostExecute(ArrayList<InfoBean> result) {
        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    private ArrayList<InfoBean> loadImageFolders() {
        Map<String, ImageFolderBean> folders = new LinkedHashMap<String, ImageFolderBean>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String dir = new File(path).getParent();
                ImageFolderBean folder = folders.get(dir);
                if (folder == null) {
                    String name = cursor.getString(1);
                    folder = new ImageFolderBean(name != null ? name : new File(dir).getName());
                    folders.put(dir, folder);
                }
                folder.getImages().add(new ImageBean(path));
            }
        } catch (RuntimeException e) {
            // No media provider or no read permission: the folders found so far are returned.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<InfoBean>(folders.values());
    }

    private ArrayList<InfoBean> loadVideos() {
        ArrayList<InfoBean> videos = new ArrayList<InfoBean>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Video.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String name = cursor.getString(1);
                videos.add(new VideoInfo(path, name != null ? name : new File(path).getName()));
            }
        } catch (RuntimeException e) {
            // No media provider or no read permission: the videos found so far are returned.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }
}
