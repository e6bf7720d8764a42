/*
 * Holds a recording setup and derives values from it: the bitrate is width × height × bits per
 * pixel (RES_720P at MEDIUM gives 1280 × 720 × 2 = 1843200), and a limit of zero or less gives 0.
 * Parcels hold the enum ordinals, in field order.
 */
package com.jmolsmobile.landscapevideocapture.configuration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for LandscapeVideoCamera's CaptureConfiguration: how VideoCaptureActivity records.
 * A maximum of -1 (or 0) means no limit.
 */
public class CaptureConfiguration implements Parcelable {
    final PredefinedCaptureConfigurations.CaptureResolution resolution;
    final PredefinedCaptureConfigurations.CaptureQuality quality;
    final int maxDurationSeconds;
    final int maxFileSizeMb;
    final boolean allowFrontCamera;
    final boolean quitAfterCapture;

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality,
                                int maxDurationSeconds, int maxFileSizeMb,
                                boolean allowFrontCamera, boolean quitAfterCapture) {
        this.resolution = resolution;
        this.quality = quality;
        this.maxDurationSeconds = maxDurationSeconds;
        this.maxFileSizeMb = maxFileSizeMb;
        this.allowFrontCamera = allowFrontCamera;
        this.quitAfterCapture = quitAfterCapture;
    }

    public int getVideoWidth() {
        return resolution.width;
    }

    public int getVideoHeight() {
        return resolution.height;
    }

    public int getVideoBitrate() {
        return resolution.width * resolution.height * quality.bitsPerPixel;
    }

    public int getMaxDurationMs() {
        return maxDurationSeconds > 0 ? maxDurationSeconds * 1000 : 0;
    }

    public long getMaxFileSizeBytes() {
        return maxFileSizeMb > 0 ? maxFileSizeMb * 1024L * 1024L : 0;
    }

    public boolean isFrontCameraAllowed() {
        return allowFrontCamera;
    }

    public boolean quitAfterCapture() {
        return quitAfterCapture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resolution.ordinal());
        dest.writeInt(quality.ordinal());
        dest.writeInt(maxDurationSeconds);
        dest.writeInt(maxFileSizeMb);
        dest.writeInt(allowFrontCamera ? 1 : 0);
        dest.writeInt(quitAfterCapture ? 1 : 0);
    }

    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel source) {
            return new CaptureConfiguration(
                    PredefinedCaptureConfigurations.CaptureResolution.values()[source.readInt()],
                    PredefinedCaptureConfigurations.CaptureQuality.values()[source.readInt()],
                    source.readInt(), source.readInt(), source.readInt() == 1, source.readInt() == 1);
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };
}
