/*
 * Signs in from DefaultLoginActivity by filling its fields and clicking as a user would, with the
 * backend replacement issuing the code. typeCode opens the screen, enters the phone, requests a
 * code and types the code the server recorded. Each test then ticks or leaves the agreement box
 * and taps login, settling the main looper after every click so that backend replies are handled
 * before sign-in state is checked.
 */
package com.quanoto.idnice.module.account.login;

import static com.quanoto.idnice.AppTestSupport.clickInPopup;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.infra.storage.sp.AppSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Code login on the login screen, as a user types and taps it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginScreenTest extends AppTestBase {
    @Before
    public void setUp() {
        // Stores the protocol as already agreed before any screen opens, so the tests deal only
        // with the checkbox on the form.
        AppSp.INSTANCE.setProtocolAgreed(true);
    }

    private static DefaultLoginActivity typeCode(String phone) throws Exception {
        DefaultLoginActivity activity = Robolectric.buildActivity(DefaultLoginActivity.class).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        settle();
        // Null here means the code request never reached the backend, so the test stops before
        // typing a code that does not exist.
        assertNotNull(server.lastCode(phone));
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(server.lastCode(phone));
        return activity;
    }

    @Test
    public void codeLoginSignsTheUserIn() throws Exception {
        DefaultLoginActivity activity = typeCode("13900005001");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_login).performClick();
        settle();
        assertTrue(UserAccountManager.INSTANCE.isLogin());
        assertEquals("13900005001", UserAccountManager.INSTANCE.getLoginUserInfo().getPhone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untickedAgreementAsksFirstThenLogsIn() throws Exception {
        DefaultLoginActivity activity = typeCode("13900005002");
        // With the box unticked, this first tap must not sign in.
        activity.findViewById(R.id.tv_login).performClick();
        settle();
        assertFalse(UserAccountManager.INSTANCE.isLogin());
        // Confirming in the popup is expected to tick the agreement and finish the pending login
        // without a second tap on login.
        clickInPopup(activity, R.id.tv_confirm);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_agreement)).isChecked());
        assertTrue(UserAccountManager.INSTANCE.isLogin());
    }
}
