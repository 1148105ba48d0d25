/*
 * Tests UserCerListViewModel directly, without screens, on the two ways its list comes out empty:
 * without a login it posts Resource.NoData, and for an account just logged in by verification code
 * it posts Resource.Data with a page that has no entries. Both call getCerList(1) and read
 * getCerWorkListResult; the first needs only one idle of the main looper, while the second polls
 * because its result arrives later.
 */
package com.quanoto.idnice.module.asset.cer;

import static com.quanoto.idnice.AppTestSupport.call;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.module.asset.cer.list.UserCerListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The certified-works list's view model against the backend replacement: its empty branches. */
@RunWith(RobolectricTestRunner.class)
public class UserCerListTest extends AppTestBase {
    @Test
    public void signedOutGetsNoDataWithoutARequest() {
        // No login is done in this test, unlike the next one, so the view model sees no user.
        UserCerListViewModel viewModel = new UserCerListViewModel();
        viewModel.getCerList(1);
        // Idling the main looper runs posted work so the LiveData value is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewModel.getCerWorkListResult().getValue() instanceof Resource.NoData);
    }

    @Test
    public void newUserGetsAnEmptyFirstPage() throws Exception {
        UserRepository users = new UserRepository();
        // A number used nowhere else in this file, so the account it logs into has no
        // certificates.
        String phone = "13900003001";
        call(c -> users.sendVerCode(phone, c));
        // server.lastCode(phone) reads the code the server issued for that number, so the login
        // completes without a real message.
        ApiResult<LoginUserInfo> login = call(c -> users.verCodeLogin(new RequestVerCodeLogin(phone, server.lastCode(phone)), c));
        // Storing the login info in UserAccountManager is what makes the view model send its
        // request as this user.
        UserAccountManager.INSTANCE.updateLoginUserInfo(((ApiResult.Success<LoginUserInfo>) login).getData());

        UserCerListViewModel viewModel = new UserCerListViewModel();
        viewModel.getCerList(1);
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each
        // pass and stopping as soon as a value is posted.
        for (int i = 0; i < 200 && viewModel.getCerWorkListResult().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Resource<DataList<UserCertificateWork>> result = viewModel.getCerWorkListResult().getValue();
        assertTrue(result instanceof Resource.Data);
        DataList<UserCertificateWork> page = ((Resource.Data<DataList<UserCertificateWork>>) result).getValue();
        // The server may return either a null list or an empty one for a first page with no
        // entries; both pass.
        assertTrue(page.getList() == null || page.getList().isEmpty());
    }
}
