/*
 * Handles one publisher event for LivePublisher: some codes first adjust the running publisher,
 * then the code and bundle go to the user listener if one is set. Code 1005 applies a new
 * resolution and bitrate to the single active video source, and 1006 applies a lower bitrate to
 * every active source. Code -1310 stops screen recording, and 1103 turns hardware acceleration off
 * and reapplies the config.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import com.tencent.rtmp.video.EncodeParams;

final class PublisherEventTask implements Runnable {

    final LivePublisher publisher;
    final Bundle        params;
    final int           eventCode;

    PublisherEventTask(LivePublisher livePublisher, int event, Bundle bundle) {
        publisher = livePublisher;
        eventCode = event;
        params = bundle;
    }

    @Override
    public final void run() {
        if (eventCode == 1005 && publisher.publishing) {
            //向上调整分辨率 和 目标码率
            int targetBitrate = params.getInt("EVT_PARAM1", 0);
            int videoResolution = params.getInt("EVT_PARAM2", -1);
            // Without a resolution in the bundle the task returns here, so the user listener is
            // not notified of this event.
            if (videoResolution < 0) {
                return;
            }

            if (null != publisher.config) {
                publisher.config.mVideoResolution = videoResolution;
            }

            if (null != publisher.config) {
                publisher.config.mVideoBitrate = targetBitrate;
            }

            // Only the first available source is reconfigured, checked in the order screen
            // capture, beauty view, raw encoder; the local params shadows the bundle field inside
            // each branch.
            if (null != publisher.screenCapture) {
                EncodeParams params = LivePublisher.access$2200(publisher, false, false);
                publisher.screenCapture.a(params);
                TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + videoResolution + ",bitrate to " + targetBitrate);
            } else if (null != publisher.beautyView && null != publisher.config) {
                // The beauty view is restarted to take the new size; stopBeautyView can clear
                // beautyView, so it is fetched again from videoView before the beauty and
                // whitening levels are reapplied.
                publisher.stopBeautyView();
                // stopBeaytView会置空mBeautySurface,再次初始化
                if (null == publisher.beautyView) {
                    publisher.beautyView = publisher.videoView.getBeautySurfaceView();
                }
                publisher.videoView.setUseBeautyView(true);

                // The preview switch runs later through mainHandler instead of inline here.
                publisher.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        publisher.videoView.setScreenPreview(true, 0);
                    }
                });

                publisher.beautyView.b(publisher.config.mBeautyLevel);
                publisher.beautyView.c(publisher.config.mWhiteningLevel);
                TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + videoResolution + ",bitrate to " + targetBitrate);
            } else if (null != publisher.encoderHolder) {
                EncodeParams params = LivePublisher.access$2200(publisher, true, publisher.publishMode != 3);
                publisher.encoderHolder.a(params);
                TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + videoResolution + ",bitrate to " + targetBitrate);
            }

        } else if (eventCode == 1006 && publisher.publishing) {
            //向下调整 目标码率
            int targetBitrate = params.getInt("EVT_PARAM1", 0);
            if (null != publisher.config) {
                publisher.config.mVideoBitrate = targetBitrate;
            }

            // Unlike 1005, the bitrate change goes to every non-null source, not just the first.
            if (null != publisher.screenCapture) {
                publisher.screenCapture.a(targetBitrate);
                TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + targetBitrate);
            }

            if (null != publisher.beautyView) {
                publisher.beautyView.d(targetBitrate);
                TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + targetBitrate);
            }

            if (null != publisher.encoderHolder) {
                publisher.encoderHolder.a(targetBitrate);
                TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + targetBitrate);
            }
        } else if (eventCode == -1310) {
            publisher.stopScreenRecord();
        } else if (eventCode == 1103) {
            // This path needs publisher.config to be non-null.
            publisher.config.setHardwareAcceleration(false);
            publisher.setConfig(publisher.config);
        }


        if (null != publisher.userListener) {
            // For -1307, LivePublisher.access$3700 runs before the listener sees the event.
            if (eventCode == -1307) {
                LivePublisher.access$3700(publisher);
            }

            publisher.userListener.onPushEvent(eventCode, params);
        }
    }
}
