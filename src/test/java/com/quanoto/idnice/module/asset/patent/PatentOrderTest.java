/*
 * Runs the patent order flow through the list and detail view models. A user signs in by
 * verification code and submits a personal application with the first fee config of type 1. The
 * list view model must then show that one unpaid order. The detail view model is built from a
 * SavedStateHandle holding the id, and must load flow nodes and fees and reflect a cancel. Results
 * arrive asynchronously, so waitFor alternates draining the Robolectric main looper with short
 * sleeps. Two more cases check that a detail without an id and a signed-out list request nothing.
 */
package com.quanoto.idnice.module.asset.patent;

import static com.quanoto.idnice.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply;
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.ParentOrder;
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail;
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig;
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailViewModel;
import com.quanoto.idnice.module.asset.patent.order.list.PatentOrderListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Patent orders through the app's view models against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PatentOrderTest extends AppTestBase {
    /**
     * The default 200 rounds at 50 ms each allow roughly ten seconds. On timeout the method
     * returns without failing, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 200);
    }

    /**
     * Each round idles the main looper, which runs posted tasks such as LiveData updates from
     * callbacks, then sleeps 50 ms so work on other threads can progress. The idle after the loop
     * runs anything posted during the last sleep. With rounds 10 and a supplier that never turns
     * true, as in missingOrderIdRequestsNothing, it simply lets about half a second pass.
     */
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * sendVerCode must come first because the code passed to verCodeLogin is read back with
     * server.lastCode. The login data is stored in UserAccountManager, and later requests depend
     * on it. The cast assumes success, so a failed login throws ClassCastException and fails the
     * test.
     */
    private static void signIn(String phone) throws Exception {
        UserRepository users = new UserRepository();
        call(c -> users.sendVerCode(phone, c));
        ApiResult<LoginUserInfo> login = call(c -> users.verCodeLogin(new RequestVerCodeLogin(phone, server.lastCode(phone)), c));
        UserAccountManager.INSTANCE.updateLoginUserInfo(((ApiResult.Success<LoginUserInfo>) login).getData());
    }

    /** A personal application with the first fee of its type, as the apply screen submits it. */
    private static SubmitParentApplyResult submitPersonalApplication() throws Exception {
        // The fee configs of patent type 1 are fetched first because the request must carry a real
        // fee id. configs.get(0) throws when the list is empty.
        WorksRepository works = new WorksRepository();
        ApiResult<? extends List<PatentFreeConfig>> fees = call(c -> works.patentFreeConfigs(1, c));
        List<PatentFreeConfig> configs = ((ApiResult.Success<? extends List<PatentFreeConfig>>) fees).getData();
        RequestSubmitParentApply apply = new RequestSubmitParentApply(1, "https://img.example/back.png", "https://img.example/front.png", null, null, null);
        // The fee list holds exactly one id. The name and product images are set through setters
        // after construction.
        apply.setFeeIds(Collections.singletonList(configs.get(0).getId()));
        apply.setPatentName("台灯");
        apply.setProductImageUrls(List.of("https://img.example/p1.png", "https://img.example/p2.png"));
        ApiResult<SubmitParentApplyResult> result = call(c -> works.submitPatentApply(apply, c));
        return ((ApiResult.Success<SubmitParentApplyResult>) result).getData();
    }

    @Test
    public void submittedOrderIsListedUnpaidShowsNodesAndFeesAndCanBeCancelled() throws Exception {
        signIn("13900002001");
        // The application's applyId is the id the list and the detail are matched against below.
        int id = submitPersonalApplication().getApplyId();

        PatentOrderListViewModel list = new PatentOrderListViewModel();
        list.getParentOrders(1);
        // Only Resource.Data ends the wait. A NoData or error result just runs the rounds out and
        // then fails at the cast below.
        waitFor(() -> list.getParentOrdersResult().getValue() instanceof Resource.Data);
        DataList<ParentOrder> orders = ((Resource.Data<DataList<ParentOrder>>) list.getParentOrdersResult().getValue()).getValue();
        // Each test signs in with its own phone number, so exactly one order is expected here.
        assertEquals(1, orders.getList().size());
        assertEquals(id, orders.getList().get(0).getId());
        assertFalse(orders.getList().get(0).isCancelled());

        SavedStateHandle state = new SavedStateHandle();
        state.set(PatentOrderDetailViewModel.KEY_ID, id);
        // The view model takes its id from the state under KEY_ID and starts loading on its own,
        // so no load call follows.
        PatentOrderDetailViewModel detail = new PatentOrderDetailViewModel(state);
        // Only the order detail is awaited. The flow nodes are expected to have been set by the
        // time it arrives.
        waitFor(() -> detail.getOrderDetail().getValue() != null);
        assertFalse(detail.getFlowNodes().getValue().isEmpty());
        ParentOrderDetail order = detail.getOrderDetail().getValue();
        assertFalse(order.getHasPaid());
        assertFalse(order.getFeeDetails().isEmpty());

        // The cancel's event brings the detail back from the server.
        detail.cancelOrder(id);
        // The supplier dereferences the detail without a null check, which is fine because it was
        // non-null above.
        waitFor(() -> detail.getOrderDetail().getValue().isCancelled());
        // Asserted again because waitFor returns quietly on timeout.
        assertTrue(detail.getOrderDetail().getValue().isCancelled());
    }

    @Test
    public void missingOrderIdRequestsNothing() throws Exception {
        signIn("13900002002");
        // The handle carries no KEY_ID, so the view model has no id to load.
        PatentOrderDetailViewModel detail = new PatentOrderDetailViewModel(new SavedStateHandle());
        // Ten rounds pass so that any request that had been started would have time to post its
        // result.
        waitFor(() -> false, 10);
        assertNull(detail.getId());
        assertNull(detail.getFlowNodes().getValue());
        assertNull(detail.getOrderDetail().getValue());
    }

    @Test
    public void signedOutOrderListGetsNoDataWithoutARequest() {
        // This test never signs in.
        PatentOrderListViewModel list = new PatentOrderListViewModel();
        list.getParentOrders(1);
        // The check runs right after the call with no looper idle, so NoData must already have
        // been set synchronously.
        assertTrue(list.getParentOrdersResult().getValue() instanceof Resource.NoData);
    }
}
