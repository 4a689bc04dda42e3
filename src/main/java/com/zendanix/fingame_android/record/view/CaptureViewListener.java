/*
 * The four clicks VideoCaptureView reports; onSwitchCamera receives the facing to switch to.
 */
package com.zendanix.fingame_android.record.view;

/**
 * The buttons of a VideoCaptureView.
 */
public interface CaptureViewListener {

    void onToggleRecording();

    void onAcceptRecording();

    void onCancelRequested();

    void onSwitchCamera(boolean useFrontFacing);
}
