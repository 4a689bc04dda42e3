/*
 * The constructor registers for surface callbacks, so the camera opens and previews while the
 * surface exists and is released when the surface goes. toggleRecording alternates between
 * starting and stopping: starting hands the unlocked camera to a new MediaRecorder, and each stop
 * ends in releaseRecorder, which locks the camera back. A start reports onRecordingStarted or
 * onRecordFailed; a stop reports onRecordingFinished only when it ends cleanly, then
 * onRecordingError in every case.
 */
package com.zendanix.fingame_android.record.recorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.zendanix.fingame_android.record.VideoFile;
import com.zendanix.fingame_android.record.camera.CameraManager;
import com.zendanix.fingame_android.record.configuration.CaptureConfiguration;

import java.io.IOException;

/**
 * Records video from the camera with MediaRecorder into the video file, as configured, while the
 * camera preview shows on the given surface. A limit of duration or size ends the recording by
 * itself. Once its resources are released it cannot record again.
 */
public class VideoRecorder implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener {
    private final RecorderCallback callback;
    private final CaptureConfiguration config;
    private final VideoFile videoFile;
    private final CameraManager cameraManager;
    private final SurfaceHolder previewHolder;
    private final boolean frontCamera;
    private MediaRecorder mediaRecorder;
    /**
     * Guards stopRecording against a second stop and marks when toggleRecording should start
     * instead.
     */
    private boolean recording;
    /**
     * Once set, toggleRecording throws and surfaceCreated does nothing.
     */
    private boolean released;

    public VideoRecorder(RecorderCallback callback, CaptureConfiguration config, VideoFile videoFile,
                         CameraManager cameraManager, SurfaceHolder previewHolder, boolean frontCamera) {
        this.callback = callback;
        this.config = config;
        this.videoFile = videoFile;
        this.cameraManager = cameraManager;
        this.previewHolder = previewHolder;
        this.frontCamera = frontCamera;
        previewHolder.addCallback(this);
    }

    public void toggleRecording() throws AlreadyUsedException {
        if (released) {
            throw new AlreadyUsedException();
        }
        if (recording) {
            stopRecording(null);
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        // openCamera returns the camera already opened for the preview, so it is normally not
        // reopened here.
        if (!cameraManager.openCamera(frontCamera)) {
            callback.onRecordFailed("无法打开摄像头");
            return;
        }
        Camera camera = cameraManager.getCamera();
        try {
            // The camera must be unlocked before setCamera, or MediaRecorder cannot take it.
            cameraManager.unlockForRecording();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // sizes, then prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(config.getVideoWidth(), config.getVideoHeight());
            mediaRecorder.setVideoEncodingBitRate(config.getVideoBitrate());
            mediaRecorder.setAudioSamplingRate(config.getAudioSamplingRate());
            mediaRecorder.setAudioEncodingBitRate(config.getAudioBitrate());
            // With a locked orientation, a back camera whose sensor sits at 90 degrees gets hint
            // 90, as if the display were portrait.
            mediaRecorder.setOrientationHint(cameraManager.getRecordingOrientation(config.isOrientationLocked()));
            // Limits are set only when positive, since the getters return -1 for none.
            if (config.getMaxCaptureDuration() > 0) {
                mediaRecorder.setMaxDuration(config.getMaxCaptureDuration());
            }
            if (config.getMaxCaptureFileSize() > 0) {
                mediaRecorder.setMaxFileSize(config.getMaxCaptureFileSize());
            }
            mediaRecorder.setOutputFile(videoFile.getFullPath());
            mediaRecorder.setPreviewDisplay(previewHolder.getSurface());
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            callback.onRecordFailed("无法开始录制");
            return;
        }
        // Set only after start succeeds, so after a failed start the next toggle tries to start
        // again.
        recording = true;
        callback.onRecordingStarted();
    }

    /**
     * Ends a running recording; message tells why, or is null when the user stopped it.
     */
    public void stopRecording(String message) {
        if (!recording) {
            return;
        }
        // Cleared before stopping, so a limit event or second call arriving meanwhile returns
        // early.
        recording = false;
        try {
            // stop throws when too little was recorded; then the message is replaced and
            // onRecordingFinished is not sent.
            mediaRecorder.stop();
            callback.onRecordingFinished();
        } catch (RuntimeException e) {
            message = "录制时间太短，请重新录制";
        }
        releaseRecorder();
        // Sent on every stop, with null after a clean stop by the user.
        callback.onRecordingError(message);
    }

    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        // Only the duration and size limits end a recording; other info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording("已达到最长录制时间");
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecording("已达到最大文件大小");
        }
    }

    public void releaseAllResources() {
        // Set first, so a surface created afterwards does not reopen the camera.
        released = true;
        releaseRecorder();
        cameraManager.releaseCamera();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            // The camera is locked only after release, taking it back from MediaRecorder so the
            // preview can use it.
            cameraManager.lockAfterRecording();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (released) {
            return;
        }
        try {
            if (!cameraManager.openCamera(frontCamera)) {
                callback.onRecordFailed("无法打开摄像头");
                return;
            }
            cameraManager.startPreview(holder);
        } catch (IOException | RuntimeException e) {
            callback.onRecordFailed("无法显示摄像头画面");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A running recording is stopped before its camera is released.
        if (recording) {
            stopRecording(null);
        }
        cameraManager.releaseCamera();
    }
}
