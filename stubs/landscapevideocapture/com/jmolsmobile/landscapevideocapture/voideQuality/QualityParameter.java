package com.jmolsmobile.landscapevideocapture.voideQuality;

import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;

/**
 * Stand-in for the capture library's QualityParameter: maps a quality level (0 low, 1 medium,
 * 2 high) to a video size and a bit-rate step.
 */
public class QualityParameter {

    public static PredefinedCaptureConfigurations.CaptureResolution getResolution(int level) {
        PredefinedCaptureConfigurations.CaptureResolution[] all = PredefinedCaptureConfigurations.CaptureResolution.values();
        return all[Math.max(0, Math.min(level, all.length - 1))];
    }

    public static PredefinedCaptureConfigurations.CaptureQuality getQuality(int level) {
        PredefinedCaptureConfigurations.CaptureQuality[] all = PredefinedCaptureConfigurations.CaptureQuality.values();
        return all[Math.max(0, Math.min(level, all.length - 1))];
    }
}
