/*
 * Exercises code sign-in through UserRepository against the backend replacement that the shared
 * test base exposes as server. Each test passes a repository method to call together with the
 * callback argument c, and gets back an ApiResult. It casts that result to Success to read the
 * data, or to Error to read the exception. UserAccountManager and AppSp hold the sign-in state
 * that these requests are expected to read and change.
 */
package com.quanoto.idnice.deps.service;

import static com.quanoto.idnice.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.infra.storage.sp.AppSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in through UserRepository and the app's Retrofit client against the local backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
    @Test
    public void newUserSignsInWithTheSentCodeAndReadsItsInfo() throws Exception {
        UserRepository repository = new UserRepository();
        String phone = "13900001234";
        // Sending the code is checked only for success; the code itself is read back from the
        // server in the next step.
        assertTrue(call(c -> repository.sendVerCode(phone, c)) instanceof ApiResult.Success);

        // The code comes from the server's record for this phone rather than from a fixed value,
        // so the test works with whatever code the backend produced.
        ApiResult<LoginUserInfo> login = call(c -> repository.verCodeLogin(new RequestVerCodeLogin(phone, server.lastCode(phone)), c));
        LoginUserInfo user = ((ApiResult.Success<LoginUserInfo>) login).getData();
        assertTrue(user.isNewUser());
        // Storing the returned user makes it the signed-in account, and the next userInfo request
        // is expected to report that account's phone.
        UserAccountManager.INSTANCE.updateLoginUserInfo(user);

        ApiResult<UserInfo> info = call(c -> repository.userInfo(c));
        assertEquals(phone, ((ApiResult.Success<UserInfo>) info).getData().getPhone());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        UserRepository repository = new UserRepository();
        String phone = "13900005678";
        call(c -> repository.sendVerCode(phone, c));
        // Chooses a code that is sure to differ from the real one: if the server sent 000000 the
        // test uses 111111, otherwise it uses 000000.
        String wrong = "000000".equals(server.lastCode(phone)) ? "111111" : "000000";

        ApiResult<LoginUserInfo> result = call(c -> repository.verCodeLogin(new RequestVerCodeLogin(phone, wrong), c));
        assertEquals("验证码错误或已失效", ((ApiResult.Error) result).getException().getMessage());
        assertFalse(UserAccountManager.INSTANCE.isLogin());
    }

    @Test
    public void expiredSessionCodeSignsTheUserOut() throws Exception {
        // Plants a user directly in UserAccountManager with a session value that no sign-in in
        // this test produced, so isLogin turns true without any request.
        UserAccountManager.INSTANCE.updateLoginUserInfo(
                new LoginUserInfo(1, "13900009999", null, null, "ended-session", false, false, null));
        assertTrue(UserAccountManager.INSTANCE.isLogin());

        ApiResult<UserInfo> result = call(c -> new UserRepository().userInfo(c));
        // The backend answers this session with code 1016, and the checks that follow require that
        // this error also clears the signed-in account and leaves the stored user info empty.
        assertEquals(Integer.valueOf(1016), ((ApiResult.Error) result).getException().getCode());
        assertFalse(UserAccountManager.INSTANCE.isLogin());
        assertEquals("", AppSp.INSTANCE.getUserInfo());
    }
}
