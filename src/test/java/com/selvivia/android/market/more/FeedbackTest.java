/*
 * Exercises the feedback form against the stub shop server and the about page's version and site
 * link. The successful path sends content and phone and checks what the server recorded and that
 * the form is cleared. The failing paths check that text is kept after a too-short entry and after
 * a network failure. Network state is switched off with WebAndNetworkTest.network and is always
 * switched back on in a finally block.
 */
package com.selvivia.android.market.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.AboutWeActivity;
import com.selvivia.android.market.ui.FeedbackActivity;
import com.selvivia.android.market.ui.MainActivity;

import org.junit.Test;

import java.util.List;

import stubs.server.ShopServer;

/** Feedback and about (issue 14, jobs 6 and 7). */
public class FeedbackTest extends AppTestBase {

    @Test
    public void feedbackReachesServer() {
        MainActivity main = MoreSteps.mainWithStore(1);
        MoreSteps.tapMe(main, R.id.feedback);
        FeedbackActivity page = next(FeedbackActivity.class);
        EditText content = page.findViewById(R.id.feedback_content), contact = page.findViewById(R.id.feedback_contact);
        content.setText("配送很快，希望多些进口水果");
        contact.setText("13900001111");
        // The title bar's right-hand button sends the form.
        page.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the thanks", () -> MoreSteps.dialogTexts().contains("谢谢您的反馈！"));
        // The server stub keeps each feedback body as JSON, with the text under "Content" and the
        // phone under "Phone".
        List<JsonObject> got = ShopServer.feedback();
        assertEquals(1, got.size());
        assertEquals("配送很快，希望多些进口水果", got.get(0).get("Content").getAsString());
        assertEquals("13900001111", got.get(0).get("Phone").getAsString());
        // Both fields are emptied after a successful send, so their joined text is empty.
        assertEquals("", content.getText().toString() + contact.getText());
    }

    @Test
    public void aboutShowsVersionAndOpensSite() {
        MainActivity main = MoreSteps.mainWithStore(1);
        MoreSteps.tapMe(main, R.id.about_we);
        AboutWeActivity about = next(AboutWeActivity.class);
        // The version line embeds the app's version name in a fixed label.
        assertTrue(texts(about).toString(), texts(about).contains("当前版本:  0.0 for Android"));
        about.findViewById(R.id.tv_mweb).performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.shop.example", browser.getDataString());
    }

    @Test
    public void emptyOrFailedFeedbackKeepsTheText() {
        MainActivity main = MoreSteps.mainWithStore(1);
        MoreSteps.tapMe(main, R.id.feedback);
        FeedbackActivity page = next(FeedbackActivity.class);
        EditText content = page.findViewById(R.id.feedback_content), contact = page.findViewById(R.id.feedback_contact);
        contact.setText("13900001111");
        page.findViewById(R.id.tv_titlebar_right).performClick();
        // The empty content fails the length check at once, before any request is made.
        assertEquals("请至少吐槽十个字", MoreSteps.toast());
        // Eleven characters pass the ten-character check, so the request itself is what fails
        // next.
        content.setText("希望晚上十点后也能送货");
        try {
            WebAndNetworkTest.network(false);
            page.findViewById(R.id.tv_titlebar_right).performClick();
            waitFor("the failure", () -> "网络不给力，请稍后重试".equals(MoreSteps.toast()));
        } finally {
            WebAndNetworkTest.network(true);
        }
        // After the failure both fields keep what the user typed.
        assertEquals("希望晚上十点后也能送货13900001111", content.getText().toString() + contact.getText());
        assertEquals(0, ShopServer.feedback().size());
    }
}
