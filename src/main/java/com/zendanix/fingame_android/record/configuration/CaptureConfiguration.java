/*
 * All values are fixed in a constructor, and the getters convert the stored limits into the units
 * MediaRecorder takes. The parcel constructor and writeToParcel must keep the same order of seven
 * ints, or the object arrives from the intent with its values swapped.
 */
package com.zendanix.fingame_android.record.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendanix.fingame_android.record.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.zendanix.fingame_android.record.configuration.PredefinedCaptureConfigurations.CaptureResolution;

/**
 * How a video is captured: size, bit rate, the limits that end a recording (-1 for none), whether
 * the recording time shows, and whether the recording keeps the portrait orientation. Passed to
 * the capture screen in its intent.
 */
public class CaptureConfiguration implements Parcelable {
    /**
     * The audio settings are constants: no constructor or parcel entry changes them, so every
     * configuration records with the same audio.
     */
    private static final int AUDIO_SAMPLING_RATE = 44100;
    private static final int AUDIO_BIT_RATE = 128000;
    private int videoWidth = CaptureResolution.RES_720P.width;
    private int videoHeight = CaptureResolution.RES_720P.height;
    /**
     * The defaults match RES_720P with MEDIUM quality: 1280 * 720 * 2 = 1,843,200 bits per second.
     */
    private int videoBitrate = CaptureResolution.RES_720P.width * CaptureResolution.RES_720P.height
            * CaptureQuality.MEDIUM.bitsPerPixel;
    /**
     * Kept in seconds and megabytes; the getters treat zero and below as no limit.
     */
    private int maxDurationSecs = -1;
    private int maxFileSizeMb = -1;
    private boolean showTimer = true;
    /**
     * When true, CameraManager computes the recording rotation as if the display were upright,
     * whatever its real rotation.
     */
    private boolean lockOrientation = true;

    public CaptureConfiguration() {
    }

    public CaptureConfiguration(CaptureResolution resolution, CaptureQuality quality, int maxDurationSecs,
                                int maxFileSizeMb, boolean showTimer, boolean lockOrientation) {
        videoWidth = resolution.width;
        videoHeight = resolution.height;
        // The largest choice, 1920 * 1080 * 4 = 8,294,400, stays well inside int range.
        videoBitrate = resolution.width * resolution.height * quality.bitsPerPixel;
        this.maxDurationSecs = maxDurationSecs;
        this.maxFileSizeMb = maxFileSizeMb;
        this.showTimer = showTimer;
        this.lockOrientation = lockOrientation;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
     * value.
     */
    private CaptureConfiguration(Parcel in) {
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoBitrate = in.readInt();
        maxDurationSecs = in.readInt();
        maxFileSizeMb = in.readInt();
        // Booleans travel as ints; only 1 reads back as true.
        showTimer = in.readInt() == 1;
        lockOrientation = in.readInt() == 1;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getAudioSamplingRate() {
        return AUDIO_SAMPLING_RATE;
    }

    public int getAudioBitrate() {
        return AUDIO_BIT_RATE;
    }

    /** In milliseconds; -1 for no limit. */
    public int getMaxCaptureDuration() {
        // Seconds become milliseconds: 30 gives 30000, while 0 and -1 both give -1.
        return maxDurationSecs > 0 ? maxDurationSecs * 1000 : -1;
    }

    /** In bytes; -1 for no limit. */
    public long getMaxCaptureFileSize() {
        // The long factors keep large limits from overflowing int: 5 gives 5 * 1024 * 1024 =
        // 5,242,880 bytes.
        return maxFileSizeMb > 0 ? maxFileSizeMb * 1024L * 1024L : -1;
    }

    public boolean isTimerVisible() {
        return showTimer;
    }

    public boolean isOrientationLocked() {
        return lockOrientation;
    }

    /**
     * Both cameras may be used; the capture screen switches by starting itself again.
     */
    public boolean isCameraSwitchingEnabled() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(videoBitrate);
        dest.writeInt(maxDurationSecs);
        dest.writeInt(maxFileSizeMb);
        dest.writeInt(showTimer ? 1 : 0);
        dest.writeInt(lockOrientation ? 1 : 0);
    }

    /**
     * Android's Parcelable mechanism finds this field to rebuild the configuration from an
     * intent's extras.
     */
    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel in) {
            return new CaptureConfiguration(in);
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };
}
