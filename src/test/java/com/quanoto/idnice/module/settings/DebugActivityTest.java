/*
 * Drives the debug screen under Robolectric by having a plain host activity call the companion
 * starter, then building the real screen from the intent that call records. Both tests start from
 * the online route, which setUp writes into the shared App singleton. Picking the test route and
 * saving must pass through a restart confirm before AppSp holds the new route. Saving the route
 * that is already running only shows a toast and offers no confirm at all.
 */
package com.quanoto.idnice.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.common.App;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.settings.debug.DebugActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hidden debug screen: the environment switch between the code's routes. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Before
    public void setUp() {
        // App is a process-wide singleton, so each test resets its context and route; otherwise a
        // route left by an earlier test would change which radio button starts checked.
        App.INSTANCE.set_context(RuntimeEnvironment.getApplication());
        App.INSTANCE.set_env(App.EnvConstant.ENV_ONLINE);
    }

    private Activity open() throws InterruptedException {
        // clickNoRepeat ignores a click within 500 ms of the last one anywhere in the app.
        Thread.sleep(600);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DebugActivity.Companion.start(host);
        // The starter only records the intent on the host's shadow, so the debug screen is built
        // from that same intent to receive whatever extras it carries.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        Activity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        // Runs work that onCreate posted to the main looper, so the radio group is set before any
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        return debug;
    }

    /**
     * The confirm button may sit in the activity's own window or in the latest dialog; null from
     * both is what the no-restart test expects.
     */
    private static View confirmButton(Activity activity) {
        View confirm = activity.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (confirm == null && dialog != null) confirm = dialog.findViewById(R.id.tv_confirm);
        return confirm;
    }

    @Test
    public void switchingToTheTestRouteStoresItAfterTheConfirm() throws Exception {
        Activity debug = open();
        assertEquals(R.id.radioOnline, ((RadioGroup) debug.findViewById(R.id.radioGroupEnv)).getCheckedRadioButtonId());
        debug.findViewById(R.id.radioTest).performClick();
        debug.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = confirmButton(debug);
        assertNotNull(confirm);
        assertEquals("立刻重启", ((TextView) confirm).getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The route reaches AppSp only after the confirm click, not when save is pressed.
        assertEquals(App.EnvConstant.ENV_TEST, AppSp.INSTANCE.getEnvRoute());
    }

    @Test
    public void savingTheRunningRouteAsksForNoRestart() throws Exception {
        Activity debug = open();
        debug.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals(null, confirmButton(debug));
    }
}
