package image.compress.api;

import java.io.File;

/**
 * Stand-in for the image compressor's CompressListener: told on the main thread when a
 * compression starts, and then the compressed file or the error.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
