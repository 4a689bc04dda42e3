/*
 * Keeps a paused stream alive with a still image and silence: start() prepares one bitmap, either
 * the configured pause image scaled to cover the encoder's video size and center-cropped, or a
 * black fill. It then starts a HandlerThread whose PauseHandler sends that bitmap through
 * frameCallback and pushes silent PCM until endTimeMs. The two classes share state through
 * package-private fields. setConfig should come before start, since start reads frame rate,
 * duration, image and loop flags from the config; stop() drops pending messages and the image.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;

/**
 * 后台推图片工具类
 */
public final class BackgroundPublisher {
    private static final String TAG = PauseHandler.class.getSimpleName();
    protected Runnable task;
    private final int MSG_FRAME = 1001;
    private final int MSG_AUDIO = 1002;

    private final int DEFAULT_PAUSE_TIME_MS = 300;
    private final int DEFAULT_FRAME_INTERVAL_MS = 100;

    private final int AUDIO_DELAY_MS = 3;

    int frameIntervalMs = DEFAULT_PAUSE_TIME_MS;
    /**
     * Absolute wall-clock deadline in milliseconds; both handler loops stop rescheduling once it
     * passes.
     */
    long endTimeMs = 0L;

    private PauseHandler handler = null;
    private HandlerThread handlerThread = null;

    byte[] silenceBuffer = null;

    Bitmap pauseBitmap = null;
    private boolean running = false;

    /**
     * Start of the audio time not yet covered by sent silence; PauseHandler advances it in whole
     * frame intervals.
     */
    long lastAudioTimeMs = 0L;
    int audioFrameIntervalMs = 0;

    FrameCallback frameCallback = null;

    private TXLivePushConfig config = null;

    private Context context = null;

    public BackgroundPublisher(Context context) {
        this.context = context;
    }
    
    /**
     * Removing pending messages before quitting keeps a stale frame, audio tick or end-of-pause
     * task from firing after a stop or restart.
     */
    private void releaseHandlers() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * 停止后台推流
     */
    public final void stop() {
        running = false;

        TXLog.e(TAG, "stop background publish");

        // With its messages removed, a stop before endTimeMs means the task given to start never
        // runs.
        releaseHandlers();
        pauseBitmap = null;
    }

    /**
     * 设置TXLivePushConfig
     * @param config TXLivePushConfig
     */
    public final void setConfig(TXLivePushConfig config) {
        this.config = config;
        // Zero is replaced with 48000 so the division below never divides by zero; the config
        // itself must be non-null because it is dereferenced at once.
        if (0 == this.config.mAudioSample) {
            this.config.mAudioSample = 48000;
        }

        // Whole milliseconds per 1024-sample frame, truncated: 48000 Hz gives 21 and 44100 Hz
        // gives 23.
        audioFrameIntervalMs = 1024000 / this.config.mAudioSample;
    }

    /**
     * 设置帧数据回调
     * @param callback FrameCallback
     */
    public final void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    /**
     * 开始后台推流
     * @param task Runnable
     */
    public final void start(Runnable task) {
        if (running) {
            TXLog.w(TAG, "start background publish return when started");
            return;
        }

        this.task = task;

        running = true;
        lastAudioTimeMs = System.currentTimeMillis();

        final int MAX_FPS = 20;
        final int MIN_FPS = 5;
        // No config or a non-positive fps gives 100 ms; otherwise fps is clamped to 5..20, so 30
        // fps gives 1000 / 20 = 50 ms and 2 fps gives 1000 / 5 = 200 ms.
        if (null == config || config.mPauseFps <= 0) {
            frameIntervalMs = DEFAULT_FRAME_INTERVAL_MS;
        } else {
            //帧率限制在5到20之间
            int pauseFps = config.mPauseFps < MAX_FPS ? config.mPauseFps : MAX_FPS;
            pauseFps = pauseFps > MIN_FPS ? pauseFps : MIN_FPS;
            frameIntervalMs = 1000 / pauseFps;
        }

        // mPauseTime counts seconds; the default is 300 * 1000 ms, that is 300 seconds from now.
        if (null == config || config.mPauseTime <= 0) {
            endTimeMs = System.currentTimeMillis() + (DEFAULT_PAUSE_TIME_MS * 1000);
        } else {
            endTimeMs = System.currentTimeMillis() + (config.mPauseTime * 1000);
        }

        //以360P为默认大小
        int VIDEO_WIDTH_360P = 640;
        int VIDEO_HEIGHT_360P = 360;

        try {
            // The encoder size replaces 640x360 only when at least two values come back, and both
            // the scaled image and the black fallback use it.
            int[] videoResolutionArray = TXRtmpApi.getVideoSize();
            if (videoResolutionArray != null && videoResolutionArray.length >= 2) {
                VIDEO_WIDTH_360P = videoResolutionArray[0];
                VIDEO_HEIGHT_360P = videoResolutionArray[1];
            }

            if (null != config && null != config.mPauseImg) {
                Bitmap scaleBitmap = config.mPauseImg;
                int bitmapWidth = scaleBitmap.getWidth();
                int bitmapHeight = scaleBitmap.getHeight();
                // Images over 1920 pixels on either side are dropped, leaving pauseBitmap null so
                // the black fallback is used.
                if (bitmapHeight > 1920 || bitmapWidth > 1920) {
                    scaleBitmap = null;
                    TXLog.w(TAG, "img size is not supported (" + bitmapWidth + "," + bitmapHeight + ")");
                } else {
                    final int defaultHeight = VIDEO_HEIGHT_360P;
                    final int defaultWidth = VIDEO_WIDTH_360P;

                    int toWidth = defaultWidth;
                    int toHeight = defaultHeight;

                    // 图片方向与目标尺寸方向一致，选择顶满高宽的缩放模式，否则选择顶满宽高的缩放模式
                    if ((float) defaultHeight / defaultWidth < (float) bitmapHeight / bitmapWidth) {
                        toHeight = defaultWidth * bitmapHeight / bitmapWidth;
                        if (toHeight % 2 != 0) {
                            toHeight += 1;
                        }

                        if (toHeight < defaultHeight) {// 如果有一边无法顶满，则直接缩放到目标尺寸
                            toHeight = defaultHeight;
                            toWidth = defaultWidth;
                        }
                    } else {
                        toWidth = defaultHeight * bitmapWidth / bitmapHeight;
                        if (toWidth % 2 != 0) {
                            toWidth += 1;
                        }

                        if (toWidth < defaultWidth) {// 如果有一边无法顶满，则直接缩放到目标尺寸
                            toHeight = defaultHeight;
                            toWidth = defaultWidth;
                        }
                    }

                    boolean isScaled = false;
                    // Skipped when the image already has the computed size; a 1280x720 image takes
                    // the else branch, gets 640x360 and is scaled by 0.5 on both axes.
                    if (bitmapWidth != toWidth || bitmapHeight != toHeight) {
                        float scaleWidth = ((float) toWidth) / bitmapWidth;
                        float scaleHeight = ((float) toHeight) / bitmapHeight;

                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);

                        scaleBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                        isScaled = true;
                    }

                    // Crops any image that is not already exactly the target size, whether or not
                    // it was scaled.
                    if ((toWidth != defaultWidth || toHeight != defaultHeight) && null != scaleBitmap) {
                        // For the 640x1138 example the crop window starts at (0, (1138 - 360) / 2)
                        // = (0, 389) and is 640x360.
                        scaleBitmap = Bitmap.createBitmap(scaleBitmap, (toWidth - defaultWidth) / 2, (toHeight - defaultHeight) / 2, defaultWidth, defaultHeight, null, false);
                    }
                }

                pauseBitmap = scaleBitmap;
                if (null != pauseBitmap) {
                    TXLog.w(TAG, "background publish prepare image in config sucess");
                }
            }

            // 仅推送黑色背景
            if (null == pauseBitmap) {
                TXLog.w(TAG, "background publish img is empty, add default img");
                Drawable drawable = new ColorDrawable(Color.BLACK);
                pauseBitmap = Bitmap.createBitmap(VIDEO_WIDTH_360P, VIDEO_HEIGHT_360P, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(pauseBitmap);
                drawable.draw(canvas);
            }
        } catch (Exception e) {
            // Errors are only logged; the thread still starts, and with a null pauseBitmap
            // PauseHandler sends no frames but keeps rescheduling until the deadline.
            e.printStackTrace();
            TXLog.e(TAG, "init publish img error");
        }

        releaseHandlers();

        handlerThread = new HandlerThread("TXBackgroundPublish");
        handlerThread.start();
        handler = new PauseHandler(this, handlerThread.getLooper());
        // Bit 0x01 of mPauseFlag starts the image loop and bit 0x02 the silence loop; with no
        // config neither is scheduled although running is true.
        if (config != null) {
            if ((config.mPauseFlag & 0x01) == 0x01) {
                handler.sendEmptyMessageDelayed(MSG_FRAME, frameIntervalMs);
            }

            if ((config.mPauseFlag & 0x02) == 0x02) {
                handler.sendEmptyMessageDelayed(MSG_AUDIO, AUDIO_DELAY_MS);
            }
        }

        TXLog.e(TAG, "start background publish with time:" + (endTimeMs - System.currentTimeMillis()) / 1000
                + ", fps:" + frameIntervalMs);
    }
}
