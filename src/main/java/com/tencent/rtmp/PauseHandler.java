/*
 * Runs BackgroundPublisher's two timed loops on its HandlerThread, reading and updating the
 * publisher's fields directly. Message 1001 copies pauseBitmap's pixels into a byte array for
 * frameCallback and repeats every frameIntervalMs until endTimeMs, then runs the publisher's task
 * once. Message 1002 polls every 3 ms and sends silent PCM to catch up with elapsed audio time.
 */
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 后台推流execute handler
 */
class PauseHandler extends Handler {

    final BackgroundPublisher publisher;

    public PauseHandler(BackgroundPublisher BackgroundPublisher, Looper looper) {
        super(looper);
        publisher = BackgroundPublisher;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1001: 推送图片帧
        if (msg.what == 1001) {
            try {
                if (publisher.pauseBitmap != null && !publisher.pauseBitmap.isRecycled()) {
                    int width = publisher.pauseBitmap.getWidth();
                    int height = publisher.pauseBitmap.getHeight();
                    //分配空间，每个像素4字节所以*4
                    ByteBuffer buffer = ByteBuffer.allocateDirect(width * height << 2);

                    publisher.pauseBitmap.copyPixelsToBuffer(buffer);
                    // copyPixelsToBuffer leaves the position at the end, so rewinding is needed
                    // before the bytes are read out.
                    buffer.rewind();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);

                    if (publisher.frameCallback != null) {
                        publisher.frameCallback.onFrame(data, width, height);
                    }
                }

                if (System.currentTimeMillis() < publisher.endTimeMs) {
                    sendEmptyMessageDelayed(1001, publisher.frameIntervalMs);
                } else {
                    // Reached once the deadline passes; the task is cleared after running so it
                    // fires at most once, and the frame loop ends here.
                    if (null != publisher.task) {
                        publisher.task.run();
                    }

                    publisher.task = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        // 1002: 推送静音音频
        } else if (msg.what == 1002) {
            long now = System.currentTimeMillis();
            // One silence block is sent per whole interval elapsed and the remainder is kept: with
            // a 21 ms interval and 50 ms elapsed, count = 2 and lastAudioTimeMs becomes now - 8.
            if (now - publisher.lastAudioTimeMs >= publisher.audioFrameIntervalMs) {
                int count = (int) ((now - publisher.lastAudioTimeMs) / publisher.audioFrameIntervalMs);

                for (int i = 0; i < count; i++) {
                    if (null == publisher.silenceBuffer) {
                        publisher.silenceBuffer = new byte[2048];
                        Arrays.fill(publisher.silenceBuffer, (byte) 0);
                    }

                    TXRtmpApi.sendAudioWithPCM(publisher.silenceBuffer, true, true);
                }
                publisher.lastAudioTimeMs = now - (now - publisher.lastAudioTimeMs) % publisher.audioFrameIntervalMs;
            }

            // Unlike the frame loop, the audio loop just stops at the deadline without running the
            // task.
            if (System.currentTimeMillis() < publisher.endTimeMs) {
                sendEmptyMessageDelayed(1002, 3L);
            }
        }
    }
}
