/*
 * Tests of the message centre and of push handling against the fake server, whose three messages
 * have ids 601, 602 and 603. Each test starts the server and signs in. The list tests reach the
 * centre through the home header and read rows from its RecyclerView, then read the server's
 * "messages" table back to check read status and the deleted flag. The push tests send a broadcast
 * carrying a JSON payload in an extra, then check which activity the application was asked to
 * start or which broadcast it sent.
 */
package com.zendanix.fingame_android.activity.message;

import static com.zendanix.fingame_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.quiz.QuizGuessHistoryDetailActivity;
import com.zendanix.fingame_android.activity.user.UserInfoVIPActivity;
import com.zendanix.fingame_android.activity.userperformance.QuizHistoryDetailActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** A32, A33: the message centre (list, open, delete, mark all read) and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void signIn() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    /** The message centre as the home header opens it, once its list has arrived. */
    private static Activity messageCentre() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TextView nickname = home.findViewById(R.id.nickname_text);
        // The nickname being filled shows the home header has loaded before it is clicked; the
        // supplier returns null while waiting and true when done, the form used with Screens.await
        // throughout.
        Screens.await(() -> nickname.length() > 0 ? true : null);
        home.findViewById(R.id.header_wrapper_layout).performClick();
        Activity messages = Screens.next(home);
        // First waits for a non-empty list, then gives 200 ms more so the rows are laid out before
        // any row is read.
        Screens.await(() -> list(messages).getAdapter().getItemCount() > 0 ? true : null);
        Screens.idle(200);
        return messages;
    }

    private static RecyclerView list(Activity messages) {
        return messages.findViewById(R.id.message_list);
    }

    /** The row at this position, scrolled into view. */
    private static View row(Activity messages, int position) {
        // A RecyclerView holds view holders only for rows it has laid out, so an off-screen row
        // would give null here and itemView would throw; scrolling first avoids this.
        list(messages).scrollToPosition(position);
        // Lets the layout pass caused by the scroll run.
        Screens.idle(100);
        return list(messages).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity messages, int position) {
        return ((TextView) row(messages, position).findViewById(R.id.message_title)).getText().toString();
    }

    private static JsonObject message(long id) {
        // Linear scan of the server table; an unknown id returns null, so status and deleted throw
        // NullPointerException on it.
        for (com.google.gson.JsonElement m : FakeServer.table("messages")) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static int status(long id) {
        return message(id).get("status").getAsInt();
    }

    private static boolean deleted(long id) {
        JsonObject m = message(id);
        // A row without the field counts as not deleted; only the value 1 counts as deleted.
        return m.has("deleted") && m.get("deleted").getAsInt() == 1;
    }

    /** Delivers a push as JPush does: a broadcast to the app with JPush's action and extras. */
    private static void push(String action, String extraKey, String payload) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        // The package category together with the explicit package limits delivery to receivers
        // inside this app.
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(extraKey, payload);
        app.sendBroadcast(intent);
        // Lets the receiver run, so any screen it starts is recorded before the caller reads it.
        Screens.idle(100);
    }

    private static Intent broadcast(String action) {
        // Returns the first broadcast with this action sent during the test, or null.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    private static Intent opened() {
        // Read from the application because pushes start screens with no activity built; each call
        // takes the next queued intent, so successive pushes are checked in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void messagesAreListedAndOpeningOneShowsItAndMarksItRead() {
        Activity messages = messageCentre();
        // The detail titles tie rows to ids: row 2 is message 601, row 1 is 602, and row 0 opens a
        // separate screen.
        assertEquals(3, list(messages).getAdapter().getItemCount());
        assertEquals("会员提醒", title(messages, 0));
        assertEquals("活动通知", title(messages, 1));
        assertEquals("欢迎来到疯狂金融", title(messages, 2));

        row(messages, 2).performClick();
        Activity detail = Screens.next(messages);
        assertEquals(MessageDetailActivity.class, detail.getClass());
        // The content arrives from the server, so the test waits for it; status 1 on 601
        // afterwards shows that opening the message marked it read.
        Screens.await(() -> text(detail, R.id.message_detail_content).length() > 0 ? true : null);
        assertEquals("欢迎来到疯狂金融", text(detail, R.id.message_detail_title));
        assertEquals("新手礼包已发放到您的账户。", text(detail, R.id.message_detail_content));
        assertEquals(1, status(601));

        row(messages, 1).performClick();
        Activity page = Screens.next(messages);
        assertEquals(MessageWebViewActivity.class, page.getClass());
        assertEquals("活动说明", text(page, R.id.mqz_item_title));
        assertEquals("http://127.0.0.1/h5/activity", shadowOf((android.webkit.WebView) page.findViewById(R.id.message_webview)).getLastLoadedUrl());
        // For the web page, the read status is awaited rather than asserted at once.
        Screens.await(() -> status(602) == 1 ? true : null);

        row(messages, 0).performClick();
        // The first row's click is read from the list activity's own queue of started intents.
        assertEquals(UserInfoVIPActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesTheSelectedMessagesAndMarksAllRead() {
        Activity messages = messageCentre();
        // The right header button switches to edit mode: its label changes and the edit bar
        // appears.
        messages.findViewById(R.id.mqz_item_right_layout).performClick();
        assertEquals("取消", text(messages, R.id.mqz_item_count));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.message_edit_bar).getVisibility());

        messages.findViewById(R.id.message_edit_delete).performClick();
        // Delete with nothing selected only raises a toast and leaves the list as it was.
        Screens.await(() -> "请选择要删除的信息".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // In edit mode a row click toggles selection instead of opening the row, as the null
        // started intent shows; rows 0 and 2 are 603 and 601, which leaves only 602.
        row(messages, 0).performClick();
        row(messages, 2).performClick();
        assertNull(shadowOf(messages).getNextStartedActivity());
        messages.findViewById(R.id.message_edit_delete).performClick();
        Screens.await(() -> list(messages).getAdapter().getItemCount() == 1 ? true : null);
        assertEquals("活动通知", title(messages, 0));
        assertEquals(true, deleted(603) && deleted(601) && !deleted(602));

        // 602 is the only unread message left, so its status shows that mark-all-read worked;
        // afterwards edit mode ends, the label reads 编辑 again and the bar is gone.
        messages.findViewById(R.id.message_edit_read).performClick();
        Screens.await(() -> status(602) == 1 ? true : null);
        Screens.idle(200);
        assertEquals("编辑", text(messages, R.id.mqz_item_count));
        assertEquals(View.GONE, messages.findViewById(R.id.message_edit_bar).getVisibility());

        // Deleting the last remaining row empties the list and shows the empty view.
        messages.findViewById(R.id.mqz_item_right_layout).performClick();
        row(messages, 0).performClick();
        messages.findViewById(R.id.message_edit_delete).performClick();
        Screens.await(() -> messages.findViewById(R.id.message_list_empty).getVisibility() == View.VISIBLE ? true : null);
    }

    @Test
    public void anOpenedNotificationShowsItsMessageAndDeletesItOnTheServer() {
        // A type 0 payload opens the detail screen for msgId, and the server copy of that message
        // is then marked deleted.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":0,\"payload\":{\"msgId\":601}}");
        Intent intent = opened();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        Screens.await(() -> deleted(601) ? true : null);

        // Robolectric only records a started intent, so the detail screen is built from it here;
        // this shows message 601 still loads even though the server flagged it deleted.
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        Screens.await(() -> text(detail, R.id.message_detail_content).length() > 0 ? true : null);
        assertEquals("欢迎来到疯狂金融", text(detail, R.id.message_detail_title));
    }

    @Test
    public void aMessageTheServerNoLongerHoldsIsNotShown() {
        // Id 999 is not in the server table, so the screen toasts and leaves its title empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("id", 999);
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        Screens.await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("", text(detail, R.id.message_detail_title));
    }

    @Test
    public void anOpenedNotificationWithoutExtraDataOpensNothing() {
        // Only a title extra is sent and no JSON extras, so no screen opens.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_TITLE, "疯狂金融");
        assertNull(opened());
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Type 1 opens the web page, taking its url and title extras from the payload keys url and
        // urlTile.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":1,\"payload\":{\"msgId\":602,\"url\":\"http://127.0.0.1/h5/activity\",\"urlTile\":\"活动说明\"}}");
        Intent page = opened();
        assertEquals(MessageWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/activity", page.getStringExtra("url"));
        assertEquals("活动说明", page.getStringExtra("title"));

        // A custom message without extras carries its payload in the message body.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                "{\"type\":2,\"payload\":{\"msgId\":603,\"batchId\":5001}}");
        // Type 2 passes batchId as the int extra "id".
        Intent batch = opened();
        assertEquals(QuizHistoryDetailActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals(5001, batch.getIntExtra("id", -1));

        // Type 8 passes recordId as a long extra "id", hence getLongExtra here.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":8,\"payload\":{\"msgId\":603,\"recordId\":9001}}");
        Intent guess = opened();
        assertEquals(QuizGuessHistoryDetailActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals(9001L, guess.getLongExtra("id", -1));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":5,\"payload\":{\"msgId\":603}}");
        // Opening these pushes marks their messages deleted on the server: by the end both 602 and
        // 603 are flagged.
        assertEquals(MainActivity_.class.getName(), opened().getComponent().getClassName());
        Screens.await(() -> deleted(602) && deleted(603) ? true : null);
    }

    @Test
    public void paymentResultPushesAreBroadcastAndKeepTheirMessage() {
        // Types 6 and 9 are sent out again as pay_course_result and pay_coin_result, carrying
        // successFlg; no screen opens, and 601 is still not deleted after 500 ms.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":6,\"payload\":{\"msgId\":601,\"successFlg\":1}}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":9,\"payload\":{\"msgId\":601,\"successFlg\":0}}");
        assertEquals(1, broadcast("pay_course_result").getIntExtra("successFlg", -1));
        assertEquals(0, broadcast("pay_coin_result").getIntExtra("successFlg", -1));
        assertNull(opened());
        Screens.idle(500);
        assertEquals(false, deleted(601));
    }
}
