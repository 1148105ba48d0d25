/*
 * Opens PersonalProfileActivity for a user signed in through the backend replacement, and checks
 * what the screen shows and what its save button sends. open builds and settles the screen, text
 * reads an EditText by id, and backendUser fetches the user from the server through
 * UserRepository. That way saved values are checked where they landed, not on screen. Every test
 * starts from a fresh sign-in made in setUp.
 */
package com.quanoto.idnice.module.account.profile;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal profile screen: it shows the signed-in user's data and saves the edited nickname and signature. */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileTest extends AppTestBase {
    /**
     * The user signed in by setUp; its nickname is what the screen should show and what the server
     * should keep after a refused save.
     */
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        user = signIn(server);
    }

    private static PersonalProfileActivity open() throws InterruptedException {
        PersonalProfileActivity activity = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        // Settling runs the work the screen posted while opening, so the fields hold their final
        // values when they are read.
        settle();
        return activity;
    }

    private static String text(PersonalProfileActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static UserInfo backendUser() throws InterruptedException {
        UserRepository repository = new UserRepository();
        ApiResult<UserInfo> info = call(c -> repository.userInfo(c));
        // The cast assumes the request succeeded; an Error result makes the test fail with a
        // ClassCastException.
        return ((ApiResult.Success<UserInfo>) info).getData();
    }

    @Test
    public void showsTheSignedInUsersNickname() throws Exception {
        PersonalProfileActivity activity = open();
        // The nickname field is filled from the signed-in user.
        assertEquals(user.getNickname(), text(activity, R.id.et_nick_name));
    }

    @Test
    public void savedNicknameAndSignatureReachTheBackendAndCloseTheScreen() throws Exception {
        PersonalProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("山间小屋");
        ((EditText) activity.findViewById(R.id.et_signature)).setText("做一把好椅子");
        activity.findViewById(R.id.tv_save_change).performClick();
        settle();

        // Read from the server rather than the screen, so the test shows that the save request
        // carried both fields.
        UserInfo saved = backendUser();
        assertEquals("山间小屋", saved.getNickname());
        assertEquals("做一把好椅子", saved.getSignature());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlankNicknameIsRefusedWithTheServersMessageAndTheScreenStays() throws Exception {
        PersonalProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText(" ");
        activity.findViewById(R.id.tv_save_change).performClick();
        settle();

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After the refused save, the server still holds the nickname from sign-in.
        assertEquals(user.getNickname(), backendUser().getNickname());
    }
}
