/*
 * Tests the "me" tab of the main screen and the pages opened from it, with a signed-in user on the
 * test server. The helpers open the tab, find a view's text near the points label, and read the
 * user center back through the repository to check what the server recorded. The site message test
 * keeps the main screen's controller. It pauses and stops the screen while the messages page is
 * open, then restarts it so the unread badge is read again. The notification tests switch the
 * system setting through the NotificationManager shadow and check the screen's switch across
 * resume, reopening and the turn-off dialog.
 */
package com.quanoto.idnice.module.user;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity;
import com.quanoto.idnice.infra.base.ui.components.KLSwitch;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.main.MainActivity;
import com.quanoto.idnice.module.user.auth.RealNameAuthActivity;
import com.quanoto.idnice.module.user.auth.RealNameAuthViewModel;
import com.quanoto.idnice.module.user.community.CreatorCommunityActivity;
import com.quanoto.idnice.module.user.crowdfunding.CrowdfundingGuideActivity;
import com.quanoto.idnice.module.user.member.MemberCenterActivity;
import com.quanoto.idnice.module.user.msg.SiteMessagesActivity;
import com.quanoto.idnice.module.user.msg.set.MessageSettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal center tab and the pages it opens: community, crowdfunding, real-name auth, site messages, message settings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterScreenTest extends AppTestBase {
    /**
     * Decoded once from Base64; these fixed bytes are written unchanged as each ID card photo.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        AppSp.INSTANCE.setProtocolAgreed(true);
        // The main screen's start popups are past for today.
        AppSp.INSTANCE.setShowLoginRewardsDialogTime(System.currentTimeMillis());
        // Kept so tests can use the user's id, nickname and notifications.
        user = signIn(server);
    }

    /** The main screen on its "me" tab. */
    private static ActivityController<MainActivity> openPersonalCenter() throws InterruptedException {
        // Returns the controller, not the activity, so tests can drive the main screen's lifecycle
        // later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        TabLayout tabs = main.get().findViewById(R.id.tab_main);
        tabs.getTabAt(3).view.performClick();
        settle();
        // Fails early if the tab click did not select the fourth tab.
        assertEquals(3, tabs.getSelectedTabPosition());
        return main;
    }

    /** A view's text within the personal center (other tabs reuse some ids): the nearest one to its points label. */
    private static String text(Activity activity, int id) {
        // Climbs from the points label one parent at a time until the subtree holds the id, so the
        // first match found is the nearest enclosing one rather than a same-id view in another
        // tab.
        View view = activity.findViewById(R.id.tv_user_points);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first collection of every TextView with the id, in layout order.
     */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static UserCenterInfo center() throws InterruptedException {
        UserRepository repository = new UserRepository();
        // Reads the user center again from the server through the repository, so the checks see
        // what was recorded and not what the screen holds.
        ApiResult<UserCenterInfo> info = call(c -> repository.userCenterInfo(c));
        // The cast expects a success result from the call.
        return ((ApiResult.Success<UserCenterInfo>) info).getData();
    }

    @Test
    public void theTabShowsTheUsersNameMemberStatePointsAndWorks() throws Exception {
        MainActivity main = openPersonalCenter().get();
        assertEquals(user.getNickname(), text(main, R.id.tv_user_name));
        assertEquals("升级VIP 解锁创作能力", text(main, R.id.tv_member_guide_tips1));
        assertTrue(main.findViewById(R.id.tv_member_guide_tips1).isShown());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_honor_level)).getDrawable());
        // A freshly signed-in user has 100 points and 0 works on the test server.
        assertEquals("100", text(main, R.id.tv_user_points));
        assertEquals("0", text(main, R.id.tv_work_num));
    }

    @Test
    public void theCommunityAndCrowdfundingPagesOpen() throws Exception {
        MainActivity main = openPersonalCenter().get();
        main.findViewById(R.id.iv_creator_community).performClick();
        settle();
        Intent community = nextStarted(main);
        assertEquals(CreatorCommunityActivity.class.getName(), community.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CreatorCommunityActivity.class, community).setup().get();
        settle();
        assertNotNull(page.findViewById(R.id.riv_qr_code));

        main.findViewById(R.id.iv_crowdfunding).performClick();
        settle();
        Intent crowdfunding = nextStarted(main);
        assertEquals(CrowdfundingGuideActivity.class.getName(), crowdfunding.getComponent().getClassName());
        page = Robolectric.buildActivity(CrowdfundingGuideActivity.class, crowdfunding).setup().get();
        settle();
        assertTrue(page.findViewById(R.id.tv_contact_cs).isShown());
    }

    private static KLBaseContainerActivity openRealNameAuth() throws InterruptedException {
        // Extra "type" of 0 is passed as the screen expects to receive it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameAuthActivity.class).putExtra("type", 0);
        KLBaseContainerActivity activity = Robolectric.buildActivity(RealNameAuthActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void realNameAuthWithAnEmptyNameIsRefused() throws Exception {
        KLBaseContainerActivity activity = openRealNameAuth();
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        activity.findViewById(R.id.tv_commit_auth).performClick();
        settle();
        assertEquals("请输入真实姓名!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused submit leaves the user center with no real-name record.
        assertNull(center().getRealNameAuth());
    }

    /** What the image picker hands back for a photo of the ID card. */
    private static LocalMedia photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        media.setPath(file.getAbsolutePath());
        return media;
    }

    @Test
    public void realNameAuthWithNameAndIdNumberIsRecorded() throws Exception {
        KLBaseContainerActivity activity = openRealNameAuth();
        ((EditText) activity.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        RealNameAuthViewModel viewModel = (RealNameAuthViewModel) activity.getFragment().getViewModel();
        // Slots 1 and 2 receive the front and back photos, as the picker's callback would set
        // them.
        viewModel.updateSelectedLocalMedia(1, photo("front.png"));
        viewModel.updateSelectedLocalMedia(2, photo("back.png"));
        activity.findViewById(R.id.tv_commit_auth).performClick();
        settle();
        // A second settle runs the work queued during the first, before the toast and finish are
        // checked.
        settle();
        assertEquals("认证完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("张三", center().getRealNameAuth().getRealName());
        assertEquals("11010519491231002X", center().getRealNameAuth().getIdentityCardNo());
    }

    @Test
    public void siteMessagesListTwoNotificationsAndOpeningThemClearsTheBadge() throws Exception {
        // One notification is added, and the list then shows it above the welcome message the user
        // already has, which makes two.
        server.notifyUser(user.getId(), "会员权益上新", "开通会员可享更多权益。");
        ActivityController<MainActivity> main = openPersonalCenter();
        View badge = main.get().findViewById(R.id.tv_msg_unread_count);
        assertEquals(View.VISIBLE, badge.getVisibility());

        main.get().findViewById(R.id.cl_site_message).performClick();
        settle();
        Intent intent = nextStarted(main.get());
        assertEquals(SiteMessagesActivity.class.getName(), intent.getComponent().getClassName());
        // Stops the main screen while messages are open; restarting it below makes it read the
        // unread count again.
        main.pause().stop();
        Activity messages = Robolectric.buildActivity(SiteMessagesActivity.class, intent).setup().get();
        settle();
        RecyclerView list = messages.findViewById(R.id.rv_content);
        assertEquals(List.of("会员权益上新", "欢迎来到 IdNice"), texts(list, R.id.tv_tag));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tag).isShown());

        // Tapping the new notification starts the member center, and the message counts as read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(MemberCenterActivity.class.getName(), nextStarted(messages).getComponent().getClassName());

        main.restart().start().resume();
        settle();
        // The same badge view is read after the restart, so the count must have been refetched and
        // hidden.
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static ActivityController<MessageSettingsActivity> openMessageSettings() throws InterruptedException {
        ActivityController<MessageSettingsActivity> settings = Robolectric.buildActivity(MessageSettingsActivity.class).setup();
        settle();
        return settings;
    }

    private static boolean switchOn(Activity activity) {
        return ((KLSwitch) activity.findViewById(R.id.switch_local_notification)).isChecked();
    }

    private static void systemNotifications(boolean enabled) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(enabled);
    }

    @Test
    public void theNotificationSwitchKeepsItsStateAfterReopening() throws Exception {
        // System notifications start disabled, so the switch must start off.
        systemNotifications(false);
        ActivityController<MessageSettingsActivity> settings = openMessageSettings();
        assertFalse(switchOn(settings.get()));

        // Turned on (the permission granted in the system's dialog), the switch shows it on return and on reopening.
        systemNotifications(true);
        // A pause and resume stands in for returning from the system dialog; the switch reads the
        // system state again on resume.
        settings.pause().resume();
        settle();
        assertTrue(switchOn(settings.get()));
        // The screen is destroyed and a new one opened, so the on state comes from the system
        // setting rather than the old view.
        settings.pause().stop().destroy();
        assertTrue(switchOn(openMessageSettings().get()));
    }

    @Test
    public void turningTheSwitchOffAsksFirstThenOpensTheSystemSettings() throws Exception {
        systemNotifications(true);
        MessageSettingsActivity activity = openMessageSettings().get();
        activity.findViewById(R.id.ll_local_notification).performClick();
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The title may sit in a showing dialog or in a popup inside the activity's window, so the
        // search root is chosen to match.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        assertTrue(texts(root, R.id.tv_title).contains("可能错过重要信息"));
        // In this prompt the button with the cancel id is the one that leads on to the system
        // settings.
        AppTestSupport.clickInPopup(activity, R.id.tv_cancel);
        Intent next = nextStarted(activity);
        assertNotNull(next);
        // Only checks that the action names a settings screen, without pinning which one.
        assertTrue(next.getAction().contains("SETTINGS"));
    }
}
