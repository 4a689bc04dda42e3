/*
 * Drives the recording screen's one-second clock and also relays upload progress. A message with
 * what 100 comes from OssUploadProgressListener and only moves activity.uploadProgress. Any other
 * message is a tick, and activity.recordState decides its effect: 10000 counts recording time
 * until a limit, 10003 counts playback up to timeLimit, and 10002 only redraws defaultTime. The
 * clock keeps going only because each tick posts the next what==1 message itself, so any branch
 * that does not post it ends the loop.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.util.StorageUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;

/**
 * 定时器Handler：每秒递增已录制时长并更新时间文本；当录制达到最大时长或超过最大文件大小时，
 * 自动切换为停止录制；同时负责显示上传进度信息（what==100时直接更新进度）。
 *
 * 逻辑整理：
 * 1. 若 message.what == 100，表示来自上传进度回调，仅更新上传进度条；直接返回
 * 2. 其他情况视为计时 tick：
 *    - 计算当前录制文件大小（MB）
 *    - 若处于录制状态（recordState == 10000）：
 *      * 若未达到最大时长，且文件大小未达上限或不大于0：继续计时，每次+1000ms，并更新时间文本后经 timerHandler 续约下一次
 *      * 否则：停止录制，更新按钮样式与文字，移除计时器消息
 *    - 若处于回放状态（recordState == 10003）：按1秒步长累加播放时间并显示；若未到录制结束时长，继续计时；否则切换为停止状态（10002）并复位UI
 *    - 若已处于停止状态（recordState == 10002）：简单刷新时间文本
 *
 * 备注：时间格式使用 TimeFormatter.formatTimestamp("mm:ss") 展示；录制/播放计时均以毫秒累加，UI层展示用分秒。
 */
class CourseMp3RecordTickHandler extends Handler {
    final CourseMp3RecordActivity activity;

    CourseMp3RecordTickHandler(CourseMp3RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // arg1 already holds a 0-100 percentage from the progress listener, so it goes straight to
        // the bar and leaves the timer state alone.
        if (msg.what == 100) {
            final int percent = msg.arg1;
            activity.uploadProgress.setProgress(percent);
            return;
        }

        double mbSize = StorageUtil.getFileSizeMb(activity.recordFile);
        if (activity.recordState == 10000) {
            // Recording goes on while playedTime differs from maxDurationMs and the file is under
            // maxRecordSize or no larger than 0 MB. The time test is exact equality: with
            // maxDurationMs 60000 and playedTime starting at 0, sixty ticks each add 1000, and the
            // sixty-first tick stops.
            if (activity.playedTime != activity.maxDurationMs &&
                    (!(mbSize >= activity.maxRecordSize) || !(mbSize > 0))) {
                activity.playedTime += 1000;
                // timeLimit keeps the recorded length so the playback branch knows where to stop.
                activity.timeLimit = activity.playedTime;
                activity.defaultTime = TimeFormatter.formatTimestamp(activity.playedTime, "mm:ss");
                activity.timeText.setText(activity.defaultTime);
                activity.timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // Only the size limit shows a toast; reaching maxDurationMs stops without one.
                if(mbSize >= activity.maxRecordSize) {
                    ToastUtil.showToast(activity, "您的录制文件大小已达到上限");
                }
                activity.recordState = 10002;
                activity.statusText.setVisibility(View.VISIBLE);
                activity.statusText.setText(activity.getResources().getString(R.string.crfa_course_record_status_stop));
                activity.leftDiscIcon.clearAnimation();
                activity.rightDiscIcon.clearAnimation();
                activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.background_course_record_pause));
                activity.timeText.setTextColor(activity.getResources().getColor(R.color.theme_text_grey));
                activity.timeText.setText(activity.defaultTime);
                activity.timerHandler.removeMessages(1);
                activity.mp3Recorder.b();
                activity.updateButtons();
            }
        } else if (activity.recordState == 10003) {
            activity.playedTime += 1000;
            String finalText = TimeFormatter.formatTimestamp(activity.playedTime, "mm:ss");
            activity.timeText.setText(finalText);
            // Playback stops on the first tick where playedTime reaches timeLimit. With timeLimit
            // 5000 and a start at 0, the fifth tick shows 00:05 and resets the UI.
            if (activity.playedTime < activity.timeLimit) {
                activity.timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                activity.recordState = 10002;
                activity.statusText.setVisibility(View.VISIBLE);
                activity.statusText.setText(activity.getResources().getString(R.string.crfa_course_record_status_stop));
                activity.leftDiscIcon.clearAnimation();
                activity.rightDiscIcon.clearAnimation();
                activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.background_course_record_pause));
                activity.timeText.setTextColor(activity.getResources().getColor(R.color.theme_text_grey));
                activity.timeText.setText(finalText);
                activity.timerHandler.removeMessages(1);
                activity.updateButtons();
            }
        } else if (activity.recordState == 10002) {
            // No next message is posted here, so the loop dies out once the state is stopped.
            activity.timeText.setText(activity.defaultTime);
        }
    }
}
