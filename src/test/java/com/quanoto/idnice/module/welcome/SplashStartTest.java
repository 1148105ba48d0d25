/*
 * Drives the app start under Robolectric: SplashScreenActivity reads the protocol-agreed flag from
 * AppSp and either shows a consent popup or starts MainActivity directly. Each test sets that flag
 * itself first, so the outcome does not depend on what is stored. The consent tests check what is
 * stored, whether the splash finishes and which activity is started next. The last test opens
 * MainActivity without signing in and checks that tapping a signed-in tab opens login instead of
 * switching tabs.
 */
package com.quanoto.idnice.module.welcome;

import static com.quanoto.idnice.AppTestSupport.clickInPopup;
import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.account.login.DefaultLoginActivity;
import com.quanoto.idnice.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the splash, the privacy consent, the main screen and its signed-in tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest extends AppTestBase {
    private static ActivityController<SplashScreenActivity> startSplash() throws InterruptedException {
        // Settles after setup so the splash's flag check and any popup or start have happened
        // before the test reads them.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        return splash;
    }

    @Test
    public void freshInstallAgreesAndSeesTheFourMainTabs() throws Exception {
        // A false flag makes the splash show the consent popup instead of moving on.
        AppSp.INSTANCE.setProtocolAgreed(false);
        ActivityController<SplashScreenActivity> splash = startSplash();
        // Nothing may start before the user answers the popup.
        assertNull(nextStarted());
        // Confirming must store the agreement, finish the splash and start MainActivity, as the
        // next three checks show.
        clickInPopup(splash.get(), R.id.tv_confirm);
        assertTrue(AppSp.INSTANCE.getProtocolAgreed());
        assertTrue(splash.get().isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        // The main screen must offer four tabs after a fresh consent.
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void refusingTwiceFinishesTheSplash() throws Exception {
        AppSp.INSTANCE.setProtocolAgreed(false);
        ActivityController<SplashScreenActivity> splash = startSplash();
        // The first refusal keeps the splash open; only the second one finishes it, without
        // storing consent or starting anything.
        clickInPopup(splash.get(), R.id.tv_cancel);
        assertFalse(splash.get().isFinishing());
        clickInPopup(splash.get(), R.id.tv_cancel);
        assertTrue(splash.get().isFinishing());
        assertFalse(AppSp.INSTANCE.getProtocolAgreed());
        assertNull(nextStarted());
    }

    @Test
    public void consentGivenGoesStraightToMain() throws Exception {
        AppSp.INSTANCE.setProtocolAgreed(true);
        ActivityController<SplashScreenActivity> splash = startSplash();
        // With consent already stored, no popup appears and MainActivity is the first activity
        // started.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void signedOutTapOnAssetsTabOpensLogin() throws Exception {
        AppSp.INSTANCE.setProtocolAgreed(true);
        // This class never calls signIn, so the main screen runs for a signed-out user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains whatever MainActivity started at launch, so the next nextStarted sees only the
        // result of the tab tap.
        nextStarted();
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        int selected = tabs.getSelectedTabPosition();
        // Clicks the tab's own view at index 2, the assets tab, as a user tap would.
        tabs.getTabAt(2).view.performClick();
        settle();
        assertEquals(DefaultLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The selection must stay where it was: the tap opens login and does not switch the tab.
        assertEquals(selected, tabs.getSelectedTabPosition());
    }
}
