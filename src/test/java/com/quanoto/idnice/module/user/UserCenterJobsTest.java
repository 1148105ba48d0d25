package com.quanoto.idnice.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.common.network.NetworkManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.request.RequestPointsOrderCreateAndPay;
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.HonorLevel;
import com.quanoto.idnice.deps.service.model.response.IntegralRecord;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.MemberPackage;
import com.quanoto.idnice.deps.service.model.response.OrderPayment;
import com.quanoto.idnice.deps.service.model.response.PointsPackage;
import com.quanoto.idnice.deps.service.model.response.SystemNotification;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.PayRepository;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.infra.common.App;
import com.quanoto.idnice.module.user.honor.level.HonorLevelsViewModel;
import com.quanoto.idnice.module.user.member.MemberCenterViewModel;
import com.quanoto.idnice.module.user.msg.notification.NotificationsViewModel;
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsViewModel;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/**
 * The user-centre, member-centre, points and message jobs through their view models against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    private static BackendServer server;
    private static int nextPhone = 1000;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("idnice.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        App.INSTANCE.set_context(RuntimeEnvironment.getApplication());
        NetworkManager.Companion.getInstance().initNetwork(RuntimeEnvironment.getApplication());
        // The client is one per test JVM and may have been built for an earlier class's server.
        com.quanoto.idnice.infra.network.RetrofitClient.Companion.getOwner().setBaseUrl(server.baseUrl());
        UserAccountManager.INSTANCE.logout(false);
        UserRepository repository = new UserRepository();
        String phone = "1390000" + (nextPhone++);
        call(c -> repository.sendVerCode(phone, c));
        ApiResult<LoginUserInfo> login = call(c -> repository.verCodeLogin(new RequestVerCodeLogin(phone, server.lastCode(phone)), c));
        UserAccountManager.INSTANCE.updateLoginUserInfo(((ApiResult.Success<LoginUserInfo>) login).getData());
    }

    private static <T> T call(Function1<Continuation<? super T>, Object> suspendCall) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> suspendCall.invoke(continuation));
    }

    /** Idles the main looper until the live data holds a value (the requests run on IO). */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    @Test
    public void personalCenterLoadsTheSignedInUsersInfo() throws Exception {
        PersonalCenterViewModel viewModel = new PersonalCenterViewModel(new SavedStateHandle());
        viewModel.userCenterInfo();
        UserCenterInfo info = await(viewModel.getUserCenterInfo());
        assertNotNull(info);
        assertEquals(info.getId(), UserAccountManager.INSTANCE.getUserCenterInfo().getId());
    }

    @Test
    public void separatePageFlagIsTrueOnlyWhenTheExtraSaysSo() {
        assertTrue(new PersonalCenterViewModel(new SavedStateHandle(Collections.singletonMap(PersonalCenterViewModel.IS_SEPARATE_PAGE, true))).isSeparatePage());
        assertFalse(new PersonalCenterViewModel(new SavedStateHandle()).isSeparatePage());
        assertTrue(new UserViewModel(new SavedStateHandle(Collections.singletonMap(UserViewModel.IS_SEPARATE_PAGE, true))).isSeparatePage());
    }

    @Test
    public void memberCenterShowsThePackagesAfterTheUser() throws Exception {
        MemberCenterViewModel viewModel = new MemberCenterViewModel(new SavedStateHandle());
        List<MemberPackage> packages = await(viewModel.getMemberPackageList());
        assertFalse(packages.isEmpty());
        assertNotNull(viewModel.getUserCenterInfo().getValue());
    }

    @Test
    public void boughtPointsShowInTheUsageRecords() throws Exception {
        PayRepository pay = new PayRepository();
        ApiResult<? extends List<PointsPackage>> list = call(c -> pay.pointsPackageList(c));
        List<PointsPackage> packages = ((ApiResult.Success<List<PointsPackage>>) (Object) list).getData();
        PointsPackage bought = packages.get(0);
        ApiResult<OrderPayment> order = call(c -> pay.pointsOrderCreateAndPay(new RequestPointsOrderCreateAndPay(bought.getId(), "wechatAndroid", "weixin"), c));
        server.setOrderPaid(((ApiResult.Success<OrderPayment>) order).getData().getOrderNo());

        PointsUsageRecordsViewModel viewModel = new PointsUsageRecordsViewModel(new SavedStateHandle());
        Resource<DataList<IntegralRecord>> records = await(viewModel.getRecordListResult());
        IntegralRecord first = ((Resource.Data<DataList<IntegralRecord>>) records).getValue().getList().get(0);
        assertEquals("积分充值", first.getConsumeTypeName());
        assertEquals(bought.getIntegral(), first.getConsumeIntegral());
    }

    @Test
    public void notificationsListTheSignedInUsersMessages() throws Exception {
        NotificationsViewModel viewModel = new NotificationsViewModel();
        viewModel.getSystemNotificationList(1);
        Resource<DataList<SystemNotification>> result = await(viewModel.getNotificationListResult());
        assertTrue(result instanceof Resource.Data);
    }

    @Test
    public void notificationsOfASignedOutUserGiveNoData() throws Exception {
        UserAccountManager.INSTANCE.logout(false);
        NotificationsViewModel viewModel = new NotificationsViewModel();
        viewModel.getSystemNotificationList(1);
        assertEquals(Resource.NoData.INSTANCE, await(viewModel.getNotificationListResult()));
    }

    @Test
    public void honorLevelsMarkOneCurrentLevel() throws Exception {
        List<HonorLevel> levels = await(new HonorLevelsViewModel().getLevelsResult());
        assertEquals(1, levels.stream().filter(HonorLevel::getCurrent).count());
    }
}
