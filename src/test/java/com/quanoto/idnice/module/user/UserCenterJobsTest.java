/*
 * Drives the user-centre view models directly, with no screens, against the `server` object
 * inherited from AppTestBase, after signing a user in before each test. Each test builds a view
 * model, usually over a fresh SavedStateHandle, starts its load where the model needs an explicit
 * call, and then blocks on the exposed result with `await` before asserting. The points test first
 * buys a package and marks the order paid through PayRepository, so the usage records have a
 * purchase entry to read. The notification tests contrast a signed-in account with one logged out
 * inside the test.
 */
package com.quanoto.idnice.module.user;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.request.RequestPointsOrderCreateAndPay;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.HonorLevel;
import com.quanoto.idnice.deps.service.model.response.IntegralRecord;
import com.quanoto.idnice.deps.service.model.response.MemberPackage;
import com.quanoto.idnice.deps.service.model.response.OrderPayment;
import com.quanoto.idnice.deps.service.model.response.PointsPackage;
import com.quanoto.idnice.deps.service.model.response.SystemNotification;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.PayRepository;
import com.quanoto.idnice.module.user.honor.level.HonorLevelsViewModel;
import com.quanoto.idnice.module.user.member.MemberCenterViewModel;
import com.quanoto.idnice.module.user.msg.notification.NotificationsViewModel;
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsViewModel;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user-centre, member-centre, points and message jobs through their view models against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each view model here starts from a signed-in account unless
        // the test itself logs out.
        AppTestSupport.signIn(server);
    }

    @Test
    public void personalCenterLoadsTheSignedInUsersInfo() throws Exception {
        PersonalCenterViewModel viewModel = new PersonalCenterViewModel(new SavedStateHandle());
        // The load is started explicitly before awaiting; the getter only exposes the holder that
        // the load fills.
        viewModel.userCenterInfo();
        UserCenterInfo info = await(viewModel.getUserCenterInfo());
        assertNotNull(info);
        // Compares against the account manager's cached info, so the view model's fetch and the
        // signed-in session must refer to the same user id.
        assertEquals(info.getId(), UserAccountManager.INSTANCE.getUserCenterInfo().getId());
    }

    @Test
    public void separatePageFlagIsTrueOnlyWhenTheExtraSaysSo() {
        // The flag is read from the SavedStateHandle at construction: a true entry under
        // IS_SEPARATE_PAGE gives true, and an empty handle gives false.
        assertTrue(new PersonalCenterViewModel(new SavedStateHandle(Collections.singletonMap(PersonalCenterViewModel.IS_SEPARATE_PAGE, true))).isSeparatePage());
        assertFalse(new PersonalCenterViewModel(new SavedStateHandle()).isSeparatePage());
        assertTrue(new UserViewModel(new SavedStateHandle(Collections.singletonMap(UserViewModel.IS_SEPARATE_PAGE, true))).isSeparatePage());
    }

    @Test
    public void memberCenterShowsThePackagesAfterTheUser() throws Exception {
        MemberCenterViewModel viewModel = new MemberCenterViewModel(new SavedStateHandle());
        // No load call precedes this await, so the model fetches packages by itself; the user-info
        // check below relies on that info being set by the time the packages have arrived.
        List<MemberPackage> packages = await(viewModel.getMemberPackageList());
        assertFalse(packages.isEmpty());
        assertNotNull(viewModel.getUserCenterInfo().getValue());
    }

    @Test
    public void boughtPointsShowInTheUsageRecords() throws Exception {
        PayRepository pay = new PayRepository();
        // `call` turns the repository's callback-style method into a returned ApiResult; the
        // double cast through Object below gets past the wildcard type and assumes a Success, so a
        // failure result throws ClassCastException.
        ApiResult<? extends List<PointsPackage>> list = call(c -> pay.pointsPackageList(c));
        List<PointsPackage> packages = ((ApiResult.Success<List<PointsPackage>>) (Object) list).getData();
        PointsPackage bought = packages.get(0);
        // Creates and pays an order for the first listed package with the given pay-channel
        // strings; the server only records it as paid after the next line.
        ApiResult<OrderPayment> order = call(c -> pay.pointsOrderCreateAndPay(new RequestPointsOrderCreateAndPay(bought.getId(), "wechatAndroid", "weixin"), c));
        // Marking the order paid on the server is what produces the recharge record; without it
        // the first record would not be this purchase.
        server.setOrderPaid(((ApiResult.Success<OrderPayment>) order).getData().getOrderNo());

        PointsUsageRecordsViewModel viewModel = new PointsUsageRecordsViewModel(new SavedStateHandle());
        Resource<DataList<IntegralRecord>> records = await(viewModel.getRecordListResult());
        // Taking element 0 as the purchase relies on the list putting the newest record first.
        IntegralRecord first = ((Resource.Data<DataList<IntegralRecord>>) records).getValue().getList().get(0);
        assertEquals("积分充值", first.getConsumeTypeName());
        // The recorded amount must equal the bought package's integral value, not a fixed number.
        assertEquals(bought.getIntegral(), first.getConsumeIntegral());
    }

    @Test
    public void notificationsListTheSignedInUsersMessages() throws Exception {
        NotificationsViewModel viewModel = new NotificationsViewModel();
        // Requests page 1; the result arrives later through the list result holder.
        viewModel.getSystemNotificationList(1);
        Resource<DataList<SystemNotification>> result = await(viewModel.getNotificationListResult());
        assertTrue(result instanceof Resource.Data);
    }

    @Test
    public void notificationsOfASignedOutUserGiveNoData() throws Exception {
        // After logout(false) the view model must report the NoData singleton rather than data or
        // an error.
        UserAccountManager.INSTANCE.logout(false);
        NotificationsViewModel viewModel = new NotificationsViewModel();
        viewModel.getSystemNotificationList(1);
        assertEquals(Resource.NoData.INSTANCE, await(viewModel.getNotificationListResult()));
    }

    @Test
    public void honorLevelsMarkOneCurrentLevel() throws Exception {
        List<HonorLevel> levels = await(new HonorLevelsViewModel().getLevelsResult());
        // Exactly one level may have getCurrent true; zero or two matching levels both fail the
        // count.
        assertEquals(1, levels.stream().filter(HonorLevel::getCurrent).count());
    }
}
