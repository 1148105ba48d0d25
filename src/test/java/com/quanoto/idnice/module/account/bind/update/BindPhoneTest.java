/*
 * Drives the bind-phone screen through both of its steps as a user would. It signs in, opens
 * BindPhoneActivity through its companion start, and requests and enters the old phone's code. It
 * then enters a new phone and that phone's code, and binds. click settles the main looper after
 * each tap so that backend replies are handled before the next step, and each code is read back
 * from the server by phone. The result is checked both on the backend and in UserAccountManager.
 */
package com.quanoto.idnice.module.account.bind.update;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the bound phone: the old phone's code, then the new phone's code; the account then carries the new phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends AppTestBase {
    /**
     * A fresh signed-in user for each test; its phone is the old phone that the screen verifies
     * first.
     */
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        user = AppTestSupport.signIn(server);
    }

    /**
     * Settling after each click lets the request it fires return, and its result update the
     * screen, before the next input or check.
     */
    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindingANewPhoneChangesTheUsersPhone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.Companion.start(host, user.getPhone());
        // The screen is built from the intent that start queued on the host, so it gets the phone
        // that start was given.
        Intent intent = shadowOf(host).getNextStartedActivity();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        settle();
        // The screen opens on the old-phone step.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_verify_old).getVisibility());

        click(activity, R.id.tv_get_verify_code_old);
        // A code on record for the old phone shows the click reached the backend; null would mean
        // no code was sent.
        String oldCode = server.lastCode(user.getPhone());
        assertNotNull(oldCode);
        type(activity, R.id.et_verify_code_old, oldCode);
        click(activity, R.id.tv_next);
        // Only a correct old code moves the screen on to the new-phone step.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bind_new).getVisibility());

        String newPhone = "13700005201";
        type(activity, R.id.et_phone, newPhone);
        click(activity, R.id.tv_get_verify_code);
        String newCode = server.lastCode(newPhone);
        assertNotNull(newCode);
        type(activity, R.id.et_verify_code, newCode);
        // After binding, the server and the locally stored user must both report the new phone,
        // and the screen must be finishing.
        click(activity, R.id.tv_bind);

        UserRepository repository = new UserRepository();
        ApiResult<UserInfo> info = call(c -> repository.userInfo(c));
        assertEquals(newPhone, ((ApiResult.Success<UserInfo>) info).getData().getPhone());
        assertEquals(newPhone, UserAccountManager.INSTANCE.getLoginUserInfo().getPhone());
        assertTrue(activity.isFinishing());
    }
}
