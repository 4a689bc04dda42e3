/*
 * Drives a once-per-second countdown on the live room's enter button. Each message carries the
 * remaining seconds under "time". While that value is above zero, the handler shows it, decrements
 * mLiveInfo.live.leftSeconds, and posts the next message with what 1 one second later. At zero or
 * below, it switches the button to its enter text with white color, enables mEnterBtnLayout, hides
 * the countdown icon and removes pending what 1 messages.
 */
package com.zendanix.fingame_android.fragment2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.util.TimeFormatter;

/**
 * 实现倒计时
 */
class CountdownHandler extends Handler {
    final LiveRoomFragment liveActivity;

    CountdownHandler(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        long time = msg.getData().getLong("time");
        if (time > 0L) {
            // The longer pre-purchase prefix appears only when enterFlg is neither 0 nor 1, and
            // not for the case of enterFlg 2 with a ticket of exactly 0.0.
            if (this.liveActivity.mLiveInfo.live.enterFlg != 0 && this.liveActivity.mLiveInfo.live.enterFlg != 1) {
                if (this.liveActivity.mLiveInfo.live.enterFlg != 2 || this.liveActivity.mLiveInfo.live.ticket != 0.0D) {
                    this.liveActivity.mEnterBtn.setText("预购成功，直播倒计时" + TimeFormatter.formatClock(time));
                } else {
                    this.liveActivity.mEnterBtn.setText("直播倒计时" + TimeFormatter.formatClock(time));
                }
            } else {
                this.liveActivity.mEnterBtn.setText("直播倒计时" + TimeFormatter.formatClock(time));
            }

            Bundle bundle = new Bundle();
            this.liveActivity.mLiveInfo.live.leftSeconds -= 1L;
            bundle.putLong("time", this.liveActivity.mLiveInfo.live.leftSeconds);
            Message next = this.liveActivity.countDownHandler.obtainMessage();
            next.what = 1;
            next.setData(bundle);
            this.liveActivity.countDownHandler.sendMessageDelayed(next, 1000L);
        } else {
            this.liveActivity.mEnterBtn.setText("进入直播间");
            this.liveActivity.mEnterBtn.setTextColor(this.liveActivity.getResources().getColor(R.color.white));
            this.liveActivity.mEnterBtnLayout.setEnabled(true);
            this.liveActivity.mCountDownIcon.setVisibility(View.GONE);
            this.liveActivity.countDownHandler.removeMessages(1);
        }

    }
}
