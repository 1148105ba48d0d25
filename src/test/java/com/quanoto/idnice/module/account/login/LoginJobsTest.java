/*
 * Covers the login screen's jobs for a new user: a wrong code, the input checks made before any
 * request, sign-in from the main screen's guarded tabs, and WeChat sign-in that first binds a
 * phone and later signs in directly. The helpers open DefaultLoginActivity from an optional
 * intent, type into and click views by id, and settle after each click. login combines them to
 * request a code and enter it correctly or altered. Started activities are popped in order with
 * nextStarted, so each test reads the intents its own steps queued.
 */
package com.quanoto.idnice.module.account.login;

import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.account.bind.wechat.WechatBindPhoneActivity;
import com.quanoto.idnice.module.main.MainActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in as a new user meets it: a wrong code, the input checks, the signed-in tabs of the main screen, and WeChat with its phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestBase {
    @Before
    public void setUp() {
        // Stores the protocol as already agreed, so only the agreement checkbox on the form takes
        // part in the tests.
        AppSp.INSTANCE.setProtocolAgreed(true);
    }

    /**
     * open(null) builds the screen with no intent of its own; open(toLogin) builds it from the
     * intent the main screen started.
     */
    private static DefaultLoginActivity open(Intent intent) throws InterruptedException {
        DefaultLoginActivity activity = Robolectric.buildActivity(DefaultLoginActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Asks the backend for a code and signs in with the given one, agreement ticked. */
    private static void login(DefaultLoginActivity activity, String phone, boolean rightCode) throws InterruptedException {
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.tv_get_verify_code);
        String code = server.lastCode(phone);
        // A wrong code differs from the real one only in its first digit: 9 becomes 0 and any
        // other digit becomes 9. For example, 482913 becomes 982913 and 912345 becomes 012345, so
        // it keeps six digits and passes the length check.
        type(activity, R.id.et_verify_code, rightCode ? code : (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        click(activity, R.id.tv_login);
    }

    @Test
    public void aNewWechatBindsAPhoneAndThenSignsInStraightAway() throws Exception {
        // Set up before the login screen opens, so that the WeChat button finds it in place when
        // clicked.
        AppTestSupport.installWechat(new ArrayList<>());
        DefaultLoginActivity login = open(null);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.ll_wechat_login);
        // For this first-time WeChat account, the reply is expected to start phone binding rather
        // than sign the user in.
        AppTestSupport.wechatReplies(login, "wx-code-5104");
        Intent toBind = nextStarted();
        assertEquals(WechatBindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        WechatBindPhoneActivity bind = Robolectric.buildActivity(WechatBindPhoneActivity.class, toBind).setup().get();
        type(bind, R.id.et_phone, "13900005104");
        click(bind, R.id.tv_get_verify_code);
        type(bind, R.id.et_verify_code, server.lastCode("13900005104"));
        click(bind, R.id.tv_bind);
        assertTrue(UserAccountManager.INSTANCE.isLogin());
        // Once the phone is bound, the user is signed in and the main screen is started.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Ends the session so that the second WeChat reply, with the same code, tests a returning
        // account.
        UserAccountManager.INSTANCE.logout(false);
        click(login, R.id.ll_wechat_login);
        AppTestSupport.wechatReplies(login, "wx-code-5104");
        assertEquals("13900005104", UserAccountManager.INSTANCE.getLoginUserInfo().getPhone());
        assertTrue(login.isFinishing());
        // The earlier intents were already popped, so null here shows that the returning user
        // signs in without binding or any new screen being started.
        assertNull(nextStarted());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysSignedOut() throws Exception {
        DefaultLoginActivity activity = open(null);
        login(activity, "13900005101", false);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(UserAccountManager.INSTANCE.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterSignInTheAssetsAndPersonalTabsOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Discards whatever the main screen started during setup, so the next pop is the one
        // caused by the tab click.
        nextStarted();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        // While signed out, tapping tab 2 is expected to start the login screen instead of
        // switching tabs.
        tabs.getTabAt(2).view.performClick();
        settle();
        Intent toLogin = nextStarted();
        assertEquals(DefaultLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        DefaultLoginActivity login = open(toLogin);
        login(login, "13900005102", true);
        assertTrue(UserAccountManager.INSTANCE.isLogin());
        assertTrue(login.isFinishing());

        tabs.getTabAt(2).view.performClick();
        settle();
        // Once signed in, the same tabs switch and start nothing.
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(3).view.performClick();
        settle();
        assertEquals(3, tabs.getSelectedTabPosition());
        assertNull(nextStarted());
    }

    @Test
    public void emptyPhoneBadPhoneAndShortCodeAreRefusedBeforeAnyRequest() throws Exception {
        DefaultLoginActivity activity = open(null);

        // With the phone field empty, the click is stopped with a prompt.
        click(activity, R.id.tv_get_verify_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // 12900005103 has eleven digits but starts with 12, which the check refuses; lastCode
        // staying null shows that no code request was sent.
        type(activity, R.id.et_phone, "12900005103");
        click(activity, R.id.tv_get_verify_code);
        assertEquals("请输入有效的中国大陆手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("12900005103"));

        type(activity, R.id.et_phone, "13900005103");
        // Five digits fail the six-digit rule even with the agreement ticked, and the user stays
        // signed out.
        type(activity, R.id.et_verify_code, "12345");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        click(activity, R.id.tv_login);
        assertEquals("请输入有效6位数验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserAccountManager.INSTANCE.isLogin());
    }
}
