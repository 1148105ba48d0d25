/*
 * Tests the chain of dialogs MainActivity shows on start: first the login points popup, then the
 * update popup, then ads. setUp clears the stored rewards show time, ad records and last shown
 * update version, and removes the server's latest version, so each test starts as the first start
 * of the day with no update offered. popup finds a visible view in the topmost showing dialog,
 * click taps it and settles, and points reads the user's points from the server. The tests for
 * later steps call rewardsShownToday first, so the points popup doesn't stand in front of the
 * dialog under test.
 */
package com.quanoto.idnice.module.main;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.infra.event.bus.EventObtain;
import com.quanoto.idnice.infra.storage.sp.AppSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's chain of start dialogs: daily login points, version update, ads. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogChainTest extends AppTestBase {
    @Before
    public void setUp() {
        AppSp.INSTANCE.setProtocolAgreed(true);
        // A show time of zero counts as not shown today, so the points popup is offered.
        AppSp.INSTANCE.setShowLoginRewardsDialogTime(0L);
        AppSp.INSTANCE.setShowAdRecords("");
        AppSp.INSTANCE.setLastShowUpdateVersionCode("");
        // With no latest version set, the update step finds nothing to offer.
        server.setLatestVersion(null, 0);
    }

    /** Step 1 passes without the login-points popup: it was shown today already. */
    private static void rewardsShownToday() {
        AppSp.INSTANCE.setShowLoginRewardsDialogTime(System.currentTimeMillis());
    }

    private static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * The view with this id in the latest popup still showing (a loading dialog shown and closed after it doesn't
     * hide it), else over the activity; null if none shows it.
     */
    private static View popup(Activity activity, int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        View root = activity.getWindow().getDecorView();
        // Walks the dialogs from newest to oldest and takes the first one still showing; if none
        // is showing, the activity's own decor view is searched.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                root = dialogs.get(i).getWindow().getDecorView();
                break;
            }
        }
        View view = root.findViewById(id);
        // isShown is false when the view or any of its ancestors is hidden, so a hidden view gives
        // null just as an absent one does.
        return view != null && view.isShown() ? view : null;
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        popup(activity, id).performClick();
        settle();
    }

    private static int points() throws InterruptedException {
        UserRepository repository = new UserRepository();
        ApiResult<UserCenterInfo> info = call(c -> repository.userCenterInfo(c));
        // The cast assumes a Success result; getIntegral is the user's current points.
        return ((ApiResult.Success<UserCenterInfo>) info).getData().getIntegral();
    }

    @Test
    public void firstStartOfTheDayOffersTheLoginPointsAndClaimingAddsThem() throws Exception {
        signIn(server);
        int before = points();
        MainActivity activity = startMain();
        assertNotNull(popup(activity, R.id.tv_claim1));
        click(activity, R.id.tv_claim1);
        // Claiming adds exactly 5 points.
        assertEquals(before + 5, points());
        // The claim also closes the popup.
        assertNull(popup(activity, R.id.tv_claim1));
    }

    @Test
    public void pointsAlreadyClaimedTodaySkipTheRewardsPopup() throws Exception {
        signIn(server);
        MainActivity activity = startMain();
        click(activity, R.id.tv_claim1);
        // Another start the same day, the popup's show time forgotten: the claim alone keeps it away.
        AppSp.INSTANCE.setShowLoginRewardsDialogTime(0L);
        MainActivity again = startMain();
        assertNull(popup(again, R.id.tv_claim1));
        assertNull(popup(again, R.id.tv_claim));
    }

    @Test
    public void signedOutFirstStartOffersLoginToClaim() throws Exception {
        MainActivity activity = startMain();
        TextView claim = (TextView) popup(activity, R.id.tv_claim);
        assertEquals("登录领取", claim.getText().toString());
        click(activity, R.id.tv_claim);
        assertEquals(com.quanoto.idnice.module.account.login.DefaultLoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInFromTheMainScreenOffersTheLoginPointsOnce() throws Exception {
        MainActivity activity = startMain();
        click(activity, R.id.tv_claim);
        // Told to this screen alone: main screens of earlier tests are still registered for the event.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // signIn(server) signs in and returns the payload of the LOGIN_SUCCESSFUL event, which
            // goes straight to this activity's MainTabFragment view models.
            if (fragment instanceof MainTabFragment) ((MainTabFragment) fragment).getViewModel().onEvent(new EventObtain("LOGIN_SUCCESSFUL", signIn(server)));
        }
        settle();
        // Counts every shown dialog that holds tv_claim1, so a second popup from the same event
        // would make the count 2.
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView().findViewById(R.id.tv_claim1) != null) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void anOlderAppVersionGetsTheUpdatePopup() throws Exception {
        rewardsShownToday();
        // Version 99.0.0 with type 0 is an optional update newer than the app.
        server.setLatestVersion("99.0.0", 0);
        MainActivity activity = startMain();
        TextView title = (TextView) popup(activity, R.id.tv_title);
        assertEquals("发现新版本 99.0.0", title.getText().toString());
        assertNotNull(popup(activity, R.id.tv_cancel));
        // Showing the popup stores its version, so the same optional update is not offered again,
        // as the next test checks.
        assertEquals("99.0.0", AppSp.INSTANCE.getLastShowUpdateVersionCode());
    }

    @Test
    public void anOptionalUpdateAlreadyShownIsNotShownAgain() throws Exception {
        rewardsShownToday();
        server.setLatestVersion("99.0.1", 0);
        AppSp.INSTANCE.setLastShowUpdateVersionCode("99.0.1");
        MainActivity activity = startMain();
        assertNull(popup(activity, R.id.tv_update));
    }

    @Test
    public void aForcedUpdateShowsAgainWithoutCancel() throws Exception {
        rewardsShownToday();
        // Type 1 is forced: it shows again even though its version is stored as shown, and it has
        // no cancel button.
        server.setLatestVersion("99.0.2", 1);
        AppSp.INSTANCE.setLastShowUpdateVersionCode("99.0.2");
        MainActivity activity = startMain();
        assertNotNull(popup(activity, R.id.tv_title));
        assertNull(popup(activity, R.id.tv_cancel));
    }

    @Test
    public void anAdForTabZeroShowsOnceOnThatTab() throws Exception {
        rewardsShownToday();
        server.addAd(501, 0, 0);
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        // The main screen opens on tab 1, so the ad for tab 0 stays hidden at first.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertNull(popup(activity, R.id.iv_close));

        // Clicks the tab's own view, as a user tap would, rather than selecting it through the
        // TabLayout.
        tabs.getTabAt(0).view.performClick();
        settle();
        assertNotNull(popup(activity, R.id.iv_close));
        click(activity, R.id.iv_close);
        assertNull(popup(activity, R.id.iv_close));

        // Leaving tab 0 and returning to it doesn't show the ad a second time.
        tabs.getTabAt(1).view.performClick();
        settle();
        tabs.getTabAt(0).view.performClick();
        settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNull(popup(activity, R.id.iv_close));
    }
}
