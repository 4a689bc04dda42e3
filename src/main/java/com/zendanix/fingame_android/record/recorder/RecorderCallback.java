package com.zendanix.fingame_android.record.recorder;

/**
 * What a VideoRecorder tells the capture screen.
 */
public interface RecorderCallback {

    void onRecordingStarted();

    /** The recording was stopped and its file is complete. */
    void onRecordingFinished();

    /**
     * The recorder has stopped and released the recording, with the reason when it stopped by
     * itself or failed to stop cleanly (null when the user stopped it).
     */
    void onRecordingError(String errorMessage);

    /** The camera could not be opened or the recording could not start. */
    void onRecordFailed(String errorMessage);
}
