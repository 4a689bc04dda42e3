/*
 * Receives the accelerated play URL for a link-mic session and restarts the player on it with
 * low-latency settings and the session's auth parameters.
 */
package com.tencent.rtmp;

import android.os.Bundle;

final class PlayUrlCallback implements TXLivePlayer.AccelerateUrlCallback {

    final TXLivePlayer player;
    final String       accSecret;
    final String       accTime;
    final String       bizId;
    final String       sessionId;

    PlayUrlCallback(TXLivePlayer livePlayer, String secret, String time, String bizid, String session) {
        player = livePlayer;
        accSecret = secret;
        accTime = time;
        bizId = bizid;
        sessionId = session;
    }

    @Override
    public final void onAccelerateUrl(String url) {
        // A null URL means the lookup failed; the listener gets event 2006 with an empty bundle.
        if (null == url) {
            TXLog.e("TXLivePlayer", "linkmicStartPlay, getAccelerateStreamPlayUrl failed");
            if (null != player.mListener) {
                player.mListener.onPlayEvent(2006, new Bundle());
            }
            return;
        }

        // An empty mPlayUrl means the player was stopped while the URL was being fetched, so the
        // result is dropped.
        if (null == player.mPlayUrl || player.mPlayUrl.length() == 0) {
            TXLog.e("TXLivePlayer", "linkmicStartPlay, livePlayer have been stopped");
            return;
        }

        //连麦加速播放开启AEC、自动缓存调节
        if (null != player.mConfig) {
            player.mConfig.enableAEC(true);
            player.mConfig.setAutoAdjustCacheTime(true);
            // Equal minimum and maximum pin the auto-adjusted cache at 0.2 s.
            player.mConfig.setMinAutoAdjustCacheTime(0.2f);
            player.mConfig.setMaxAutoAdjustCacheTime(0.2f);
        }
        player.enableHardwareDecode(true);

        // Any existing query is cut off from the first '?', so only txSecret, txTime, bizid and
        // session_id are sent.
        if (url.indexOf("?") != -1) {
            url = url.substring(0, url.indexOf("?"));
        }

        url += "?txSecret=" + accSecret + "&txTime=" + accTime + "&bizid=" + bizId + "&session_id=" + sessionId;
        player.normalStartPlay(url, player.getPlayType(url));
    }
}
