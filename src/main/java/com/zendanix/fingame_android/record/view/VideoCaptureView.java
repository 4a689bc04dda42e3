/*
 * Builds all child views in code: a full-size preview surface, a thumbnail over it, a timer at the
 * top and a bottom row of four text buttons. The record button starts the view's own timer,
 * independent of the recorder, on the first press; showIdle, showRecordingFinished and showPreview
 * each stop it, keeping the measured length that getFinishTimeLongLabel returns until showIdle
 * clears it. Clicks are forwarded to the listener only once one is set.
 */
package com.zendanix.fingame_android.record.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The camera side of the capture screen: the camera preview, the recording time, a record/stop
 * button and a camera switch while capturing, and, once a clip is recorded, its thumbnail with
 * accept and cancel buttons. The buttons are reported to the listener.
 */
public class VideoCaptureView extends FrameLayout implements View.OnClickListener {
    private final SurfaceView preview;
    private final ImageView thumbnail;
    private final TextView timerText;
    private final TextView recordButton;
    private final TextView switchButton;
    private final TextView acceptButton;
    private final TextView cancelButton;
    /**
     * Redraws the time elapsed since recordStart once a second and reposts itself until stopTimer
     * removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime(SystemClock.elapsedRealtime() - recordStart);
            postDelayed(this, 1000);
        }
    };
    private CaptureViewListener listener;
    private boolean frontFacing;
    /**
     * Tracks only this view's timer, not whether the recorder actually started.
     */
    private boolean recording;
    private long recordStart;
    /**
     * Survives stopTimer so the length can be read until showIdle resets it.
     */
    private long recordedMillis;

    public VideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        // Children draw in the order added, so the thumbnail covers the preview, and the timer and
        // buttons lie above both.
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timerText = new TextView(context);
        addView(timerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        recordButton = addButton(buttons, "录制");
        switchButton = addButton(buttons, "切换摄像头");
        acceptButton = addButton(buttons, "确定");
        cancelButton = addButton(buttons, "取消");
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        // Starts in the ready state, with accept and cancel hidden.
        showIdle();
    }

    private TextView addButton(LinearLayout buttons, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        // Padding is in pixels, so the buttons look smaller on denser screens.
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(this);
        buttons.addView(button);
        return button;
    }

    public SurfaceHolder getPreviewSurfaceHolder() {
        return preview.getHolder();
    }

    public void setRecordingButtonInterface(CaptureViewListener listener) {
        this.listener = listener;
    }

    public void setCameraSwitchingEnabled(boolean enabled) {
        switchButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setCameraFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public void setTimerVisible(boolean visible) {
        timerText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Ready to record: the live preview and the record button. */
    public void showIdle() {
        stopTimer();
        // Reset before showTime so the timer reads 00:00 and an old length is not returned later.
        recordedMillis = 0;
        showTime(0);
        thumbnail.setVisibility(GONE);
        recordButton.setText("录制");
        recordButton.setVisibility(VISIBLE);
        acceptButton.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
    }

    /** The recording has ended; its length is kept for getFinishTimeLongLabel. */
    public void showRecordingFinished() {
        stopTimer();
        recordButton.setText("录制");
    }

    /** A recorded clip: its thumbnail (when there is one) with accept and cancel. */
    public void showPreview(Bitmap bitmap) {
        stopTimer();
        thumbnail.setImageBitmap(bitmap);
        // A null bitmap leaves the thumbnail hidden and the preview surface showing.
        thumbnail.setVisibility(bitmap != null ? VISIBLE : GONE);
        recordButton.setVisibility(GONE);
        switchButton.setVisibility(GONE);
        acceptButton.setVisibility(VISIBLE);
        cancelButton.setVisibility(VISIBLE);
    }

    /** The length of the last recording in milliseconds. */
    public long getFinishTimeLongLabel() {
        return recordedMillis;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing, and the timer does not start either.
        if (listener == null) {
            return;
        }
        if (v == recordButton) {
            // Only a press while idle starts the timer; the stopping press leaves it running until
            // a show method stops it.
            if (!recording) {
                recording = true;
                recordStart = SystemClock.elapsedRealtime();
                recordButton.setText("停止");
                // Removing any queued tick first keeps only one tick running.
                removeCallbacks(tick);
                post(tick);
            }
            listener.onToggleRecording();
        } else if (v == switchButton) {
            // Asks for the opposite facing; frontFacing itself changes only through
            // setCameraFacing.
            listener.onSwitchCamera(!frontFacing);
        } else if (v == acceptButton) {
            listener.onAcceptRecording();
        } else if (v == cancelButton) {
            listener.onCancelRequested();
        }
    }

    private void stopTimer() {
        // Only a running timer measures a length, so a second call keeps the first measurement.
        if (recording) {
            recording = false;
            recordedMillis = SystemClock.elapsedRealtime() - recordStart;
            showTime(recordedMillis);
        }
        removeCallbacks(tick);
    }

    /**
     * Whole seconds only, and minutes are not capped at 59: 75,400 ms gives 75 seconds, shown as
     * 01:15.
     */
    private void showTime(long millis) {
        long seconds = millis / 1000;
        timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
