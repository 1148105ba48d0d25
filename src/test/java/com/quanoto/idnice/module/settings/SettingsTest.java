/*
 * Exercises the signed-in settings screen against the test server held by the base class. setUp
 * agrees to the protocol and signs in before each test. Each test then builds a screen, clicks a
 * row and calls settle() so posted and background work finish. Checks read either the row's
 * right-hand text or the intents the screens start: the installer after an update download, the
 * web screen for the agreement, and the login screen after logout. The WeChat test counts the
 * requests handed to a stub in place of the real app.
 */
package com.quanoto.idnice.module.settings;

import static com.quanoto.idnice.AppTestSupport.clickInPopup;
import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.account.login.DefaultLoginActivity;
import com.quanoto.idnice.module.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen of a signed-in user: the rows' labels, the cache row, the app update, WeChat binding, the agreement page and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        // Agreeing to the protocol first keeps the signed-in screens from waiting on that prompt.
        AppSp.INSTANCE.setProtocolAgreed(true);
        AppTestSupport.signIn(server);
    }

    private static SettingsActivity open() throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        return activity;
    }

    private static String rightText(Activity activity, int row) {
        // Assumes each settings row holds its label as child 0 and its value text as child 1.
        return ((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(1)).getText().toString();
    }

    /**
     * Deletes depth first, so each directory is already empty when its own delete() runs.
     * listFiles() returns null for something that is not a readable directory, and that case is
     * treated as having no children.
     */
    private static void emptyDir(File dir) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                emptyDir(f);
            }
            f.delete();
        }
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // The cache must hold only the one file written next, so the row's size comes from exactly
        // 5 × 1024 = 5120 bytes, shown as "5KB".
        emptyDir(cacheDir);
        File cached = new File(cacheDir, "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5 * 1024]);
        }
        SettingsActivity activity = open();
        assertEquals("清除缓存", ((TextView) ((ViewGroup) activity.findViewById(R.id.sl_clear_cache)).getChildAt(0)).getText().toString());
        assertEquals("5KB", rightText(activity, R.id.sl_clear_cache));

        activity.findViewById(R.id.sl_clear_cache).performClick();
        settle();
        clickInPopup(activity, R.id.tv_confirm);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // The row is read again after clearing, so the screen must have refreshed its value to
        // "0B" and not kept the old one.
        assertEquals("0B", rightText(activity, R.id.sl_clear_cache));
    }

    private static void assertInstallerOpened() {
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The message argument prints the actual URI if it does not start with the provider path.
        assertTrue(installer.getDataString(), installer.getDataString().startsWith("content://com.quanoto.idnice.fileprovider/download/IDNice_"));
    }

    @Test
    public void anOfferedUpdateDownloadsAndOpensTheInstaller() throws Exception {
        // As on a device, the public folders (the download's Download) lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The server offers 9.9.9 with second argument 0, and the row shows it with a "V" prefix.
        server.setLatestVersion("9.9.9", 0);
        SettingsActivity activity = open();
        assertEquals("可升级至V9.9.9", rightText(activity, R.id.sl_check_update));
        activity.findViewById(R.id.sl_check_update).performClick();
        settle();
        // The dialog, shown over the screen, draws its own title (not the screen's) wider than 0.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the dialog's view, so a laid-out title there
        // proves the dialog drew its own title.
        assertTrue(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_title).getWidth() > 0);
        clickInPopup(activity, R.id.tv_update);
        settle();
        // After the download the installer intent is started once from the update button, and the
        // install button starts it again below.
        assertInstallerOpened();
        clickInPopup(activity, R.id.tv_install);
        assertInstallerOpened();
        // Sets the offered version back to null, so the server is left offering no update.
        server.setLatestVersion(null, 0);
    }

    @Test
    public void bindingWechatThroughItsRowAndWechatsReplyShowsItBound() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        AppTestSupport.installWechat(sent);
        AppTestSupport.loadUserCenter(false);
        SettingsActivity activity = open();
        assertEquals("未绑定", rightText(activity, R.id.sl_wechat_bind));
        activity.findViewById(R.id.sl_wechat_bind).performClick();
        settle();
        // The click hands exactly one request to the stub WeChat API.
        assertEquals(1, sent.size());

        // Feeds WeChat's reply carrying the server's code back into the screen, which turns the
        // row to bound.
        AppTestSupport.wechatReplies(activity, server.wechatCode());
        assertEquals("已绑定", rightText(activity, R.id.sl_wechat_bind));

        activity.findViewById(R.id.sl_wechat_bind).performClick();
        settle();
        // Once the row is bound, a second click sends nothing and the count stays at 1.
        assertEquals(1, sent.size());
    }

    @Test
    public void theUserAgreementOpensInTheWebScreenWithItsTitle() throws Exception {
        SettingsActivity activity = open();
        // Discards one started intent left from opening the screen, so the next call returns the
        // one from the click.
        nextStarted();
        activity.findViewById(R.id.sl_service_agreement).performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        settle();
        assertEquals("用户协议", web.getTitle().toString());
        WebView content = web.findViewById(com.quanoto.idnice.infra.base.ui.R.id.web_content);
        // The web screen loads a URL ending in the agreement's page name, and its title comes from
        // the intent.
        assertTrue(shadowOf(content).getLastLoadedUrl().endsWith("/1yonghuxieyi.html"));
    }

    @Test
    public void logoutFromSettingsReturnsTheTabsToSignedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drops one intent left from building the main screen, so the later reads see only the
        // settings intent.
        nextStarted();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        // Tab index 3 is the tab that holds the settings icon; it must be selected before
        // iv_settings can be clicked.
        tabs.getTabAt(3).view.performClick();
        settle();
        assertEquals(3, tabs.getSelectedTabPosition());
        main.findViewById(R.id.iv_settings).performClick();
        settle();
        Intent toSettings = nextStarted();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        settle();
        settings.findViewById(R.id.sl_login_out).performClick();
        settle();
        assertFalse(UserAccountManager.INSTANCE.isLogin());
        assertTrue(settings.isFinishing());
        // Logging out moves the main screen back to tab 0 as well as finishing the settings
        // screen.
        assertEquals(0, tabs.getSelectedTabPosition());

        // Once signed out, tapping tab 3 starts the login screen and leaves tab 0 selected.
        tabs.getTabAt(3).view.performClick();
        settle();
        assertEquals(DefaultLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
