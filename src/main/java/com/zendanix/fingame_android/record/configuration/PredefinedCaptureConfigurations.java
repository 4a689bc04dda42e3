package com.zendanix.fingame_android.record.configuration;

/**
 * The video sizes and qualities a capture can be configured with.
 */
public class PredefinedCaptureConfigurations {

    public enum CaptureResolution {
        RES_1080P(1920, 1080), RES_720P(1280, 720), RES_480P(640, 480);

        final int width;
        final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Bits per pixel of a frame; the bit rate is width * height times this.
     */
    public enum CaptureQuality {
        HIGH(4), MEDIUM(2), LOW(1);

        final int bitsPerPixel;

        CaptureQuality(int bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }
    }
}
