package com.quanoto.idnice.module.asset.patent;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.request.RequestOCRRealNameAuth;
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply;
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig;
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyActivity;
import com.quanoto.idnice.module.asset.patent.enterprise.FillInEnterpriseBasicInfoActivity;
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity;
import com.quanoto.idnice.module.asset.patent.invoice.InvoiceRequestActivity;
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity;
import com.quanoto.idnice.module.asset.patent.order.list.PatentOrderListActivity;
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity;
import com.quanoto.idnice.module.pay.result.PayResultActivity;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Issue 9's jobs through the screens: guidance by applicant type, the apply form's check, orders in both lists, detail, pay, cancel. */
@RunWith(RobolectricTestRunner.class)
public class PatentJobsTest {
    private static BackendServer server;
    private final WorksRepository works = new WorksRepository();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp(server);
        AppTestSupport.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** A button of the order's row (the list's first row is its header). */
    private static View orderButton(RecyclerView rv, int id) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View button = rv.getChildAt(i).findViewById(id);
            if (button != null) {
                return button;
            }
        }
        throw new AssertionError("no order row");
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Real-name auth with ID card photos (the patent route's auth screen), then the user's info as the user tab loads it. */
    private void realNameAuth() throws Exception {
        call(c -> works.realNameAuthByOCR(new RequestOCRRealNameAuth("张三", "11010519491231002X",
                "https://img.example/front.png", "https://img.example/back.png"), c));
        ApiResult<UserCenterInfo> info = call(c -> new UserRepository().userCenterInfo(c));
        UserAccountManager.INSTANCE.updateUserInfo(((ApiResult.Success<UserCenterInfo>) info).getData());
    }

    /** A personal application (two product images, the first fee), as the apply screen submits it. */
    private int submitPersonalApplication() throws Exception {
        ApiResult<? extends List<PatentFreeConfig>> fees = call(c -> works.patentFreeConfigs(1, c));
        List<PatentFreeConfig> configs = ((ApiResult.Success<? extends List<PatentFreeConfig>>) fees).getData();
        RequestSubmitParentApply apply = new RequestSubmitParentApply(1, "https://img.example/back.png", "https://img.example/front.png", null, null, null);
        apply.setFeeIds(Collections.singletonList(configs.get(0).getId()));
        apply.setPatentName("台灯");
        apply.setProductImageUrls(List.of("https://img.example/p1.png", "https://img.example/p2.png"));
        ApiResult<SubmitParentApplyResult> result = call(c -> works.submitPatentApply(apply, c));
        return ((ApiResult.Success<SubmitParentApplyResult>) result).getData().getApplyId();
    }

    private static PatentApplyGuidanceActivity guidance() throws Exception {
        PatentApplyGuidanceActivity activity = Robolectric.buildActivity(PatentApplyGuidanceActivity.class).setup().get();
        settle();
        return activity;
    }

    private static Activity orderList() throws Exception {
        Activity activity = Robolectric.buildActivity(PatentOrderListActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void aPersonalApplicantGoesFromTheGuidanceToTheApplyForm() throws Exception {
        realNameAuth();
        PatentApplyGuidanceActivity activity = guidance();
        assertTrue(laidOut(activity, R.id.rv_steps).getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.ll_apply_individual).performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(PatentApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void anEnterpriseApplicantFillsTheEnterpriseInfoFirst() throws Exception {
        realNameAuth();
        PatentApplyGuidanceActivity activity = guidance();
        activity.findViewById(R.id.ll_apply_enterprise).performClick();
        settle();
        assertEquals(FillInEnterpriseBasicInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutRealNameAuthTheGuidanceAsksForItFirst() throws Exception {
        PatentApplyGuidanceActivity activity = guidance();
        activity.findViewById(R.id.ll_apply_individual).performClick();
        settle();
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || activity.getWindow().getDecorView().findViewById(R.id.tv_confirm) != null);
    }

    @Test
    public void theApplyFormRefusesAMissingRequiredField() throws Exception {
        realNameAuth();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentApplyActivity.class).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(PatentApplyActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.tv_patent_apply).performClick();
        settle();
        assertEquals("请上传社保证明！", ShadowToast.getTextOfLatestToast()); // a personal applicant's first required field
        assertNull(nextStarted());
    }

    @Test
    public void theSubmittedOrderShowsUnpaidInBothListsAndItsPayReachesTheCashierWhichAnswersUnpaid() throws Exception {
        realNameAuth();
        int id = submitPersonalApplication();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PatentListFragment()).commitNow();
        settle();
        assertTrue(shows(laidOut(host, R.id.rv_content), "待付款"));

        RecyclerView rv = laidOut(orderList(), R.id.rv_orders);
        assertTrue(shows(rv, "待付款"));
        orderButton(rv, R.id.tv_pay).performClick();
        settle();
        Intent cashierIntent = nextStarted();
        assertEquals(PayCashierActivity.class.getName(), cashierIntent.getComponent().getClassName());
        assertEquals("SceneDesignPatent", cashierIntent.getStringExtra("PayScene"));

        ActivityController<PayCashierActivity> cashier = Robolectric.buildActivity(PayCashierActivity.class, cashierIntent).setup();
        settle();
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();
        cashier.pause().resume();
        settle();
        AppTestSupport.clickInPopup(cashier.get(), R.id.tv_confirm);
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("payResult", true));
        assertEquals(id, result.getIntExtra("sceneId", 0));
    }

    @Test
    public void theOrderDetailShowsFlowNodesAndFees() throws Exception {
        realNameAuth();
        int id = submitPersonalApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentOrderDetailActivity.class).putExtra("id", id);
        Activity detail = Robolectric.buildActivity(PatentOrderDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(laidOut(detail, R.id.rv_nodes).getAdapter().getItemCount() > 0);
        assertTrue(laidOut(detail, R.id.rv_fees).getAdapter().getItemCount() > 0);
        assertTrue(shows(detail.findViewById(R.id.tv_patent_name).getRootView(), "台灯"));
    }

    @Test
    public void anUnpaidOrderCanBeCancelledFromTheList() throws Exception {
        realNameAuth();
        submitPersonalApplication();
        Activity list = orderList();
        orderButton(laidOut(list, R.id.rv_orders), R.id.tv_cancel).performClick();
        settle();
        AppTestSupport.clickInPopup(list, R.id.tv_confirm);
        settle();
        assertTrue(shows(laidOut(list, R.id.rv_orders), "订单已取消"));
    }

    @Test
    public void aDetailWithoutAnIdFinishes() throws Exception {
        Activity detail = Robolectric.buildActivity(PatentOrderDetailActivity.class).setup().get();
        settle();
        assertTrue(detail.isFinishing());
    }

    private static ActivityController<InvoiceRequestActivity> invoice(int entityType, String savedJson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceRequestActivity.class).putExtra("type", entityType);
        if (savedJson != null) {
            intent.putExtra("invoiceInfoJson", savedJson);
        }
        ActivityController<InvoiceRequestActivity> controller = Robolectric.buildActivity(InvoiceRequestActivity.class, intent).setup();
        settle();
        return controller;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aSavedSpecialInvoiceReopensAsSpecial() throws Exception {
        InvoiceRequestActivity form = invoice(2, null).get();
        form.findViewById(R.id.ll_type_special).performClick();
        settle();
        type(form, R.id.et_company_name, "某某设计有限公司");
        type(form, R.id.et_tax_id_number, "91110000MA01ABCD1X");
        type(form, R.id.et_address, "北京市海淀区");
        type(form, R.id.et_phone, "01012345678");
        type(form, R.id.et_deposit_bank, "工商银行");
        type(form, R.id.et_bank_account_number, "6222000011112222");
        form.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String saved = shadowOf(form).getResultIntent().getStringExtra("invoiceInfo");

        InvoiceRequestActivity reopened = invoice(2, saved).get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_type_special)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.cb_type_normal)).isChecked());
    }

    @Test
    public void aPersonalInvoiceWithoutATitleIsRefused() throws Exception {
        InvoiceRequestActivity form = invoice(1, null).get();
        form.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("请输入发票抬头信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
