package com.jmolsmobile.landscapevideocapture.configuration;

/**
 * Stand-in for LandscapeVideoCamera's PredefinedCaptureConfigurations: the video sizes and
 * quality steps a capture can use.
 */
public class PredefinedCaptureConfigurations {

    /**
     * Landscape video size in pixels.
     */
    public enum CaptureResolution {
        RES_360P(640, 360), RES_480P(854, 480), RES_720P(1280, 720), RES_1080P(1920, 1080);

        public final int width;
        public final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Video bit rate, as bits per pixel of one second of video.
     */
    public enum CaptureQuality {
        LOW(1), MEDIUM(2), HIGH(4);

        public final int bitsPerPixel;

        CaptureQuality(int bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }
    }
}
