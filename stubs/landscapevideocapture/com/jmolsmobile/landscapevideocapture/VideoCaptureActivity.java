package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dordaro.xdzx.R;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.voideQuality.QualityParameter;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for LandscapeVideoCamera's VideoCaptureActivity: records a video with the device
 * camera and microphone (android.hardware.Camera + MediaRecorder) into an MP4 file.
 * Extras: "com.jmolsmobile.extracaptureconfiguration" (CaptureConfiguration; a high-quality
 * one when absent) and "com.jmolsmobile.extraoutputfilename" (file name, or a path; a time-stamped
 * name when absent). Files without a directory go to the app's Movies folder.
 * When a recording is done, the activity broadcasts "camera" with the file under "filePath" (the
 * app's video list uploads it from there), sets RESULT_OK with the path under the file-name
 * extra, and closes when the configuration asks to quit after a capture.
 */
public class VideoCaptureActivity extends Activity implements SurfaceHolder.Callback {
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureConfiguration configuration;
    private SurfaceHolder surfaceHolder;
    private Button recordButton;
    private TextView timerText;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private File outputFile;
    private long recordStart;

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - recordStart) / 1000;
            timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_capture);
        configuration = getIntent().getParcelableExtra(EXTRA_CAPTURE_CONFIGURATION);
        if (configuration == null) {
            configuration = new CaptureConfiguration(QualityParameter.getResolution(2), QualityParameter.getQuality(2),
                    -1, -1, true, true);
        }
        SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);
        timerText = (TextView) findViewById(R.id.capture_timer);
        recordButton = (Button) findViewById(R.id.capture_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        View switchButton = findViewById(R.id.capture_switch);
        switchButton.setVisibility(configuration.isFrontCameraAllowed() && Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                            ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                    releaseCamera();
                    openCamera();
                }
            }
        });
    }

    private File outputFile() {
        String name = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (name == null || name.length() == 0) {
            name = System.currentTimeMillis() + ".mp4";
        }
        File file = new File(name);
        if (file.isAbsolute()) {
            return file;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Movies");
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, R.string.capture_no_camera, Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (Exception e) {
            // The recording does not need the preview.
        }
        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // already stopped
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * The supported video size nearest to the configured one.
     */
    private int[] videoSize() {
        int width = configuration.getVideoWidth();
        int height = configuration.getVideoHeight();
        try {
            List<Camera.Size> sizes = camera.getParameters().getSupportedVideoSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                for (Camera.Size size : sizes) {
                    if (Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                        best = size;
                    }
                }
                return new int[]{best.width, best.height};
            }
        } catch (RuntimeException e) {
            // no size list: the configured size is used
        }
        return new int[]{width, height};
    }

    private void startRecording() {
        if (!openCamera()) {
            return;
        }
        outputFile = outputFile();
        int[] size = videoSize();
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(size[0], size[1]);
            recorder.setVideoEncodingBitRate(configuration.getVideoBitrate());
            recorder.setVideoFrameRate(30);
            if (configuration.getMaxDurationMs() > 0) {
                recorder.setMaxDuration(configuration.getMaxDurationMs());
            }
            if (configuration.getMaxFileSizeBytes() > 0) {
                recorder.setMaxFileSize(configuration.getMaxFileSizeBytes());
            }
            recorder.setOutputFile(outputFile.getAbsolutePath());
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                            || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopRecording();
                            }
                        });
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            outputFile.delete();
            Toast.makeText(this, R.string.capture_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        recordStart = System.currentTimeMillis();
        handler.post(timer);
        recordButton.setText(R.string.capture_stop);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                // the camera was not unlocked
            }
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(timer);
        recordButton.setText(R.string.capture_record);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            recorded = false;
        }
        releaseRecorder();
        if (!recorded) {
            outputFile.delete();
            // A failed recording only shows a toast and keeps the activity open; the library
            // activity ends instead with its RESULT_ERROR code and an error-message extra.
            Toast.makeText(this, R.string.capture_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String path = outputFile.getAbsolutePath();
        // The library activity sends no such broadcast; this one sends "camera" only to the app's
        // own package.
        Intent recordedVideo = new Intent("camera");
        recordedVideo.setPackage(getPackageName());
        recordedVideo.putExtra("filePath", path);
        sendBroadcast(recordedVideo);
        // The result is set as soon as recording stops; the library activity first shows the
        // recorded video with accept and decline buttons, and declining returns RESULT_CANCELED.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, path));
        if (configuration.quitAfterCapture()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        stopRecording();
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null && recorder == null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                // The recording does not need the preview.
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null && recorder == null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // already stopped
            }
        }
    }
}
