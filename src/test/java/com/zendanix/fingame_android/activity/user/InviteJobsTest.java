/*
 * Drives the referral screens in Robolectric against FakeServer, signed in as a seeded user whose
 * referral code is FG100001. Every test reaches the referral screen through myReference, which
 * opens home, waits for the nickname so the session is live, and taps the side-menu entry.
 * referralPage then follows the invite button into WebViewShareActivity. Share reports are counted
 * from the server's shares table after a fixed idle, and the WeChat identity set for sharing is
 * cleared after each test so it cannot carry into the next.
 */
package com.zendanix.fingame_android.activity.user;

import static com.zendanix.fingame_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** A34: inviting friends - statistics, code and QR, the referral page and its shares, the details. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    @Before
    public void signIn() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void forgetTheWeChatAccount() {
        ShareSDK.setIdentity(Wechat.NAME, null);
    }

    /** My referrals as the side menu opens them, once the statistics have arrived. */
    private static Activity myReference() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TextView nickname = home.findViewById(R.id.nickname_text);
        // Waiting on the nickname makes sure home has loaded the signed-in user before the menu is
        // used; the lambda returns null while the text is empty, which keeps Screens.await
        // waiting.
        Screens.await(() -> nickname.length() > 0 ? true : null);
        home.findViewById(R.id.side_menu_reference).performClick();
        // Screens.next hands back the activity the click started, so the referral screen is built
        // from the real intent.
        Activity reference = Screens.next(home);
        // The code field fills only after the statistics reply, so tests that read it depend on
        // this wait.
        Screens.await(() -> text(reference, R.id.referenceCode).length() > 0 ? true : null);
        return reference;
    }

    private static String awaitToast(String text) {
        return Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    /** The referral page as the invite button opens it, with its page loaded. */
    private static Activity referralPage(Activity reference) {
        reference.findViewById(R.id.referenceBtn).performClick();
        // The start happens asynchronously, so the intent is polled for instead of read once.
        Intent intent = Screens.await(() -> shadowOf(reference).getNextStartedActivity());
        assertEquals(WebViewShareActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is the server base plus the referral path with the user's code as its id, so
        // FG100001 gives h5/refer?id=FG100001.
        assertEquals(FakeServer.baseUrl() + "h5/refer?id=FG100001", intent.getStringExtra("url"));
        Activity page = Robolectric.buildActivity(WebViewShareActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Fires the page-finished callbacks that the shadow WebView does not fire by itself, so
        // the share buttons act on a loaded page.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        return page;
    }

    /** Shares the server was told of, once the reports have had time to arrive. */
    private static int shares() {
        // Reports reach the server asynchronously; 500 ms of idle gives them time, so a count of
        // zero means no report rather than a late one.
        Screens.idle(500);
        return FakeServer.table("shares").size();
    }

    @Test
    public void statisticsShowTheCodeWithItsQrImageAndTheCodeIsCopied() {
        Activity reference = myReference();
        assertEquals("FG100001", text(reference, R.id.referenceCode));
        assertEquals("已推荐：1人", text(reference, R.id.referenceCnt));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) reference.findViewById(R.id.qrImageView)).getDrawable();
        // The QR bitmap is rendered 500 pixels wide.
        assertEquals(500, qr.getBitmap().getWidth());

        reference.findViewById(R.id.copyCodeLayout).performClick();
        awaitToast("已复制邀请码");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the code that is shown, not just raise the toast.
        assertEquals("FG100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Robolectric's WebView has no engine and gives no picture of its page; this one gives the
     * picture of a plain loaded page, as a device's WebView does.
     */
    @Implements(WebView.class)
    public static class LoadedPage extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            // Records a 320 by 480 page filled with white, so the image share has real content to
            // encode.
            Picture picture = new Picture();
            picture.beginRecording(320, 480).drawColor(Color.WHITE);
            picture.endRecording();
            return picture;
        }
    }

    @Test
    @Config(shadows = LoadedPage.class)
    public void theReferralPageSharesItsLinkAndItsImageToWeChat() {
        Activity page = referralPage(myReference());
        // With a WeChat identity set, each share goes through and adds one report.
        ShareSDK.setIdentity(Wechat.NAME, "{\"openid\":\"wx-100\",\"nickname\":\"微信小明\"}");
        page.findViewById(R.id.share_link).performClick();
        assertEquals(1, shares());

        page.findViewById(R.id.share_image).performClick();
        assertEquals(2, shares());
        // Sharing the image writes the capture to webview_capture1.jpg in external storage; a
        // non-empty file shows the picture was encoded.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "webview_capture1.jpg").length() > 0);

        // Granting storage read permission first lets the save run and be reported as the third
        // share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        page.findViewById(R.id.save_image).performClick();
        assertEquals(3, shares());

        page.findViewById(R.id.iv_close).performClick();
        // The close button finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShareTheUserBacksOutOfIsNotReported() {
        Activity page = referralPage(myReference());
        page.findViewById(R.id.share_link).performClick();
        // Without a WeChat identity, cleared after every test, the share is backed out of and
        // nothing reaches the server.
        assertEquals(0, shares());
    }

    @Test
    public void referralDetailsListTheInvitedFriends() {
        Activity reference = myReference();
        reference.findViewById(R.id.detailBtn).performClick();
        Activity details = Screens.next(reference);
        RecyclerView list = details.findViewById(R.id.list_topic);
        // Waits for the single invited friend to be listed; the extra idle lets the bonus text and
        // the row bind before they are read.
        Screens.await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        Screens.idle(200);
        assertEquals("0.00元", text(details, R.id.referenceBonus));
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refName);
        assertEquals("小红", name.getText().toString());
    }
}
