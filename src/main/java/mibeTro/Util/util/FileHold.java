package mibeTro.Util.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a download stream to MyFilePaht.getSdkaPath() + dir + name + suffix.
 * Progress goes to the handler as what=tag, arg1=percent (0 to 100), arg2=100; when the file is
 * complete one more message carries arg1=101, above the max, to mark it finished.
 */
public class FileHold {

    public static final int PROGRESS_MAX = 100;

    //返回文件路径，失败时返回null
    public String StreamToFile(InputStream in, String name, String dir, String suffix, long contentLength, Handler handler, int tag) {
        File folder = new File(MyFilePaht.getSdkaPath() + dir);
        if (!folder.exists() && !folder.mkdirs()) {
            close(in);
            return null;
        }
        File target = new File(folder, name + suffix);
        // Written under a temporary name first, so a half-written file is never taken as done.
        File part = new File(folder, name + suffix + ".part");
        OutputStream out = null;
        try {
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long current = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (contentLength > 0) {
                    int percent = (int) Math.min(PROGRESS_MAX, current * PROGRESS_MAX / contentLength);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        send(handler, tag, percent);
                    }
                }
            }
            out.flush();
            out.close();
            out = null;
            if (target.exists() && !target.delete()) {
                return null;
            }
            if (!part.renameTo(target)) {
                return null;
            }
            send(handler, tag, PROGRESS_MAX + 1);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return null;
        } finally {
            close(out);
            close(in);
        }
    }

    private void send(Handler handler, int tag, int percent) {
        if (handler != null) {
            Message msg = handler.obtainMessage(tag, percent, PROGRESS_MAX);
            handler.sendMessage(msg);
        }
    }

    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

}
