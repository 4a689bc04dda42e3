/*
 * Robolectric tests drive a user's works from end to end against FakeServer: the four-tab works
 * list, recording by video or MP3, uploading into a new work, and editing a draft's brief, price,
 * tags, fields and cover. They also cover submitting for review, taking a published work offline,
 * and playing a voice answer in the question list. Each test signs in and opens screens through
 * open, which keeps every controller so closeScreens can tear them down afterwards. A started
 * intent is read from the opener's shadow and then either checked or opened as the next screen,
 * and returnResult carries a finished screen's result back. Checks read both the views and the
 * server's courses table, through work, works and newestWork.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import static com.zendanix.fingame_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.event2.OssStsConfigResponse;
import com.zendanix.fingame_android.activity.message.MessageWebViewActivity;
import com.zendanix.fingame_android.activity.quiz.ScanCodeActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.activity.user.UserInfoSubmitQuestionActivity;
import com.zendanix.fingame_android.adapter4.QuestionAdapter;
import com.zendanix.fingame_android.record.VideoCaptureActivity;
import com.zendanix.fingame_android.record.VideoFile;
import com.zendanix.fingame_android.record.configuration.CaptureConfiguration;
import com.zendanix.fingame_android.widget.player.JCVideoCustomPlayer;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.util.popup.UserInfoPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import server.FakeServer;

/** C23-C31: the user's own works, recording and uploading them, editing and publishing. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksJobsTest {

    /**
     * Runs before each test. The popups' static windows outlive a test, so they are nulled here;
     * otherwise confirmPopup or an isShowing check could act on a window an earlier test left
     * behind.
     */
    @Before
    public void startServer() {
        FakeServer.start();
        MessagePopup.popupWindow = null;
        UserInfoPopup.popupWindow = null;
        MenuWithoutTopPopup.popupWindow = null;
    }

    /**
     * Grants camera, storage-read and audio permissions on the shadow application. The recording
     * tests call this before they open the choice, capture or recorder screens.
     */
    private static void grantRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The free space the device reports on its external storage. */
    private static void freeStorageMb(double mb) {
        // Turns megabytes into whole blocks, and the int cast drops any part block. For 2.5 MB the
        // byte count is 2.5 * 1,048,576 = 2,621,440, which is then divided by
        // ShadowStatFs.BLOCK_SIZE.
        int blocks = (int) (mb * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        // The same count is registered as the total, free and available blocks of the external
        // storage path. A later call for that path replaces the figures, which is how the size-cap
        // test raises the free space between its three recordings.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /**
     * Idles 100 ms so that a toast posted by the last tap is shown, then returns the latest
     * toast's text, or null if none has been shown.
     */
    private static String toast() {
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the toast has been shown (a later one may already cover it). */
    private static void toasted(String text) {
        // Screens.await keeps trying while the lambda gives null. showedToast searches every toast
        // shown so far, so a toast that a later one has already replaced still counts.
        Screens.await(() -> ShadowToast.showedToast(text) ? true : null);
    }

    /**
     * A depth-first search that returns the first TextView, Buttons included, whose whole text
     * equals text, or null if there is none. The capture view's buttons are found by their label
     * this way.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A linear scan of the courses table by uuid. It returns the live JSON object, or null when no
     * course has that uuid.
     */
    private static JsonObject work(String uuid) {
        for (JsonElement c : FakeServer.table("courses")) {
            if (uuid.equals(c.getAsJsonObject().get("uuid").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The work the last upload of a new recording made. */
    private static JsonObject newestWork() {
        // Each course that has an ownerId overwrites newest, so the last such entry in table order
        // wins. It is the work the latest upload made only as long as the table appends new works
        // at its end.
        JsonObject newest = null;
        for (JsonElement c : FakeServer.table("courses")) {
            if (c.getAsJsonObject().has("ownerId")) {
                newest = c.getAsJsonObject();
            }
        }
        return newest;
    }

    /**
     * An instance field, so each test starts with an empty list, since JUnit makes a new instance
     * for every test method. open adds to it and closeScreens walks it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so none of them hears a later test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible before the test touches
     * any view. The controller is kept so that the teardown after the test destroys the activity.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screen {@code from} asked for last, started with its intent. */
    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next start, or null. A test must have triggered a start first, or
        // getComponent below fails on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the component's name and narrowed with asSubclass so open gets a
        // typed class. Passing the same intent hands its extras to the new screen.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Like next, it takes the intent off the queue but only names the screen it targets. It
     * returns null when nothing was started, which the storage check uses to show that a refused
     * recording opened no screen.
     */
    private static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The list of the pager's tab at {@code index}. */
    private static RecyclerView tabList(Activity activity, int index, int listId) {
        return (RecyclerView) inTab(activity, index, listId);
    }

    private static View row(RecyclerView list, int position) {
        // Rows come from FakeServer asynchronously, so this waits until the adapter holds more
        // than position items; position 0 waits for at least one.
        Screens.await(() -> list.getAdapter().getItemCount() > position ? true : null);
        // An unattached RecyclerView creates no view holders until it is measured and laid out, so
        // it is given an exact 480 by 800 box first. A row that falls outside that box gets no
        // holder, and itemView below would fail on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the uuids of owned works in table order. Tests poll this list to see a deletion
     * reach the server.
     */
    private static List<String> works() {
        List<String> uuids = new ArrayList<>();
        for (JsonElement c : FakeServer.table("courses")) {
            if (c.getAsJsonObject().has("ownerId")) {
                uuids.add(c.getAsJsonObject().get("uuid").getAsString());
            }
        }
        return uuids;
    }

    /** My works as the app opens it, the first tab tapped (its first reply may come before the pager made the tab). */
    private Activity openMyWorks() {
        // Opened with an empty intent, as the app's own entry to my works; the 100 ms idle lets
        // the first replies arrive before the tab is tapped.
        Activity mine = open(CourseMyAddActivity.class, new Intent());
        Screens.idle(100);
        mine.findViewById(R.id.tv_tab1).performClick();
        return mine;
    }

    /**
     * FragmentPagerAdapter tags each page's fragment as "android:switcher:" + pager id + ":" +
     * position, so this finds tab index of the pager sv_course_my. Until that tab's fragment
     * exists, findFragmentByTag gives null and this throws, which is why tests tap a tab before
     * reading it.
     */
    private static View inTab(Activity activity, int index, int id) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.sv_course_my + ":" + index).getView().findViewById(id);
    }

    /**
     * The confirming action of the message popup is its title view. A popup must be showing; since
     * startServer nulls the field, a missing popup fails here instead of clicking a stale one.
     */
    private static void confirmPopup() {
        MessagePopup.popupWindow.getContentView().findViewById(R.id.title).performClick();
    }

    /**
     * Walks the four tabs in order: under review (empty), passed (one work that opens its detail),
     * not passed (empty), and drafts (one work that opens the editor). It then selects the draft
     * and deletes it on the server.
     */
    @Test
    public void myWorksOpensPublishedAndDraftWorksAndDeletesTheSelectedDraft() {
        Screens.signIn("13800000001", "123456");
        Activity mine = openMyWorks();
        Screens.await(() -> "还没有审核中的作品".equals(((TextView) inTab(mine, 0, R.id.no_data_prompt)).getText().toString()) ? true : null);

        mine.findViewById(R.id.tv_tab2).performClick();
        row(tabList(mine, 1, R.id.mlist), 0).performClick();
        // Screens.texts gathers the screen's visible texts; the passed row shows its title with
        // the my-works prefix.
        assertTrue(Screens.texts(mine).contains("我的作品：K线入门"));
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(CourseMyAddDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w-401", detail.getStringExtra("id"));

        mine.findViewById(R.id.tv_tab3).performClick();
        Screens.await(() -> "还没有未通过的作品".equals(((TextView) inTab(mine, 2, R.id.empty_prompt)).getText().toString()) ? true : null);

        mine.findViewById(R.id.tv_tab4).performClick();
        RecyclerView drafts = tabList(mine, 3, R.id.recycleview);
        row(drafts, 0).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(CourseMyAddDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("w-402", edit.getStringExtra("id"));

        // The title bar's right button puts the drafts tab into selection mode and shows its
        // bottom bar. From then on the same row tap selects the draft instead of opening the
        // editor.
        mine.findViewById(R.id.mqz_item_right_layout).performClick();
        assertEquals(View.VISIBLE, inTab(mine, 3, R.id.bottom_bar).getVisibility());
        row(drafts, 0).performClick();
        inTab(mine, 3, R.id.delete_button).performClick();
        confirmPopup();
        // The await is inverted: it gives null, and keeps waiting, while the server still lists
        // w-402.
        Screens.await(() -> works().contains("w-402") ? null : true);
        assertTrue(works().contains("w-401"));
        // The list is reloaded after the delete, so its count drops to zero only once the reply
        // has arrived.
        Screens.await(() -> drafts.getAdapter().getItemCount() == 0 ? true : null);
    }

    @Test
    public void deletingWithNothingSelectedWarnsAndDeleteAllEmptiesTheTab() {
        Screens.signIn("13800000001", "123456");
        Activity mine = openMyWorks();
        mine.findViewById(R.id.tv_tab4).performClick();
        // The row is fetched only to wait until the draft has loaded, because selection mode needs
        // a row to be present.
        row(tabList(mine, 3, R.id.recycleview), 0);
        mine.findViewById(R.id.mqz_item_right_layout).performClick();

        // Nothing is selected, so after the confirm the tab only warns with a toast and the server
        // keeps the draft.
        inTab(mine, 3, R.id.delete_button).performClick();
        confirmPopup();
        Screens.idle(100);
        assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(works().contains("w-402"));

        // Select-all, once confirmed, deletes every draft; the published w-401 is not in this tab
        // and stays.
        inTab(mine, 3, R.id.select_all_button).performClick();
        confirmPopup();
        Screens.await(() -> works().contains("w-402") ? null : true);
        assertTrue(works().contains("w-401"));
    }

    /**
     * The add button, iv_menu_close, sends the first account straight to the record choice. The
     * second account first gets the user-info popup, whose first button leads to the profile and
     * whose second goes on to the record choice.
     */
    @Test
    public void addingAWorkOpensTheRecordChoiceForAnAuthorAndAsksAnyoneElseFirst() {
        Screens.signIn("13800000001", "123456");
        Activity mine = openMyWorks();
        mine.findViewById(R.id.iv_menu_close).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so nextScreen below can still
        // take and name it.
        Screens.await(() -> shadowOf(mine).peekNextStartedActivity());
        assertEquals(CourseRecordWayChoiceActivity.class.getName(), nextScreen(mine));

        // Signing in again switches the user within the same test. The first account's screen
        // stays open until closeScreens runs.
        Screens.signIn("13800000002", "654321");
        Activity other = openMyWorks();
        other.findViewById(R.id.iv_menu_close).performClick();
        Screens.await(() -> UserInfoPopup.isShowing() ? true : null);
        View popup = UserInfoPopup.popupWindow.getContentView();
        assertEquals("您的昵称是:小红", ((TextView) popup.findViewById(R.id.nick_name)).getText().toString());
        popup.findViewById(R.id.first_button_text).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextScreen(other));
        other.findViewById(R.id.iv_menu_close).performClick();
        Screens.await(() -> UserInfoPopup.isShowing() ? true : null);
        UserInfoPopup.popupWindow.getContentView().findViewById(R.id.second_button_text).performClick();
        assertEquals(CourseRecordWayChoiceActivity.class.getName(), nextScreen(other));
    }

    @Test
    public void recordChoiceChecksTheStorageAndOpensTheThreeWaysToRecord() {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        Activity choice = open(CourseRecordWayChoiceActivity.class, new Intent());
        // No storage figures are registered yet, so the device reports no free space, and the
        // full-record tap gives the storage-full toast instead of starting a screen.
        choice.findViewById(R.id.ll_full_record).performClick();
        assertEquals("您的存储空间不足，无法录制视频，请清除部分文件后尝试", toast());
        assertNull(nextScreen(choice));

        freeStorageMb(100);
        choice.findViewById(R.id.ll_full_record).performClick();
        Intent video = shadowOf(choice).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), video.getComponent().getClassName());
        // The capture configuration travels as a parcelable extra. It sets a 1280-pixel video
        // width, a limit of 30 * 60 * 1000 = 1,800,000 ms (30 minutes) and 98 * 1,048,576 =
        // 102,760,448 bytes, and the work id "0".
        CaptureConfiguration config = video.getParcelableExtra("com.jmolsmobile.extracaptureconfiguration");
        assertEquals(1280, config.getVideoWidth());
        assertEquals(30 * 60 * 1000, config.getMaxCaptureDuration());
        assertEquals(98L * 1024 * 1024, config.getMaxCaptureFileSize());
        assertEquals("0", video.getStringExtra("id"));

        // The other two ways: quick record opens the MP3 recorder, and the camera icon opens the
        // scanner with fromFlg 1. The left title button closes the choice screen.
        choice.findViewById(R.id.ll_quick_record).performClick();
        assertEquals(CourseMp3RecordActivity.class.getName(), nextScreen(choice));
        choice.findViewById(R.id.iv_camera_record).performClick();
        Intent scan = shadowOf(choice).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("fromFlg", 0));
        choice.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(choice.isFinishing());
    }

    @Test
    public void aVideoCourseIsRecordedPreviewedAndUploadedIntoANewWork() throws Exception {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        freeStorageMb(100);
        Activity choice = open(CourseRecordWayChoiceActivity.class, new Intent());
        choice.findViewById(R.id.ll_full_record).performClick();
        // The intent is taken from the choice screen so the capture screen gets the same
        // configuration and output file name.
        Intent intent = shadowOf(choice).getNextStartedActivity();
        Activity capture = open(VideoCaptureActivity.class, intent);
        View camera = capture.findViewById(R.id.videocapture_capture_view);

        // The capture view's buttons are found by their label text; each tap below changes which
        // labels it shows: record, stop, then confirm.
        withText(camera, "录制").performClick();
        // The camera's encoder writes the clip (the MediaRecorder shadow writes nothing).
        File clip = new VideoFile(intent.getStringExtra("com.jmolsmobile.extraoutputfilename")).getFile();
        Files.write(clip.toPath(), new byte[4096]);
        // Two seconds on the clock make the recording long enough before it is stopped.
        Screens.idle(2000);
        withText(camera, "停止").performClick();
        // After stopping, the play/pause button toggles a preview, and the status text follows
        // each tap.
        capture.findViewById(R.id.capture_play_pause).performClick();
        assertEquals("播放中", text(capture, R.id.capture_status));
        capture.findViewById(R.id.capture_play_pause).performClick();
        assertEquals("点击播放预览", text(capture, R.id.capture_status));

        // Confirming starts the upload with the progress view shown. When it succeeds the capture
        // screen starts the editor for the new work and finishes.
        withText(camera, "确定").performClick();
        assertEquals(View.VISIBLE, capture.findViewById(R.id.uploadProgress).getVisibility());
        Intent edit = Screens.await(() -> shadowOf(capture).getNextStartedActivity());
        assertEquals(CourseMyAddDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(capture.isFinishing());
        JsonObject work = newestWork();
        // attType 0 marks this video work, against 1 for the MP3 work. The attachment keeps the
        // clip's file name.
        assertEquals(0, work.get("attType").getAsInt());
        assertEquals(clip.getName(), work.getAsJsonArray("attachments").get(0).getAsJsonObject().get("attName").getAsString());
        // FakeServer keeps OSS uploads under the app's files directory. The stored copy must hold
        // the 4096 bytes that were written to the clip.
        File stored = new File(capture.getFilesDir(), "oss/fingame-course/course/100001/" + clip.getName());
        assertEquals(4096, stored.length());

        Activity editor = open(CourseMyAddDetailEditActivity.class, edit);
        // Once the work has loaded, the attachment row shows the audio/video label, and tapping it
        // starts the full-screen player with a URL that ends in the clip's name.
        awaitText(editor, R.id.cli_attach_view, "音频/视频");
        editor.findViewById(R.id.cli_attach_view).performClick();
        Intent toPlayer = shadowOf(editor).getNextStartedActivity();
        assertTrue(toPlayer.getStringExtra("url").endsWith(clip.getName()));
        Activity player = open(CourseVideoFullScreenPlayActivity.class, toPlayer);
        JCVideoCustomPlayer video = (JCVideoCustomPlayer) player.findViewById(R.id.custom_jcplayer);
        assertEquals(toPlayer.getStringExtra("url"), video.i);
        video.b_3.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void closingARecordedVideoAsksFirstAndTheCameraSwitchReopensTheScreen() {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        freeStorageMb(100);
        // Opened directly with the id "0" that the choice screen would pass, so there is no choice
        // screen in between.
        Activity idle = open(VideoCaptureActivity.class, new Intent().putExtra("id", "0"));
        // The switch-camera button starts this same screen again with the camera-facing extra set
        // to true.
        withText(idle.findViewById(R.id.videocapture_capture_view), "切换摄像头").performClick();
        Intent front = shadowOf(idle).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), front.getComponent().getClassName());
        assertTrue(front.getBooleanExtra("com.jmolsmobile.extracamerafacing", false));
        // Closing before anything is recorded finishes the screen at once, without asking.
        idle.findViewById(R.id.capture_close).performClick();
        assertTrue(idle.isFinishing());

        Activity capture = open(VideoCaptureActivity.class, new Intent().putExtra("id", "0"));
        View camera = capture.findViewById(R.id.videocapture_capture_view);
        withText(camera, "录制").performClick();
        Screens.idle(1000);
        withText(camera, "停止").performClick();
        // After a recording, closing first shows the confirm popup and leaves the screen open;
        // only the confirm finishes it.
        capture.findViewById(R.id.capture_close).performClick();
        assertFalse(capture.isFinishing());
        assertEquals("确定退出录制吗？", popupMessage());
        confirmPopup();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void anMp3CourseIsRecordedPlayedAndUploadedIntoANewWork() throws Exception {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        freeStorageMb(100);
        // Every media source reports a 5000 ms duration and no preparation delay, so playing back
        // the recording is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity choice = open(CourseRecordWayChoiceActivity.class, new Intent());
        choice.findViewById(R.id.ll_quick_record).performClick();
        Activity recorder = next(choice);
        TextView status = (TextView) recorder.findViewById(R.id.statusText);

        // One playButton cycles the recorder. The first tap starts recording, the second stops it,
        // the third plays the file back and the fourth stops playback, and the status text changes
        // at each step.
        recorder.findViewById(R.id.playButton).performClick();
        assertEquals("录制中", status.getText().toString());
        // Five seconds of clock time move the timer away from 00:00.
        Screens.idle(5000);
        assertFalse("00:00".equals(text(recorder, R.id.timeText)));
        recorder.findViewById(R.id.playButton).performClick();
        assertEquals("点击开始录制", status.getText().toString());
        recorder.findViewById(R.id.playButton).performClick();
        assertEquals("播放中", status.getText().toString());
        recorder.findViewById(R.id.playButton).performClick();

        recorder.findViewById(R.id.uploadButton).performClick();
        Intent edit = Screens.await(() -> shadowOf(recorder).getNextStartedActivity());
        assertEquals(CourseMyAddDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        JsonObject work = newestWork();
        assertEquals(1, work.get("attType").getAsInt());
        // The five seconds of recording give allTime as whole seconds. The range, at least 5 and
        // under 60, allows for extra time the recorder counts.
        int seconds = work.get("allTime").getAsInt();
        assertTrue(seconds >= 5 && seconds < 60);

        Activity editor = open(CourseMyAddDetailEditActivity.class, edit);
        // The editor shows the same seconds in its duration label, for example 5 gives the label
        // with "5秒".
        awaitText(editor, R.id.cli_duration_view, "作品时长:" + seconds + "秒");
    }

    /** The network drops once an upload's OSS settings have arrived, so OSS fails it on its own thread. */
    public static class NetworkDrop {
        public void onEventMainThread(OssStsConfigResponse response) {
            FakeServer.stop();
        }
    }

    /** Taps {@code upload} while the network drops, and waits for the failure toast. */
    private static void uploadWhileTheNetworkDrops(View upload) {
        NetworkDrop drop = new NetworkDrop();
        // Priority 1 places it before subscribers at the default priority 0 for the same event and
        // thread, so the server is already down when they run.
        EventBus.getDefault().register(drop, 1);
        try {
            upload.performClick();
            toasted("上传失败，请重新尝试");
        } finally {
            EventBus.getDefault().unregister(drop);
        }
    }

    @Test
    public void aFailedMp3UploadBringsTheUploadPanelBack() {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        freeStorageMb(100);
        // Opened directly with id "0", as the choice screen would open it; two seconds of
        // recording give the upload a file.
        Activity recorder = open(CourseMp3RecordActivity.class, new Intent().putExtra("id", "0"));
        recorder.findViewById(R.id.playButton).performClick();
        Screens.idle(2000);
        recorder.findViewById(R.id.playButton).performClick();
        uploadWhileTheNetworkDrops(recorder.findViewById(R.id.uploadButton));
        // After the OSS failure the upload panel is back and the progress view is gone, so the
        // upload can be tried again.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.uploadPanel).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.uploadProgress).getVisibility());
    }

    @Test
    public void aFailedVideoUploadBringsThePreviewBack() throws Exception {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        freeStorageMb(100);
        Activity choice = open(CourseRecordWayChoiceActivity.class, new Intent());
        choice.findViewById(R.id.ll_full_record).performClick();
        Intent intent = shadowOf(choice).getNextStartedActivity();
        Activity capture = open(VideoCaptureActivity.class, intent);
        View camera = capture.findViewById(R.id.videocapture_capture_view);
        withText(camera, "录制").performClick();
        // The clip is written by hand, since the recorder shadow writes nothing.
        Files.write(new VideoFile(intent.getStringExtra("com.jmolsmobile.extraoutputfilename")).getFile().toPath(), new byte[4096]);
        Screens.idle(1000);
        withText(camera, "停止").performClick();
        uploadWhileTheNetworkDrops(withText(camera, "确定"));
        // A failed video upload brings back the capture layout with its preview, and the progress
        // view is gone.
        assertEquals(View.VISIBLE, capture.findViewById(R.id.capture_layout).getVisibility());
        assertEquals(View.GONE, capture.findViewById(R.id.uploadProgress).getVisibility());
    }

    @Test
    public void mp3RecordingStopsAtTheSizeCapAndAfterThirtyMinutes() {
        Screens.signIn("13800000001", "123456");
        // At 2.5 MB the MP3 recorder refuses to start and at 3.5 MB it records, so its threshold
        // is above 2.5 MB and at most 3.5 MB.
        freeStorageMb(2.5);
        Activity full = open(CourseMp3RecordActivity.class, new Intent().putExtra("id", "0"));
        full.findViewById(R.id.playButton).performClick();
        assertEquals("您的存储空间不足，无法录制音频，请清除部分文件后尝试", toast());

        freeStorageMb(3.5);
        CourseMp3RecordActivity capped = open(CourseMp3RecordActivity.class, new Intent().putExtra("id", "0"));
        capped.findViewById(R.id.playButton).performClick();
        // 200 seconds of main-looper time let the recording grow until the size cap stops it, with
        // a toast and the stopped status.
        ShadowLooper.idleMainLooper(200, TimeUnit.SECONDS);
        assertEquals("您的录制文件大小已达到上限", toast());
        assertEquals("录制已停止", text(capped, R.id.statusText));
        long size = capped.recordFile.length();
        // The capped file is at least 1.5 * 1,048,576 = 1,572,864 bytes. Ten more seconds of
        // looper time leave its length unchanged, which shows that writing has stopped.
        assertTrue(size >= 1.5 * 1024 * 1024);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(size, capped.recordFile.length());

        freeStorageMb(100);
        CourseMp3RecordActivity longOne = open(CourseMp3RecordActivity.class, new Intent().putExtra("id", "0"));
        longOne.findViewById(R.id.playButton).performClick();
        // With plenty of space, 29 minutes still leave it recording. Two more minutes pass the
        // 30-minute limit, and the timer stops at 30:00, the same limit the video configuration
        // carries.
        ShadowLooper.idleMainLooper(29 * 60, TimeUnit.SECONDS);
        assertEquals("录制中", text(longOne, R.id.statusText));
        ShadowLooper.idleMainLooper(2 * 60, TimeUnit.SECONDS);
        assertEquals("录制已停止", text(longOne, R.id.statusText));
        assertEquals("30:00", text(longOne, R.id.timeText));
    }

    @Test
    public void cancellingAnMp3RecordingAsksFirstAndAFailedUploadCanBeRetried() {
        Screens.signIn("13800000001", "123456");
        freeStorageMb(100);
        Activity recorder = open(CourseMp3RecordActivity.class, new Intent().putExtra("id", "0"));
        recorder.findViewById(R.id.playButton).performClick();
        Screens.idle(2000);
        recorder.findViewById(R.id.playButton).performClick();

        // The server stops before the tap, so the upload's first request already fails. That gives
        // the connection-failed toast instead of the OSS failure toast, and the upload panel stays
        // for a retry.
        FakeServer.stop();
        recorder.findViewById(R.id.uploadButton).performClick();
        toasted("网络连接失败，请重新上传");
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.uploadPanel).getVisibility());

        // Cancelling asks first and keeps the screen open; the confirm then finishes it.
        recorder.findViewById(R.id.cancelButton).performClick();
        assertFalse(recorder.isFinishing());
        assertEquals("确定放弃本次录音吗？", popupMessage());
        confirmPopup();
        assertTrue(recorder.isFinishing());
    }

    /** Gives a work of user 13800000001 a recording, as an earlier upload would have. */
    private static void recorded(String uuid, int attType) {
        // Edits the matching course in FakeServer.state() in place; with no matching uuid nothing
        // changes.
        for (JsonElement c : FakeServer.state().getAsJsonArray("courses")) {
            JsonObject work = c.getAsJsonObject();
            if (uuid.equals(work.get("uuid").getAsString())) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("id", 4021);
                attachment.addProperty("type", attType);
                attachment.addProperty("attName", "rec.mp3");
                attachment.addProperty("attUrl", FakeServer.baseUrl() + "h5/media?id=rec");
                // Any existing attachments array is replaced by a new one that holds only this
                // attachment. attType and an allTime of 30 seconds are set to match it.
                work.add("attachments", new com.google.gson.JsonArray());
                work.getAsJsonArray("attachments").add(attachment);
                work.addProperty("attType", attType);
                work.addProperty("allTime", 30);
            }
        }
    }

    private Activity openEditor(String uuid) {
        Activity editor = open(CourseMyAddDetailEditActivity.class, new Intent().putExtra("id", uuid));
        // The attachment row stays empty until the work's reply has filled it. It then shows
        // either the attachment label or the no-attachment text, so either one ends the wait.
        Screens.await(() -> text(editor, R.id.cli_attach_view).isEmpty() ? null : true);
        return editor;
    }

    private static void awaitText(Activity activity, int id, String expected) {
        Screens.await(() -> expected.equals(text(activity, id)) ? true : null);
    }

    private static String popupMessage() {
        // Reads the message of the current message popup; a popup must be showing.
        return ((TextView) MessagePopup.popupWindow.getContentView().findViewById(R.id.message_text)).getText().toString();
    }

    /** The system hands the result of the screen {@code to} started by {@code from} back to {@code from}. */
    private static void returnResult(Activity from, Intent started, Activity to) {
        // Takes the result code and data that to set, and delivers them to from's
        // onActivityResult. started must be the intent from started for a result, so that the
        // request code can be found.
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @Test
    public void editingADraftSavesItAndSubmittingNeedsATitleThenSendsItForReview() throws Exception {
        Screens.signIn("13800000001", "123456");
        recorded("w-402", 1);
        Activity editor = openEditor("w-402");
        // The draft's title field holds the draft title, with its draft prefix.
        assertEquals("草稿：均线", text(editor, R.id.crfa_course_my_add_detail_title_edit));

        View briefArea = editor.findViewById(R.id.crfa_course_my_add_detail_scroll);
        // A down and an up at (5, 5) make a tap on the scroll area, after which the editor starts
        // the brief screen.
        briefArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        briefArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent toBrief = shadowOf(editor).getNextStartedActivity();
        Activity brief = open(CourseMyAddDetailBriefActivity.class, toBrief);
        ((EditText) brief.findViewById(R.id.et_course_brief_content)).setText("均线的三种用法。");
        // The brief screen's right button sets its result; once it is returned, the editor shows
        // the new brief.
        brief.findViewById(R.id.mqz_item_right_layout).performClick();
        returnResult(editor, toBrief, brief);
        assertEquals("均线的三种用法。", text(editor, R.id.cli_brief_edit));

        EditText price = (EditText) editor.findViewById(R.id.crfa_course_my_add_price_edit);
        // A price of 0 is not kept, and the field goes back to empty; 8 is then entered and saved
        // below as crazyCoin.
        price.setText("0");
        assertEquals("", price.getText().toString());
        price.setText("8");
        ((EditText) editor.findViewById(R.id.crfa_course_my_add_detail_title_edit)).setText("");
        editor.findViewById(R.id.crfa_course_my_add_save_layout).performClick();
        assertEquals("作品标题不能为空", toast());
        assertFalse(MessagePopup.popupWindow != null && MessagePopup.isShowing());

        ((EditText) editor.findViewById(R.id.crfa_course_my_add_detail_title_edit)).setText("均线入门");
        // left_bt saves without submitting. The server then has the title, brief and price, with
        // upStatus still 1.
        editor.findViewById(R.id.left_bt).performClick();
        toasted("保存成功");
        JsonObject saved = work("w-402");
        assertEquals("均线入门", saved.get("title").getAsString());
        assertEquals("均线的三种用法。", saved.get("brief").getAsString());
        assertEquals(8, saved.get("crazyCoin").getAsInt());
        assertEquals(1, saved.get("upStatus").getAsInt());

        // Submitting with a title and a recording asks to confirm, then starts the success screen
        // and finishes the editor. upStatus becomes 2, and the detail screen shows the
        // under-review status.
        editor.findViewById(R.id.crfa_course_my_add_save_layout).performClick();
        assertEquals("确定提交审核吗？", popupMessage());
        confirmPopup();
        // The start is awaited with peek so that next can still take the intent and open the
        // success screen.
        Activity done = Screens.await(() -> shadowOf(editor).peekNextStartedActivity()) != null ? next(editor) : null;
        assertEquals(CourseMyAddSubmitSuccessActivity.class, done.getClass());
        assertTrue(editor.isFinishing());
        assertEquals(2, work("w-402").get("upStatus").getAsInt());
        assertTrue(Screens.texts(done).contains("提交成功"));
        done.findViewById(R.id.crfa_submit_success_finish_bt).performClick();
        assertTrue(done.isFinishing());
        Activity review = open(CourseMyAddDetailActivity.class, new Intent().putExtra("id", "w-402"));
        awaitText(review, R.id.tv_course_status, "审核中");
    }

    @Test
    public void submittingWithoutARecordingIsRefusedAndTheConfirmOffersTheAgreement() {
        Screens.signIn("13800000001", "123456");
        // w-402 has no recording in this test, because recorded is not called.
        Activity editor = openEditor("w-402");
        editor.findViewById(R.id.crfa_course_my_add_save_layout).performClick();
        // The popup's feedback_container opens the agreement page, titled as the user agreement
        // with a courseProtocol URL, and the popup can still be confirmed afterwards.
        MessagePopup.popupWindow.getContentView().findViewById(R.id.feedback_container).performClick();
        Intent agreement = Screens.await(() -> shadowOf(editor).getNextStartedActivity());
        assertEquals(MessageWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").contains("courseProtocol"));

        // Confirming without a recording is refused with a toast. The editor stays open and
        // upStatus stays 1.
        confirmPopup();
        toasted("请先录制并上传作品");
        assertFalse(editor.isFinishing());
        assertEquals(1, work("w-402").get("upStatus").getAsInt());
    }

    @Test
    public void theEditorRecordsAMissingAttachmentPlaysItAndDeletesIt() throws Exception {
        Screens.signIn("13800000001", "123456");
        grantRecording();
        freeStorageMb(100);
        Activity editor = openEditor("w-402");
        assertEquals("无附件", text(editor, R.id.cli_attach_view));

        // With no attachment, tapping the row starts the record choice with isDetail set.
        editor.findViewById(R.id.cli_attach_view).performClick();
        Intent toChoice = shadowOf(editor).getNextStartedActivity();
        assertTrue(toChoice.getBooleanExtra("isDetail", false));
        Activity choice = open(CourseRecordWayChoiceActivity.class, toChoice);
        choice.findViewById(R.id.ll_quick_record).performClick();
        Intent toRecorder = shadowOf(choice).getNextStartedActivity();
        Activity recorder = open(CourseMp3RecordActivity.class, toRecorder);
        recorder.findViewById(R.id.playButton).performClick();
        Screens.idle(3000);
        recorder.findViewById(R.id.playButton).performClick();
        recorder.findViewById(R.id.uploadButton).performClick();
        // Uploading on this path ends with the recorder finishing, and the server's work then has
        // attType 1.
        Screens.await(() -> recorder.isFinishing() ? true : null);
        assertEquals(1, work("w-402").get("attType").getAsInt());
        // Results go back one step at a time: the recorder's result finishes the choice screen,
        // whose result makes the editor reload its attachment label.
        returnResult(choice, toRecorder, recorder);
        assertTrue(choice.isFinishing());
        returnResult(editor, toChoice, choice);
        awaitText(editor, R.id.cli_attach_view, "音频/视频");

        // Now that a recording exists, the row opens the MP3 screen to play the URL, and its
        // upload button cannot be clicked.
        editor.findViewById(R.id.cli_attach_view).performClick();
        Intent toPlayer = shadowOf(editor).getNextStartedActivity();
        assertEquals(CourseMp3RecordActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertTrue(toPlayer.getStringExtra("url").contains("h5/media"));
        Activity player = open(CourseMp3RecordActivity.class, toPlayer);
        assertFalse(player.findViewById(R.id.uploadButton).isClickable());

        // The attachment's action view deletes the recording after the confirm. The row goes back
        // to the no-attachment text and the server's attachments array is empty.
        editor.findViewById(R.id.cli_attach_action_view).performClick();
        assertEquals("确定删除该视频吗？", popupMessage());
        confirmPopup();
        awaitText(editor, R.id.cli_attach_view, "无附件");
        assertEquals(0, work("w-402").getAsJsonArray("attachments").size());
    }

    @Test
    public void tagsAreAddedByTypingKeptUniqueMarkedForDeletionAndSavedWithTheWork() throws Exception {
        Screens.signIn("13800000001", "123456");
        Activity editor = openEditor("w-402");
        editor.findViewById(R.id.crfa_course_my_add_detail_labels_view).performClick();
        Intent toTags = shadowOf(editor).getNextStartedActivity();
        CourseMyAddTagActivity tags = open(CourseMyAddTagActivity.class, toTags);

        // Confirming with no tags only gives the at-least-one toast.
        tags.findViewById(R.id.tvOK).performClick();
        assertEquals("至少添加一个标签", toast());
        // A trailing space commits the typed tag. The second identical entry adds nothing, so tags
        // stay unique, while text without a space is committed by tapping the flow layout.
        tags.input.setText("均线 ");
        tags.input.setText("均线 ");
        tags.input.setText("趋势");
        tags.findViewById(R.id.flowLayout).performClick();
        assertEquals(2, tags.tagViews.size());
        // Tapping a tag marks it, adding " ×" to its label, and the delete button removes the
        // marked tags, leaving one.
        tags.tagViews.get(1).performClick();
        assertEquals("趋势 ×", tags.tagViews.get(1).getText().toString());
        tags.findViewById(R.id.tvDeteteTag).performClick();
        assertEquals(1, tags.tagViews.size());
        // Nine more tags make ten (1 + 9). The eleventh is refused with the limit toast, and the
        // count stays at ten.
        for (int i = 1; i < 10; i++) {
            tags.input.setText("标签" + i + " ");
        }
        tags.input.setText("第十一");
        tags.findViewById(R.id.flowLayout).performClick();
        assertEquals("最多添加10个标签", toast());
        assertEquals(10, tags.tagViews.size());
        tags.findViewById(R.id.tvOK).performClick();
        returnResult(editor, toTags, tags);
        // The editor lists the tags joined by ";" in the order they were added.
        assertTrue(text(editor, R.id.crfa_course_my_add_detail_labels_view).startsWith("均线;标签1;"));

        editor.findViewById(R.id.left_bt).performClick();
        toasted("保存成功");
        assertEquals(10, work("w-402").getAsJsonArray("labelIds").size());
    }

    @Test
    public void fieldsAreChosenFromTheServersListOneToThree() throws Exception {
        Screens.signIn("13800000001", "123456");
        // A fourth category with status 1 is added to the server's list, so the grid shows four
        // fields.
        JsonObject fourth = new JsonObject();
        fourth.addProperty("id", 4);
        fourth.addProperty("name", "外汇");
        fourth.addProperty("status", 1);
        FakeServer.state().getAsJsonArray("categories").add(fourth);
        Activity editor = openEditor("w-402");
        editor.findViewById(R.id.crfa_course_my_add_detail_cat_layout).performClick();
        Intent toFields = shadowOf(editor).getNextStartedActivity();
        Activity fields = open(CourseMyAddCatsChoiceActivity.class, toFields);
        RecyclerView grid = (RecyclerView) fields.findViewById(R.id.rv_cats);
        assertEquals(4, grid.getAdapter().getItemCount());

        // Confirming with no field chosen gives a toast.
        fields.findViewById(R.id.mqz_item_right_layout).performClick();
        assertEquals("请至少选择一个关注领域", toast());
        // Tapping all four picks the first three and refuses the fourth with the limit toast.
        // Tapping row 1 again below unselects it, leaving rows 0 and 2.
        for (int i = 0; i < 4; i++) {
            row(grid, i).findViewById(R.id.tv_category).performClick();
        }
        assertEquals("最多选择三个领域", toast());
        row(grid, 1).findViewById(R.id.tv_category).performClick();
        fields.findViewById(R.id.mqz_item_right_layout).performClick();
        returnResult(editor, toFields, fields);
        // The two remaining picks fill the editor's first two field labels, and saving stores
        // their ids as "1,3".
        assertEquals("股票", text(editor, R.id.crfa_my_add_cat_tv1));
        assertEquals("宏观经济", text(editor, R.id.crfa_my_add_cat_tv2));

        editor.findViewById(R.id.left_bt).performClick();
        toasted("保存成功");
        assertEquals("1,3", work("w-402").get("inCategories").getAsString());
    }

    @Test
    public void theCoverIsPickedCroppedToSixteenByNineAndUploaded() throws Exception {
        Screens.signIn("13800000001", "123456");
        // Camera and storage-read are granted; audio is not needed for a cover.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity editor = openEditor("w-402");
        editor.findViewById(R.id.cli_action_layout).performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivity();
        Activity picker = open(MultiImageSelectorActivity.class, toPicker);
        // A 320 by 320 JPEG in the cache directory plays the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // On opening, the picker starts its own screen for a result; that start is answered with
        // the photo's file Uri, and the picker's result then goes to the editor.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        returnResult(editor, toPicker, picker);
        Intent toCrop = shadowOf(editor).getNextStartedActivity();
        // The editor then starts the crop screen with the work's uuid.
        assertEquals("w-402", toCrop.getStringExtra("uuid"));
        Activity crop = open(CropGImgActivity.class, toCrop);

        crop.findViewById(R.id.btn_gimg_positive).performClick();
        Screens.await(() -> crop.isFinishing() ? true : null);
        assertEquals("图片上传成功", toast());
        String cover = work("w-402").get("guideImg").getAsString();
        // The cover URL ends in "=" and an upload id, which is parsed to fetch the bytes
        // FakeServer received.
        byte[] jpeg = FakeServer.uploadedFile(Long.parseLong(cover.substring(cover.lastIndexOf('=') + 1)));
        Bitmap uploaded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The check uses cross-multiplication for 16:9 without division. For example, a 320 by 180
        // image gives 320 * 9 = 2880 and 180 * 16 = 2880.
        assertEquals(uploaded.getWidth() * 9, uploaded.getHeight() * 16);
        returnResult(editor, toCrop, crop);

        // The same crop intent opens a second crop, this time with the server down. The crop
        // screen shows a network toast and stays open.
        Activity again = open(CropGImgActivity.class, toCrop);
        FakeServer.stop();
        again.findViewById(R.id.btn_gimg_positive).performClick();
        Screens.await(() -> ShadowToast.getTextOfLatestToast().startsWith("网络") ? true : null);
        assertEquals("网络连接失败，请稍后重试(0)", toast());
        assertFalse(again.isFinishing());

        // The camera button starts an image capture with an output Uri. A successful result starts
        // the next screen with that same Uri under "uri".
        editor.findViewById(R.id.cli_gcamera).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(shot, shadowOf(editor).getNextStartedActivity().getParcelableExtra("uri"));
    }

    @Test
    public void aPublishedWorkIsViewedSharedAndTakenOfflineToEdit() throws Exception {
        Screens.signIn("13800000001", "123456");
        Activity detail = open(CourseMyAddDetailActivity.class, new Intent().putExtra("id", "w-401"));
        awaitText(detail, R.id.tv_crfa_course_list_title, "我的作品：K线入门");
        assertEquals("已通过", text(detail, R.id.tv_course_status));

        // The right title button opens a menu popup, and its gray option closes it again.
        detail.findViewById(R.id.mqz_item_right_layout).performClick();
        Screens.await(() -> MenuWithoutTopPopup.isShowing() ? true : null);
        MenuWithoutTopPopup.popupWindow.getContentView().findViewById(R.id.menu_gray_option).performClick();
        assertFalse(MenuWithoutTopPopup.isShowing());

        // The purchase view, after the confirm, takes the published work offline. That starts the
        // editor for w-401, finishes the detail screen and sets upStatus back to 1.
        detail.findViewById(R.id.tv_crfa_course_list_purchase).performClick();
        confirmPopup();
        Intent edit = Screens.await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(CourseMyAddDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("w-401", edit.getStringExtra("id"));
        assertTrue(detail.isFinishing());
        assertEquals(1, work("w-401").get("upStatus").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVoiceAnswerPlaysAndPausesInTheQuestionList() {
        // Every media source reports 40 seconds and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("type", 1);
        answer.addProperty("answerContent", FakeServer.baseUrl() + "h5/media?id=voice");
        JsonObject question = new JsonObject();
        question.addProperty("id", 953);
        // The question is long, so the row shows its expand toggle, tv_check, which is checked
        // below.
        question.addProperty("question", "老师，均线金叉之后一般要观察多久才能确认趋势已经反转，成交量需要放大到什么程度才算有效突破呢？"
                + "如果金叉出现在长期下跌之后的低位区域，是否比出现在高位震荡区间时更加可靠？另外，短期均线和长期均线的参数应该怎样选择，"
                + "日线级别和周线级别的信号出现矛盾的时候又应该以哪一个为准呢？");
        question.addProperty("userId", 100002);
        question.addProperty("authorId", 1);
        question.addProperty("status", 2);
        question.add("answerInfo", answer);
        // The question is added to FakeServer's questions with a voice answer (type 1) that points
        // at the fake media URL.
        FakeServer.state().getAsJsonArray("questions").add(question);
        Screens.signIn("13800000002", "654321");
        Activity mine = open(UserInfoSubmitQuestionActivity.class, new Intent());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.listview_home);
        // Waits for the first row and lays the list out so that the row's views exist.
        View voice = row(list, 0);
        Screens.idle(100);

        voice.findViewById(R.id.fl_audioAnswer).performClick();
        // The media framework reports the prepared source (the MediaPlayer shadow does not).
        shadowOf(QuestionAdapter.audioPlayer.mediaPlayer).invokePreparedListener();
        // The seek is done once the looper runs; a 40 s answer plays from its start.
        ShadowLooper.idleMainLooper();
        assertTrue(QuestionAdapter.audioPlayer.isPlaying());
        assertEquals(0, QuestionAdapter.audioPlayer.mediaPlayer.getCurrentPosition());
        // QuestionAdapter.audioPlayer is static and shared by the rows, so a second tap on the
        // same answer pauses it.
        voice.findViewById(R.id.fl_audioAnswer).performClick();
        assertFalse(QuestionAdapter.audioPlayer.isPlaying());

        Screens.idle(100);
        TextView more = (TextView) voice.findViewById(R.id.tv_check);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Tapping the expand toggle changes its text to the collapse label.
        more.performClick();
        assertEquals("Λ 收起", more.getText().toString());
    }
}
