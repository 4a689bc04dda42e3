/*
 * Records a video with the camera, lets the user play it back or preview a remote one, and uploads
 * the recorded file to object storage. onCreate restores state, binds views and builds the camera
 * and recorder; recorder callbacks and clicks then move the static captureState between idle,
 * paused and playing, which decides what play, close and back do. Confirming sets the activity
 * result and requests temporary storage credentials, and onEventMainThread builds and starts the
 * upload when they arrive. EventBus registration lasts from onCreate to onDestroy.
 */
package com.zendanix.fingame_android.record;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event2.OssStsConfigResponse;
import com.zendanix.fingame_android.model.crfa.CallbackBodyModel;
import com.zendanix.fingame_android.model.crfa.GetOssSTSConfigModel;
import com.zendanix.fingame_android.record.camera.CameraManager;
import com.zendanix.fingame_android.record.camera.DefaultCamera;
import com.zendanix.fingame_android.record.configuration.CaptureConfiguration;
import com.zendanix.fingame_android.record.recorder.AlreadyUsedException;
import com.zendanix.fingame_android.record.recorder.RecorderCallback;
import com.zendanix.fingame_android.record.recorder.VideoRecorder;
import com.zendanix.fingame_android.record.view.CaptureViewListener;
import com.zendanix.fingame_android.record.view.VideoCaptureView;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

/**
 * Activity that allows capturing videos. A {@link CaptureConfiguration} can be
 * passed in the intent.
 */
public class VideoCaptureActivity extends BaseActivity implements View.OnClickListener, RecorderCallback, CaptureViewListener {

    /**
     * Which camera to open; read from the camera-facing extra and passed to both the recorder and
     * the capture view.
     */
    private boolean frontCamera;

    // -1: idle, 10002: video ready or paused, 10003: video playing
    public static int captureState;

    /**
     * Output file, taken from saved state or the intent in restoreState; package-private so other
     * classes in this package can read it.
     */
    VideoFile videoFile = null;

    /**
     * Set once the recorder reports it started; saved across recreation and decides whether
     * initCamera shows a thumbnail or the idle view.
     */
    private boolean hasRecorded = false;
    /**
     * When true, the record control plays back the existing clip instead of recording; set after a
     * pause or a recording error.
     */
    private boolean resumePending = false;

    private Handler handler = new Handler();

    // UI Tools
    private VideoCaptureView captureView;
    ImageView playPauseButton;
    private ImageView playPauseAltButton;
    private ImageView confirmButton;
    private ImageView closeButton;
    TextView statusText;
    TextView timeText;

    LinearLayout previewLayout;

    private TextView hintText;
    private VideoView videoView;
    ProgressBar uploadProgress;

    // recoder configuration
    private CaptureConfiguration captureConfig;

    private CameraManager cameraManager;
    private VideoRecorder recorder;
    /**
     * Playback time counter, reset to zero each time playback starts from the paused state.
     */
    long elapsedMillis;
    /**
     * Remote video from the url extra; when present the activity opens in preview mode and plays
     * this instead of the local file.
     */
    private String videoUrl;
    boolean detailMode;

    /**
     * Assigned only when credentials arrive in onEventMainThread, so it stays null until an upload
     * has begun.
     */
    com.alibaba.sdk.android.oss.internal.OSSAsyncTask uploadTask;

    /**
     * Taken from the capture view's getFinishTimeLongLabel each time playback starts from paused.
     */
    long finishTime = 0;

    /**
     * Shown in timeText when playback is paused.
     */
    String elapsedLabel = "00:00";
    /**
     * Replaced in onCreate by the id extra, which is null when that extra is absent.
     */
    String uuid = "0";


    /**
     * Holds this activity; togglePlayback posts its what=1 message a second after playback starts
     * and clears it on pause.
     */
    Handler progressHandler = new ProgressHandler(
            VideoCaptureActivity.this);

    //<editor-fold desc="Lifecycle">
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.attach(this);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videocapture);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before bindViews and initCamera, because the recorder built there needs
        // captureConfig, videoFile and frontCamera.
        restoreState(savedInstanceState);
        videoUrl = getIntent().getStringExtra("url");
        uuid = getIntent().getStringExtra("id");
        detailMode = getIntent().getBooleanExtra("isDetail", false);
        // Views must be bound before the preview branch below and before initCamera, which reads
        // captureView's surface holder.
        bindViews();
        // A url extra means preview mode: state 10002 so the next toggle plays, with the video
        // view shown in place of the camera view.
        if (!TextUtils.isEmpty(videoUrl)) {
            captureState = 10002;

            statusText.setText("预览");
            previewLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            captureView.setVisibility(View.GONE);

            videoView.setVideoPath(videoUrl);
            // Start, resume and pause in a row leave the view paused until togglePlayback restarts
            // it.
            videoView.start();
            videoView.resume();
            videoView.pause();
        } else {
            captureState = -1;
        }
        initCamera();
        // Subscribes to OssStsConfigResponse, handled by onEventMainThread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cameraManager is set by initCamera during onCreate, so it exists here.
        cameraManager.releaseCamera();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A result from a child instance, such as the one onSwitchCamera starts with request code
        // 111, is passed straight to this activity's caller, and this instance closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onPause() {
        // Only an instance that really started recording is stopped; setting resumePending makes
        // the record control play the clip afterwards.
        if (recorder != null && hasRecorded) {
            recorder.stopRecording(null);
            captureState = 10002;
            resumePending = true;
        }
        // Recorder resources are released on every pause, whether or not recording happened.
        stopRecorder();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Both keys are read back by readSavedRecorded and createVideoFile when the activity is
        // recreated.
        outState.putBoolean("com.jmolsmobile.savedrecordedboolean", hasRecorded);
        outState.putString("com.jmolsmobile.savedoutputfilename", videoFile.getFullPath());
        super.onSaveInstanceState(outState);
    }
    //</editor-fold>


    //<editor-fold desc="UI Event Handling">
    @Override
    public void onToggleRecording() {
        try {
            if (resumePending) {
                togglePlayback();
            } else {
                // State becomes 10002 before the recorder toggles, so a back press during or after
                // recording asks for confirmation instead of closing.
                captureState = 10002;
                recorder.toggleRecording();
            }
        } catch (final AlreadyUsedException e) {
            // Only thrown after the recorder has released its resources
            Logger.log("VideoCapture_Activity", "Cannot toggle recording after cleaning up all resources");
        }
    }

    @Override
    public void onAcceptRecording() {
        // Same steps as the confirm button in onClick: hide the preview controls, show upload
        // progress, then set the result and request credentials.
        previewLayout.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.VISIBLE);
        returnResult();
    }

    @Override
    public void onCancelRequested() {
        cancelCapture();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithCleanup, so it is ignored while playing and asks for
        // confirmation once a clip exists.
        cancelCapture();
    }
    //</editor-fold>

    //<editor-fold desc="Camera Control">
    private void initCamera() {
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final int rotation = display.getRotation();
        // Rotation and camera are fixed here; a camera switch relaunches the activity instead of
        // rebuilding them.
        cameraManager = new CameraManager(new DefaultCamera(), display.getRotation());
        recorder = new VideoRecorder(this, captureConfig, videoFile, cameraManager, captureView.getPreviewSurfaceHolder(), frontCamera);
        captureView.setRecordingButtonInterface(this);
        captureView.setCameraSwitchingEnabled(captureConfig.isCameraSwitchingEnabled());
        captureView.setCameraFacing(frontCamera);
        // After recreation with a saved recording, the clip's thumbnail replaces the idle camera
        // view.
        if (hasRecorded) {
            captureView.showPreview(createVideoPreview());
        } else {
            captureView.showIdle();
        }
        captureView.setTimerVisible(captureConfig.isTimerVisible());
    }

    @Override
    public void onSwitchCamera(boolean useFrontFacing) {
        // Relaunches this activity with the same extras plus the requested facing; its result
        // returns through onActivityResult as request 111.
        final Intent intent = new Intent(this, VideoCaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("com.jmolsmobile.extracamerafacing", useFrontFacing);
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
    }

    @Override
    public void onRecordFailed(final String errorMessage) {
        showError(errorMessage);
    }

    private void showError(final String message) {
        Toast.makeText(getApplicationContext(), "Can't capture video: " + message, Toast.LENGTH_LONG).show();
        // Reports the failure to the caller with result code 222 and the message under the
        // error-message extra, then closes.
        final Intent errorInfo = new Intent();
        errorInfo.putExtra("com.jmolsmobile.extraerrormessage", message);
        setResult(222, errorInfo);
        finish();
    }

    @Override
    public void onRecordingError(final String errorMessage) {
        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
        // Keeps what was recorded so far: the control switches to playback, the thumbnail is shown
        // and the recorder is released.
        resumePending = true;
        captureView.showPreview(createVideoPreview());
        stopRecorder();
    }

    @Override
    public void onRecordingStarted() {
        // Marks that a file exists, which onPause, onSaveInstanceState and initCamera rely on.
        hasRecorded = true;
    }

    @Override
    public void onRecordingFinished() {
        captureView.showRecordingFinished();
    }

    final void updateButtons() {
        // Idle allows only close, playing (or 10000) disables both buttons, paused enables both.
        // With a remote url the confirm button stays disabled in every state, since that check
        // runs last.
        if (captureState == -1) {
            closeButton.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
            closeButton.setClickable(true);
            confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.blue_check_enabled_icon));
            confirmButton.setClickable(false);
        } else if (captureState == 10000
                || captureState == 10003) {
            closeButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.back_enabled_icon));
            closeButton.setClickable(false);
            confirmButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.blue_check_enabled_icon));
            confirmButton.setClickable(false);
        } else if (captureState == 10002) {
            closeButton.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
            closeButton.setClickable(true);
            confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.blue_check));
            confirmButton.setClickable(true);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            confirmButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.blue_check_enabled_icon));
            confirmButton.setClickable(false);
        }
    }

    private void returnResult() {
        // Set before uploading, so the caller gets RESULT_OK with the file path whenever this
        // activity finishes, unless a later cancel replaces it with RESULT_CANCELED.
        final Intent result = new Intent();
        result.putExtra("com.jmolsmobile.extraoutputfilename", videoFile.getFullPath());
        setResult(RESULT_OK, result);
        // The activity stays open; the upload goes on when the credential response arrives.
        requestUploadConfig();
    }

    protected void cancelCapture() {
        // RESULT_CANCELED is set even when finishWithCleanup decides not to close.
        setResult(RESULT_CANCELED);
        finishWithCleanup();
    }

    @Override
    public void finishWithCleanup() {
        // -1 has nothing to keep and closes at once; 10000 and 10003 ignore the request while
        // playing; 10002 asks first. The popup is shown only when none exists or the current one
        // is hidden, so repeated back presses don't stack popups.
        if (captureState == -1) {
            finish();
        } else if (captureState == 10000
                || captureState == 10003) {
            return;
        } else if (captureState == 10002) {
            boolean closePopup = MessagePopup.popupWindow == null
                    || !MessagePopup.isShowing();
            if (closePopup) {
                // This activity is passed as the popup's listener, which is how clicks reach
                // onClick.
                MessagePopup.showWithFlag(this, statusText, this,
                        getResources().getString(R.string.quit_login_hint),
                        false);
            }
        }
    }

    private void stopRecorder() {
        // recorder is null only before initCamera has run.
        if (recorder != null) {
            recorder.releaseAllResources();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Resource Handling">
    private boolean readCameraFacing() {
        return getIntent().getBooleanExtra("com.jmolsmobile.extracamerafacing", false);
    }

    private void restoreState(final Bundle savedInstanceState) {
        captureConfig = createCaptureConfig();

        // hasRecorded and videoFile come from saved state after recreation; frontCamera always
        // comes from the intent, which onSwitchCamera sets.
        hasRecorded = readSavedRecorded(savedInstanceState);
        videoFile = createVideoFile(savedInstanceState);
        frontCamera = readCameraFacing();
    }

    private boolean readSavedRecorded(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return savedInstanceState.getBoolean("com.jmolsmobile.savedrecordedboolean", false);
        } else {
            return false;
        }
    }

    protected CaptureConfiguration createCaptureConfig() {
        CaptureConfiguration captureConfig = getIntent().getParcelableExtra("com.jmolsmobile.extracaptureconfiguration");
        // Falls back to a default configuration when the extra is missing, so captureConfig is
        // never null afterwards.
        if (captureConfig == null) {
            captureConfig = new CaptureConfiguration();
            Logger.log("VideoCapture_Activity", "No captureconfiguration passed - using default configuration");
        }
        return captureConfig;
    }

    protected VideoFile createVideoFile(final Bundle savedInstanceState) {
        // A saved path wins, so a recreated activity keeps using the same file; otherwise the
        // caller's output filename extra is used.
        if (savedInstanceState != null) {
            return new VideoFile(savedInstanceState.getString("com.jmolsmobile.savedoutputfilename"));
        } else {
            return new VideoFile(getIntent().getStringExtra("com.jmolsmobile.extraoutputfilename"));
        }
    }

    public Bitmap createVideoPreview() {
        // Returns null, after logging, when no thumbnail can be made from the file.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getFullPath(),
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        if (thumbnail == null) {
            Logger.log("VideoCapture_Activity", "Failed to generate video preview");
        }
        return thumbnail;
    }
    //</editor-fold>

    private void bindViews() {
        captureView = (VideoCaptureView) findViewById(R.id.videocapture_capture_view);
        playPauseButton = (ImageView) findViewById(R.id.capture_play_pause);
        playPauseAltButton = (ImageView) findViewById(R.id.capture_play_pause_alt);
        confirmButton = (ImageView) findViewById(R.id.capture_confirm);
        closeButton = (ImageView) findViewById(R.id.capture_close);
        statusText = (TextView) findViewById(R.id.capture_status);
        playPauseButton.setOnClickListener(this);
        playPauseAltButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.time_text);
        hintText = (TextView) findViewById(R.id.blink_text);
        previewLayout = (LinearLayout) findViewById(R.id.capture_layout);
        videoView = (VideoView) findViewById(R.id.MyVideoView);
        uploadProgress = (ProgressBar) findViewById(R.id.uploadProgress);
        // The hint starts blinking as soon as views are bound, in both recording and preview mode.
        startHintBlink();
    }

    public void startHintBlink() {
        // Alpha goes from 0 to 1 in the first 20% (1 s of the 5 s) and back to 0 by the end; with
        // repeat count 0 it runs once and leaves the hint transparent.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder
                .ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.2f, 1f), Keyframe.ofFloat(1f, 0f));
        ObjectAnimator alphaAni = ObjectAnimator.ofPropertyValuesHolder(
                hintText, alphaHolder).setDuration(5000);
        alphaAni.setRepeatCount(0);
        alphaAni.start();
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Play buttons toggle playback, confirm starts the upload, close goes through
        // cancelCapture, and the title view, which bindViews does not bind, closes the popup and
        // the activity.
        if (v.getId() == playPauseButton.getId()
                || v.getId() == playPauseAltButton.getId()) {
            togglePlayback();
        } else if (v.getId() == confirmButton.getId()) {
            previewLayout.setVisibility(View.GONE);

            uploadProgress.setVisibility(View.VISIBLE);
            returnResult();

        } else if (v.getId() == closeButton.getId()) {
            cancelCapture();
        } else if (v.getId() == R.id.title) {
            MessagePopup.hide();
            // uploadTask is null until credentials have arrived, so closing before then skips it.
            if (uploadTask != null) {
                uploadTask.a();
            }
            finish();
        }

    }

    public void togglePlayback() {
        // A new completion listener is installed on every toggle.
        videoView.setOnCompletionListener(new PlaybackCompletionListener(
                VideoCaptureActivity.this));
        // Idle plays the local file from the start; this branch posts no timer message.
        if (captureState == -1) {// 播放
            captureState = 10003;
            statusText.setText("播放中");
            previewLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            captureView.setVisibility(View.GONE);
            videoView.setVideoPath(videoFile.getFullPath());
            videoView.start();
        } else if (captureState == 10003) {
            // Playing to paused: freeze the view, show the preview hint and last elapsed label,
            // and stop the timer ticks.
            captureState = 10002;
            videoView.resume();
            videoView.pause();
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getResources().getString(
                    R.string.capture_status_hint_preview));
            playPauseButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.capture_start_play));
            timeText.setTextColor(getResources().getColor(
                    R.color.capture_status_text));
            timeText.setText(elapsedLabel);
            // message 1 drives the playback time display
            progressHandler.removeMessages(1);

        } else if (captureState == 10002) {
            // Paused to playing: setVideoPath reopens the clip, so playback restarts from 0 with
            // elapsedMillis reset; pausing at 00:07 and pressing play again shows 00:00.
            finishTime = captureView.getFinishTimeLongLabel();
            elapsedMillis = 0;
            timeText.setText("00:00");
            previewLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            captureView.setVisibility(View.GONE);
            videoView.setVideoPath(TextUtils.isEmpty(videoUrl) ? videoFile.getFullPath() : videoUrl);
            videoView.resume();
            videoView.start();

            // First what=1 message comes one second in; pausing removes any still pending.
            progressHandler.sendEmptyMessageDelayed(1, 1000);
            captureState = 10003;
            playPauseButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.capture_pause_play));
            statusText.setText("播放中");
        }
    }

    public void onEventMainThread(OssStsConfigResponse response) {
        // EventBus calls this on the main thread because of its name; code 0 means credentials
        // came back, and anything else restores the confirm screen.
        if (response.code == 0) {

            GetOssSTSConfigModel result = response.ossConfig;
            String accessKeyId = result.accessKeyId;
            String accessKeySecret = result.accessKeySecret;
            String securityToken = result.securityToken;
            final String callbackUrl = result.callbackUrl;

            // Temporary STS credentials: access key id, secret and security token from the
            // response.
            com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider stsGetter = new com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider(
                    accessKeyId, accessKeySecret, securityToken);
            String endPoint = "https://oss-cn-beijing.aliyuncs.com";
            OSS oss = new OSSClient(getApplicationContext(), endPoint, stsGetter);

            String baseDir = result.baseDir;
            String bucket = result.bucket;
            String expiration = result.expiration;

            // Object key is the server's base directory plus the local file name, so baseDir
            // "video/" and file "a.mp4" give "video/a.mp4"; no separator is added.
            final String objectKey = baseDir + videoFile.getFile().getName();
            //创建上传请求
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, videoFile.getFile().getPath());

            // Builds the same three callback entries as UploadCallbackParams, but from this
            // activity's own uuid and videoFile.
            request.a(new HashMap<String, String>() {
                {
                    final CallbackBodyModel body = new CallbackBodyModel();
                    body.uuid = uuid;
                    body.ticket = UserApi.getUserTicket().ticket;
                    body.newFileName = objectKey;
                    body.originalFileName = videoFile.getFile().getName();

                    Gson gson = new Gson();
                    String bodyString = gson.toJson(body);
                    put("callbackUrl", callbackUrl);
                    put("callbackBodyType", "application/json");
                    put("callbackBody", bodyString);
                }
            });


            //设置meta
            com.alibaba.sdk.android.oss.model.ObjectMetadata meta = new com.alibaba.sdk.android.oss.model.ObjectMetadata();
            meta.a("application/octet-stream");//设置meta type

            // An IOException here is only printed; the upload still goes ahead.
            try {
                meta.b(com.alibaba.sdk.android.oss.common.utils.BinaryUtil.b(videoFile.getFile().getPath()));//设置文件的md5
            } catch (IOException e) {
                e.printStackTrace();
            }

            request.a(meta);
            request.a(new UploadProgressListener(this));
            // Progress and completion go to UploadProgressListener and UploadResultListener, both
            // given this activity; the returned task is kept so the title click can reach it.
            uploadTask = oss.a(request, new UploadResultListener(this));
        } else {
            // On failure, report it and bring back the confirm controls so the user can try again.
            ToastUtil.showToast(VideoCaptureActivity.this, "上传失败，请重新尝试");
            previewLayout.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Asks the server for upload credentials through a signed post with no parameters;
     * onEventMainThread handles the OssStsConfigResponse that carries them.
     */
    public void requestUploadConfig() {
        HashMap<String, String> params = new HashMap<String, String>();
        ConfigRequester configRequester = new ConfigRequester(this);
        configRequester.postSigned("crfa",
                "getOssSTSConfig", params);
    }
}
