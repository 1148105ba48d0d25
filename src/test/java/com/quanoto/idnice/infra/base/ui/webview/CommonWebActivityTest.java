/*
 * Opens the web screen the way the app does, through CommonWebActivity's companion start from a
 * plain host activity. It then builds the activity from the intent that call queued and checks the
 * title and the address handed to its WebView.
 */
package com.quanoto.idnice.infra.base.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanoto.idnice.infra.base.ui.R;
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity;
import com.quanoto.idnice.infra.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screen opens a page with its title and address (the page itself need not render here). */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    private static final String AGREEMENT = "https://images.app.example/others/agreement/idnice/1yonghuxieyi.html";

    @Test
    public void theAgreementPageOpensWithItsTitle() {
        // App holds its own context, which this test sets by hand before any screen reads it.
        App.INSTANCE.set_context(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebActivity.Companion.start(host, AGREEMENT, "用户协议", false, null);
        // start only queues an intent on the host; the web activity is built from that intent
        // below, so it receives whatever start put into it.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        Activity web = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        // Runs the work the activity posted during setup, so the title and the loaded URL are
        // final when read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户协议", web.getTitle().toString());
        WebView content = web.findViewById(R.id.web_content);
        // The shadow records the last URL passed to the WebView, so the address is checked without
        // any page rendering.
        assertEquals(AGREEMENT, shadowOf(content).getLastLoadedUrl());
    }
}
