/*
 * Checks BaseRequest's protocol end to end: a signed request's encrypted reply is parsed into a
 * model matching a server row, and a wrong user secret yields the -127 network toast.
 */
package com.zendanix.fingame_android.net;

import static org.junit.Assert.assertEquals;

import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.model.user.QuotationModel;
import com.zendanix.fingame_android.model.user.UserTicketModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** The app's protocol through BaseRequest: signed requests, encrypted replies, and a refused signature. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    @Test
    public void aSignedRequestsEncryptedReplyIsDecryptedAndParsedIntoTheModel() {
        UserApi.getInstance().loadHomeData();
        // Screens.await polls getQuotation until loadHomeData's reply has filled it.
        QuotationModel quotation = Screens.await(UserApi::getQuotation);

        boolean fromServer = false;
        // Any quotations row with the same quotation and expert name counts as a match.
        for (com.google.gson.JsonElement row : FakeServer.table("quotations")) {
            fromServer |= row.getAsJsonObject().get("quotation").getAsString().equals(quotation.quotation)
                    && row.getAsJsonObject().get("expertName").getAsString().equals(quotation.expertName);
        }
        assertEquals(true, fromServer);
    }

    @Test
    public void aRequestSignedWithAnotherSecretIsRefused() {
        Screens.signIn("13800000001", "123456");
        UserTicketModel ticket = UserApi.getUserTicket();
        // Saving a ticket with another secret makes later requests signed with it.
        ticket.userSecretKey = "not-the-secret";
        UserApi.saveUserTicket(ticket);

        Robolectric.buildActivity(MainActivity_.class).setup();
        // Opening the main screen makes signed requests; the test ends once the -127 toast has
        // appeared.
        Screens.await(() -> "网络连接失败，请稍后重试(-127)".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }
}
