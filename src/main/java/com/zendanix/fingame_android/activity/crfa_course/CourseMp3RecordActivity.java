/*
 * Records an MP3 for a course, plays it back and uploads it to OSS. recordState drives the screen:
 * -1 before any recording, 10000 while the recorder runs, 10002 once it has stopped (or from the
 * start when a "url" extra is given), and 10003 while the MediaPlayer plays. The play button moves
 * the state through -1, 10000, 10002 and 10003, then back to 10002, and updateButtons sets the
 * cancel and upload buttons for each state. Upload first asks CourseApi for STS credentials; the
 * OssStsConfigResponse arrives on the EventBus, and onEventMainThread builds the client and starts
 * the put request with a callback body.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event2.OssStsConfigResponse;
import com.zendanix.fingame_android.model.crfa.CallbackBodyModel;
import com.zendanix.fingame_android.model.crfa.GetOssSTSConfigModel;
import com.zendanix.fingame_android.util.StorageUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 课程录音界面
 *
 */
public class CourseMp3RecordActivity extends BaseActivity {

    /**
     * One RotateAnimation is shared by both disc icons. It turns through 360 degrees every 3
     * seconds and repeats without end, from the start of recording or playback until it is cleared
     * on stop.
     */
    private Animation rotateAnimation;
    private TextView hintText;
    ImageView leftDiscIcon;
    ImageView rightDiscIcon;
    TextView timeText;
    ImageView playButton;
    private ImageView cancelButton;
    private ImageView uploadButton;
    TextView statusText;
    LinearLayout uploadPanel;
    ProgressBar uploadProgress;

    MP3Recorder mp3Recorder;
    MediaPlayer mediaPlayer;

    /**
     * Replaced in onCreate by the "id" extra, which is null if that extra is absent. It is sent as
     * uuid in the upload callback body.
     */
    String courseId = "0";
    /**
     * Set in onCreate from the "time" extra, converted from seconds to milliseconds; for example
     * 90 becomes 90000.
     */
    long timeLimit = 0;
    long playedTime;
    int recordState;
    boolean isDetail;

    String defaultTime = "00:00";
    private String url;

    /**
     * Set in onCreate in the same units as StorageUtil.getAvailableStorageMb().
     */
    double maxRecordSize;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    long maxDurationMs = 30 * 60 * 1000;

    File recordFile;
    Handler timerHandler = new CourseMp3RecordTickHandler(this);
    private OSSAsyncTask uploadTask;

    private void bindViews() {
        leftDiscIcon = (ImageView) findViewById(R.id.leftDiscIcon);
        rightDiscIcon = (ImageView) findViewById(R.id.rightDiscIcon);
        playButton = (ImageView) findViewById(R.id.playButton);
        cancelButton = (ImageView) findViewById(R.id.cancelButton);
        uploadButton = (ImageView) findViewById(R.id.uploadButton);
        hintText = (TextView) findViewById(R.id.hintText);
        timeText = (TextView) findViewById(R.id.timeText);
        statusText = (TextView) findViewById(R.id.statusText);
        uploadProgress = (ProgressBar) findViewById(R.id.uploadProgress);
        uploadPanel = (LinearLayout) findViewById(R.id.uploadPanel);

        playButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        initAnimation();
        startHintFade();
        updateButtons();
    }

    /**
     * States 10000 and 10003 disable both buttons. State -1 enables only cancel, and 10002 enables
     * both. Any non-empty url is checked last and disables upload again, even in 10002. Any other
     * state value, such as the int default 0, leaves the buttons unchanged apart from that url
     * check.
     */
    final void updateButtons() {
        if (recordState == -1) {
            cancelButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_cancel_enable));
            cancelButton.setClickable(true);

            uploadButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_upload_disable));
            uploadButton.setClickable(false);

        } else if (recordState == 10000 || recordState == 10003) {
            cancelButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_cancel_disable));
            cancelButton.setClickable(false);

            uploadButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_upload_disable));
            uploadButton.setClickable(false);
        } else if (recordState == 10002) {
            cancelButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_cancel_enable));
            cancelButton.setClickable(true);

            uploadButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_upload_enable));
            uploadButton.setClickable(true);
        }

        if (!TextUtils.isEmpty(url)) {
            uploadButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_upload_disable));
            uploadButton.setClickable(false);
        }
    }

    private void initAnimation() {
        // The pivot is half the view's width and height, so each disc spins around its own centre.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
    }

    /**
     * State -1 leaves at once. State 10002 with no url asks for confirmation first, and the
     * popup's confirm finishes. States 10000 and 10003 do nothing here, and cancel is disabled in
     * those states.
     */
    @Override
    public void finishWithCleanup() {
        if (recordState == -1) {
            finish();
        } else if (recordState == 10002) {
            if (TextUtils.isEmpty(url)) {
                if (MessagePopup.popupWindow == null || !MessagePopup.isShowing()) {
                    MessagePopup.showWithFlag(this, playButton, this, getResources().getString(R.string.confirm_cancel), false);
                }
            } else {
                finish();
            }
        }
    }

    public void startHintFade() {
        // Alpha goes from 0 to fully visible in the first 20% of the run (1 second of 5), then
        // fades back to 0 by the end. The animation runs only once.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.2f, 1.0f),
                Keyframe.ofFloat(1.0f, 0f));

        ObjectAnimator hintFadeAnimation = ObjectAnimator.ofPropertyValuesHolder(hintText, alpha).setDuration(5000);
        hintFadeAnimation.setRepeatCount(0);
        hintFadeAnimation.start();
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelButton:
                finishWithCleanup();
                break;
            case R.id.uploadButton:
                // The upload panel is swapped for a progress bar until a reply arrives. The
                // failure branch of onEventMainThread swaps them back.
                CourseApi.getInstance().requestOssSTSConfig();

                uploadPanel.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.VISIBLE);
                break;
            case R.id.title:
                // Hides the popup, calls a() on any upload task that has been started, then
                // finishes the activity.
                MessagePopup.hide();
                if (uploadTask != null) {
                    uploadTask.a();
                }
                finish();
                break;
            case R.id.playButton: {
                if (recordState == -1) {
                    // Recording does not start when less than 3.0 units of storage are free.
                    if (StorageUtil.getAvailableStorageMb() < 3.0) {
                        ToastUtil.showToast(this, "您的存储空间不足，无法录制音频，请清除部分文件后尝试");
                    } else {
                        // The recorder starts first; state and UI switch only once it is running.
                        try {
                            mp3Recorder.a();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(this, "录音启动失败，请重试");
                            return;
                        }

                        recordState = 10000;
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(getResources().getString(R.string.recording));
                        leftDiscIcon.startAnimation(rotateAnimation);
                        rightDiscIcon.startAnimation(rotateAnimation);
                        playButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_pause));
                        timeText.setTextColor(getResources().getColor(R.color.F7E148));
                        // The first timer message is due one second after recording starts.
                        timerHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                } else if (recordState == 10000) {
                    // The state and the UI switch before mp3Recorder.b() is called. The timer
                    // message is removed and the time text goes back to "00:00".
                    recordState = 10002;
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.record_hint));
                    leftDiscIcon.clearAnimation();
                    rightDiscIcon.clearAnimation();
                    playButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_play));
                    timeText.setTextColor(getResources().getColor(R.color.CFFFFFF));
                    timerHandler.removeMessages(1);
                    timeText.setText(defaultTime);

                    mp3Recorder.b();
                } else if (recordState == 10002) {//准备回放阶段
                    recordState = 10003;

                    // After playback is paused the player is released and set to null, so in that
                    // flow each playback gets a new MediaPlayer.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.setOnCompletionListener(new CourseMp3PlaybackCompletionListener(this));

                    try {
                        // With no url the local recording is played. When the screen was opened
                        // with a url, that remote source is played instead.
                        if (TextUtils.isEmpty(url)) {
                            mediaPlayer.setDataSource(recordFile.getPath());
                        } else {
                            mediaPlayer.setDataSource(url);
                        }
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                    } catch (IOException e) {
                        // On failure the player is released and the state goes back to 10002, so
                        // the next tap tries again. The return skips updateButtons, but the state
                        // is the same as before the tap.
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        recordState = 10002;
                        return;
                    }

                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.playing));
                    leftDiscIcon.startAnimation(rotateAnimation);
                    rightDiscIcon.startAnimation(rotateAnimation);
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.course_mp3_record_pause));
                    timeText.setTextColor(getResources().getColor(R.color.F5F5F5));
                    timeText.setText("00:00");
                    playedTime = 0;
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else if (recordState == 10003) {//正在回放阶段，需要转到暂停状态
                    recordState = 10002;

                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.record_hint));
                    leftDiscIcon.clearAnimation();
                    rightDiscIcon.clearAnimation();
                    playButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_play));
                    timeText.setTextColor(getResources().getColor(R.color.CFFFFFF));
                    timeText.setText(defaultTime);
                    timerHandler.removeMessages(1);
                }
                // Runs after each state change made by the play button. Both early returns above
                // leave the state as it was before the tap, so skipping this call changes nothing.
                updateButtons();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record_mp3);

        url = getIntent().getStringExtra("url");
        courseId = getIntent().getStringExtra("id");
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        // Seconds from the extra, converted to milliseconds.
        timeLimit = getIntent().getLongExtra("time", 0) * 1000;

        double availableSpace = StorageUtil.getAvailableStorageMb();
        // 3072 is unboxed and widened to double, then capped at the free space minus 2. Example:
        // with 100 free it becomes 98; with 5000 free it stays 3072.
        maxRecordSize = Integer.valueOf(3072);
        if (maxRecordSize > availableSpace - 2) {
            maxRecordSize = availableSpace - 2;
        } else {
            maxRecordSize = Integer.valueOf(3072);
        }

        // bindViews calls updateButtons while recordState is still the int default 0, which
        // matches none of its state branches. At that point only the url check applies.
        bindViews();

        String root = AppConfig.ROOT_DIR;
        File fileDir = new File(root + "/mp3/");

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // The file name carries the current time in milliseconds, so each launch records into a
        // separately named temporary file.
        String realName = "crazyVoice_" + System.currentTimeMillis() + "_temp.mp3";
        recordFile = new File(fileDir, realName);
        mp3Recorder = new MP3Recorder(recordFile);//初始化录音

        if (TextUtils.isEmpty(url)) {
            recordState = -1;
        } else {
            // A screen opened with a url starts in 10002, so the first tap plays that url. Upload
            // is disabled here directly, because updateButtons has not yet run with this state.
            recordState = 10002;
            uploadButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_course_mp3_upload_disable));
            uploadButton.setClickable(false);

            statusText.setText(getResources().getString(R.string.record_hint));
            statusText.setVisibility(View.VISIBLE);
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This removes the pending timer message. If recording is still running, it calls
        // mp3Recorder.b() as the stop branch does, and it releases any player.
        timerHandler.removeMessages(1);
        if (recordState == 10000) {
            mp3Recorder.b();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OssStsConfigResponse response) {
        if (response.code == 0) {
            final GetOssSTSConfigModel config = response.ossConfig;
            String accessKeyId = config.accessKeyId;
            String accessKeySecret = config.accessKeySecret;
            String stsToken = config.securityToken;
            final String callbackUrl = config.callbackUrl;

            // The credential is built from the key id, secret and security token returned in the
            // STS reply.
            OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
            OSS ossClient = new OSSClient(getApplicationContext(), "https://oss-cn-beijing.aliyuncs.com", credential);

            final String baseDir = config.baseDir;
            final String bucket = config.bucket;
            String expiration = config.expiration;
            // The object key is baseDir followed by the local file name; for example "audio/" and
            // "crazyVoice_123_temp.mp3" give "audio/crazyVoice_123_temp.mp3".
            final String objectKey = baseDir + recordFile.getName();

            PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, objectKey, recordFile.getPath());
            // An anonymous HashMap subclass fills the callback parameters in its instance
            // initializer. The JSON body is built once, at this point, from the current courseId,
            // the user ticket, the object key and the file name.
            putObjectRequest.a(new HashMap<String, String>() {
                {
                    CallbackBodyModel body = new CallbackBodyModel();
                    body.uuid = courseId;
                    body.ticket = UserApi.getUserTicket().ticket;
                    body.newFileName = objectKey;
                    body.originalFileName = recordFile.getName();

                    String bodyString = new Gson().toJson(body);

                    put("callbackUrl", callbackUrl);
                    put("callbackBodyType", "application/json");
                    put("callbackBody", bodyString);
                }
            });

            //设置oss相关请求头
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.a("application/octet-stream");
            try {
                // If this throws IOException, the trace is printed and the request goes ahead
                // without this metadata value.
                metadata.b(BinaryUtil.b(recordFile.getPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            putObjectRequest.a(metadata);

            //设置上传回调
            putObjectRequest.a(new OssUploadProgressListener(this));
            // uploadTask is kept so that confirming the leave popup cancels it.
            uploadTask = ossClient.a(putObjectRequest, new OssUploadCallback(this));

        } else {
            // Code 1001 gets its own toast and every other non-zero code gets a general one. In
            // both cases the upload panel comes back so the user can try again.
            if (response.code == 1001) {
                ToastUtil.showToast(this, "网络连接失败，请重新上传");
            } else {
                ToastUtil.showToast(this, "上传失败，请重新尝试");
            }

            uploadPanel.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
        }
    }
}
