/*
 * Drives the design-patent screens under Robolectric against AppTestBase's server, signed in
 * before each test with the started-activity queue emptied. Some tests build orders straight
 * through WorksRepository, while others fill the apply, enterprise-info and invoice forms by
 * setting EditText text and handing picked images to the view models, then click and settle.
 * Launches are taken in order through AppTestSupport.nextStarted, so a test that triggered an
 * earlier launch must remove it before reading the one it checks. Row checks walk the view tree
 * for a shown TextView whose text contains the wanted string.
 */
package com.quanoto.idnice.module.asset.patent;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.model.FillInEnterpriseBasicInfo;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply;
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig;
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.ParentOrder;
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.infra.common.helper.filepicker.FileInfo;
import com.quanoto.idnice.infra.common.helper.filepicker.FilePickerExtensionsKt;
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyActivity;
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyFragment;
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyViewModel;
import com.quanoto.idnice.module.asset.patent.enterprise.FillInEnterpriseBasicInfoActivity;
import com.quanoto.idnice.module.asset.patent.enterprise.FillInEnterpriseBasicInfoFragment;
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity;
import com.quanoto.idnice.module.asset.patent.invoice.InvoiceRequestActivity;
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity;
import com.quanoto.idnice.module.asset.patent.order.list.PatentOrderListActivity;
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity;
import com.quanoto.idnice.module.pay.result.PayResultActivity;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Patent jobs through the screens: guidance by applicant type, the apply form's check, orders in both lists, detail, pay, cancel. */
@RunWith(RobolectricTestRunner.class)
public class PatentJobsTest extends AppTestBase {
    /**
     * Used by the helpers that create and read orders without screens, each call wrapped by
     * AppTestSupport.call.
     */
    private final WorksRepository works = new WorksRepository();

    @Before
    public void setUp() throws Exception {
        // Every test runs as a signed-in user; whether that user has real-name authentication is
        // set per test through loadUserCenter.
        AppTestSupport.signIn(server);
        // Leaves nextStarted empty at the start, so assertNull(nextStarted()) proves that a click
        // launched nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Looks the list up by id in the activity and lays it out so its rows can be searched.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        return AppTestSupport.laidOut(activity.findViewById(id));
    }

    /** A button of the order's row (the list's first row is its header). */
    private static View orderButton(RecyclerView rv, int id) {
        // Checks the attached rows in layout order and returns the first view with the id; rows
        // without it, such as the header, are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View button = rv.getChildAt(i).findViewById(id);
            if (button != null) {
                return button;
            }
        }
        // No row carried the button, so the test fails here rather than clicking null.
        throw new AssertionError("no order row");
    }

    private static boolean shows(View root, String text) {
        // contains rather than equals, so a status such as the unpaid label is found inside a
        // longer line; a match counts only when isShown holds.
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

    /** A personal application (two product images, the first fee), as the apply screen submits it. */
    private int submitPersonalApplication() throws Exception {
        // Fee configs for applicant type 1; the first config's id becomes the only fee of the
        // application.
        ApiResult<? extends List<PatentFreeConfig>> fees = call(c -> works.patentFreeConfigs(1, c));
        List<PatentFreeConfig> configs = ((ApiResult.Success<? extends List<PatentFreeConfig>>) fees).getData();
        // The images are fixed URLs, not uploaded files, so no upload runs before
        // submitPatentApply.
        RequestSubmitParentApply apply = new RequestSubmitParentApply(1, "https://img.example/back.png", "https://img.example/front.png", null, null, null);
        apply.setFeeIds(Collections.singletonList(configs.get(0).getId()));
        apply.setPatentName("台灯");
        apply.setProductImageUrls(List.of("https://img.example/p1.png", "https://img.example/p2.png"));
        ApiResult<SubmitParentApplyResult> result = call(c -> works.submitPatentApply(apply, c));
        // The applyId is the id that parentOrderInfo and the detail screen's id extra take.
        return ((ApiResult.Success<SubmitParentApplyResult>) result).getData().getApplyId();
    }

    private static PatentApplyGuidanceActivity guidance() throws Exception {
        // setup drives the activity to resumed, and settle lets its steps list load.
        PatentApplyGuidanceActivity activity = Robolectric.buildActivity(PatentApplyGuidanceActivity.class).setup().get();
        settle();
        return activity;
    }

    private static Activity orderList() throws Exception {
        Activity activity = Robolectric.buildActivity(PatentOrderListActivity.class).setup().get();
        settle();
        return activity;
    }

    private static PatentApplyActivity applyForm(Intent extras) throws Exception {
        // putExtras copies every extra of the given intent, so both a bare Intent carrying a type
        // and an intent started by the enterprise screen can open the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentApplyActivity.class).putExtras(extras);
        PatentApplyActivity activity = Robolectric.buildActivity(PatentApplyActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** What the image picker hands back: a small PNG in the app's cache dir. */
    private static LocalMedia picked(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8 by 8 bitmap filled with one colour and written as PNG gives a real image file on
        // disk for the uploads.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Path and real path both point at the written file, as the picker would set them.
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(name);
        media.setMimeType("image/png");
        return media;
    }

    private static PatentApplyViewModel form(PatentApplyActivity activity) {
        // The view model is reached through the hosted PatentApplyFragment, so the cast fails if
        // the activity hosts another fragment.
        return ((PatentApplyFragment) activity.getFragment()).getViewModel();
    }

    /** Submits the form and waits for the uploads and the submit, one after another on IO. */
    private static Intent submit(PatentApplyActivity activity) throws Exception {
        activity.findViewById(R.id.tv_patent_apply).performClick();
        Intent next = null;
        // Up to 10 rounds of settle then nextStarted, since each upload and the final submit need
        // their own settle; the first launch found ends the loop, and null comes back if none
        // appears.
        for (int i = 0; i < 10 && next == null; i++) {
            settle();
            next = nextStarted();
        }
        return next;
    }

    private ParentOrderDetail detailOf(int applyId) throws Exception {
        // Reads the order straight from the server so stored fields can be checked without opening
        // the detail screen.
        return ((ApiResult.Success<ParentOrderDetail>) call(c -> works.parentOrderInfo(applyId, c))).getData();
    }

    @Test
    public void aPersonalApplicantGoesFromTheGuidanceToTheApplyForm() throws Exception {
        // true loads the user center as real-name authenticated, so the guidance lets the
        // applicant through.
        AppTestSupport.loadUserCenter(true);
        PatentApplyGuidanceActivity activity = guidance();
        // The guidance steps must have loaded before the applicant type is chosen.
        assertTrue(laidOut(activity, R.id.rv_steps).getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.ll_apply_individual).performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(PatentApplyActivity.class.getName(), next.getComponent().getClassName());
        // The individual entry passes type 1 to the apply form.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void anEnterpriseApplicantFillsTheEnterpriseInfoFirst() throws Exception {
        AppTestSupport.loadUserCenter(true);
        PatentApplyGuidanceActivity activity = guidance();
        activity.findViewById(R.id.ll_apply_enterprise).performClick();
        settle();
        // The enterprise entry goes to the enterprise-info screen rather than straight to the
        // apply form.
        assertEquals(FillInEnterpriseBasicInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutRealNameAuthTheGuidanceAsksForItFirst() throws Exception {
        // loadUserCenter is not called, so the guidance sees no real-name authentication.
        PatentApplyGuidanceActivity activity = guidance();
        activity.findViewById(R.id.ll_apply_individual).performClick();
        settle();
        assertNull(nextStarted());
        // Either a showing dialog or a confirm view placed over the activity counts as the prompt.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || activity.getWindow().getDecorView().findViewById(R.id.tv_confirm) != null);
    }

    @Test
    public void theFormsRefuseAMissingRequiredFieldWithTheirMessageByApplicantType() throws Exception {
        AppTestSupport.loadUserCenter(true);
        // A personal form with nothing filled in.
        PatentApplyActivity personal = applyForm(new Intent().putExtra("type", 1));
        personal.findViewById(R.id.tv_patent_apply).performClick();
        settle();
        assertEquals("请上传社保证明！", ShadowToast.getTextOfLatestToast()); // a personal applicant's first required field

        // The enterprise info goes in as Gson JSON under the EnterpriseBasicInfo extra, the form
        // in which the form reads it.
        String enterprise = new Gson().toJson(new FillInEnterpriseBasicInfo(1L, "https://img.example/licence.png", "某某设计有限公司", "91110000MA01ABCD1X"));
        PatentApplyActivity company = applyForm(new Intent().putExtra("type", 2).putExtra("EnterpriseBasicInfo", enterprise));
        company.findViewById(R.id.tv_patent_apply).performClick();
        settle();
        assertEquals("请上传申请内容产品六面图！", ShadowToast.getTextOfLatestToast()); // no social-insurance proof for an enterprise
        // Supplying the product image and the name leaves the blank inventor row as the only
        // missing field.
        form(company).updateSelectedLocalMedia(PatentApplyViewModel.FILE_SCENE_2D_IMAGE, picked("chair.png"));
        type(company, R.id.et_patent_name, "户外椅");
        company.findViewById(R.id.tv_patent_apply).performClick();
        settle();
        assertEquals("请补全发明人信息！", ShadowToast.getTextOfLatestToast()); // the blank inventor row

        // Opened with nothing filled in, the enterprise screen refuses its next button with its
        // own message and launches nothing.
        FillInEnterpriseBasicInfoActivity info = Robolectric.buildActivity(FillInEnterpriseBasicInfoActivity.class).setup().get();
        settle();
        info.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("请上传营业执照！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aPersonalApplicantSubmitsTheFormWithInvoiceAndTheCashierAnswersUnpaid() throws Exception {
        AppTestSupport.loadUserCenter(true);
        PatentApplyActivity activity = applyForm(new Intent().putExtra("type", 1));
        // the picker's callback for the social-insurance proof and the product image
        form(activity).updateSelectedLocalMedia(PatentApplyViewModel.FILE_SCENE_SOCIAL_INSURANCE, picked("social.png"));
        form(activity).updateSelectedLocalMedia(PatentApplyViewModel.FILE_SCENE_2D_IMAGE, picked("lamp.png"));
        type(activity, R.id.et_patent_name, "台灯");
        // Turns on invoicing, which makes the invoice request entry usable.
        activity.findViewById(R.id.ll_issue_invoice).performClick();
        settle();

        activity.findViewById(R.id.tv_invoice_request).performClick();
        settle();
        // The invoice screen is opened for a result, so it is read from the apply activity's own
        // shadow.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InvoiceRequestActivity.class.getName(), request.intent.getComponent().getClassName());
        // The invoice screen is built from the recorded intent and driven on its own.
        InvoiceRequestActivity invoice = Robolectric.buildActivity(InvoiceRequestActivity.class, request.intent).setup().get();
        settle();
        invoice.findViewById(R.id.tv_confirm).performClick(); // the title is the real name, filled in
        settle();
        // Hands the invoice screen's result code and intent back to the apply form as if the user
        // had returned to it.
        shadowOf(activity).receiveResult(request.intent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        settle();
        // The form shows the invoice title that the invoice screen returned.
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_invoice_request)).getText().toString());

        // The invoice launch is still queued for nextStarted, so it is taken off here or submit
        // would return it instead of the cashier.
        nextStarted(); // the invoice screen
        Intent cashierIntent = submit(activity);
        assertEquals(PayCashierActivity.class.getName(), cashierIntent.getComponent().getClassName());
        // Patent payments use a different PayScene value from certificates.
        assertEquals("SceneDesignPatent", cashierIntent.getStringExtra("PayScene"));
        ActivityController<PayCashierActivity> cashier = Robolectric.buildActivity(PayCashierActivity.class, cashierIntent).setup();
        settle();
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();
        // Pausing and resuming the cashier makes it ask whether the payment went through.
        cashier.pause().resume();
        settle();
        AppTestSupport.clickInPopup(cashier.get(), R.id.tv_confirm);
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of true means only an explicit false payResult passes.
        assertFalse(result.getBooleanExtra("payResult", true));

        // The result screen's sceneId extra carries the application id, used here to read the
        // stored order.
        ParentOrderDetail order = detailOf(result.getIntExtra("sceneId", 0));
        assertEquals("台灯", order.getPatentName());
        // The stored URLs end with the picked file names, which shows both local images were
        // uploaded and submitted.
        assertTrue(order.getSocialSecurityCertUrl().endsWith("social.png"));
        assertTrue(order.getProductImageUrls().get(0).endsWith("lamp.png"));
        assertEquals("张三", order.getInvoiceInfo().getInvoiceTitle());

        // The unpaid order must show its status both in the patent list fragment and in the order
        // list screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PatentListFragment()).commitNow();
        settle();
        assertTrue(shows(laidOut(host, R.id.rv_content), "待付款"));
        assertTrue(shows(laidOut(orderList(), R.id.rv_orders), "待付款"));
    }

    @Test
    public void aPdfAskedForFromTheOpenApplyFormOpensTheChooserAndACancelHandsBackNoFile() throws Exception {
        // loadUserCenter is not needed, since only the file picker is exercised.
        PatentApplyActivity activity = applyForm(new Intent().putExtra("type", 1));
        List<List<FileInfo>> picks = new ArrayList<>();
        // Each delivery to the callback is collected; the lambda returns Unit.INSTANCE because the
        // Kotlin callback type expects it.
        FilePickerExtensionsKt.pickPdfFile(activity, files -> {
            picks.add(files);
            return Unit.INSTANCE;
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals("application/pdf", chooser.intent.getType());
        // Cancelling with no data stands for the user backing out of the chooser.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Exactly one delivery, holding an empty list, is the expected answer to a cancel.
        assertEquals(List.of(List.of()), picks);
    }

    @Test
    public void anEnterpriseApplicantSavesTheEnterpriseInfoThenTheFormTakesItsInventor() throws Exception {
        FillInEnterpriseBasicInfoActivity info = Robolectric.buildActivity(FillInEnterpriseBasicInfoActivity.class).setup().get();
        settle();
        ((FillInEnterpriseBasicInfoFragment) info.getFragment()).getViewModel().updateSelectedLocalMedia(picked("licence.png"));
        type(info, R.id.et_company_name, "某某设计有限公司");
        type(info, R.id.et_social_credit_code, "91110000MA01ABCD1X");
        type(info, R.id.et_legal_representative_name, "李四");
        type(info, R.id.et_id_number, "11010519491231002X");
        type(info, R.id.et_phone, "13800138000");
        // With every field filled, next launches the apply form and finishes the enterprise
        // screen.
        info.findViewById(R.id.tv_next).performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(PatentApplyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());

        // The intent started by the enterprise screen opens the form, so its enterprise extras
        // reach it.
        PatentApplyActivity activity = applyForm(next);
        assertEquals("企业外观专利申请", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView inventors = laidOut(activity, R.id.rv_inventors);
        assertEquals(1, inventors.getChildCount()); // one blank inventor row to fill
        ((EditText) inventors.getChildAt(0).findViewById(R.id.et_inventor_name)).setText("王五");
        ((EditText) inventors.getChildAt(0).findViewById(R.id.et_inventor_id_card)).setText("11010519491231002X");
        form(activity).updateSelectedLocalMedia(PatentApplyViewModel.FILE_SCENE_2D_IMAGE, picked("chair.png"));
        type(activity, R.id.et_patent_name, "户外椅");
        // With the inventor row filled, submit reaches the cashier.
        assertEquals(PayCashierActivity.class.getName(), submit(activity).getComponent().getClassName());

        // The first order of page 1, size 20, is the only order this test created.
        ParentOrderDetail order = detailOf(((ApiResult.Success<DataList<ParentOrder>>) call(c -> works.parentOrders(1, 20, c)))
                .getData().getList().get(0).getId());
        assertTrue(order.getBusinessLicenseUrl().endsWith("licence.png"));
        assertEquals("王五", order.getInventUserList().get(0).getRealName());
    }

    @Test
    public void anUnpaidOrdersPayInTheListReachesTheCashier() throws Exception {
        AppTestSupport.loadUserCenter(true);
        submitPersonalApplication();
        // The pay button sits on the order row, not the header row.
        orderButton(laidOut(orderList(), R.id.rv_orders), R.id.tv_pay).performClick();
        settle();
        Intent cashier = nextStarted();
        assertEquals(PayCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("SceneDesignPatent", cashier.getStringExtra("PayScene"));
    }

    @Test
    public void theOrderDetailShowsFlowNodesAndFees() throws Exception {
        AppTestSupport.loadUserCenter(true);
        int id = submitPersonalApplication();
        // The detail screen takes the order's apply id as its id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentOrderDetailActivity.class).putExtra("id", id);
        Activity detail = Robolectric.buildActivity(PatentOrderDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(laidOut(detail, R.id.rv_nodes).getAdapter().getItemCount() > 0);
        assertTrue(laidOut(detail, R.id.rv_fees).getAdapter().getItemCount() > 0);
        // getRootView widens the search to the whole screen, since the name may appear outside the
        // patent name view.
        assertTrue(shows(detail.findViewById(R.id.tv_patent_name).getRootView(), "台灯"));
    }

    @Test
    public void anUnpaidOrderCanBeCancelledFromTheList() throws Exception {
        AppTestSupport.loadUserCenter(true);
        submitPersonalApplication();
        Activity list = orderList();
        // Cancel asks for confirmation in a popup first; the row then shows the cancelled status.
        orderButton(laidOut(list, R.id.rv_orders), R.id.tv_cancel).performClick();
        settle();
        AppTestSupport.clickInPopup(list, R.id.tv_confirm);
        settle();
        assertTrue(shows(laidOut(list, R.id.rv_orders), "订单已取消"));
    }

    @Test
    public void aDetailWithoutAnIdFinishes() throws Exception {
        // Opened without an id extra, the detail screen has nothing to load and must finish.
        Activity detail = Robolectric.buildActivity(PatentOrderDetailActivity.class).setup().get();
        settle();
        assertTrue(detail.isFinishing());
    }

    private static ActivityController<InvoiceRequestActivity> invoice(int entityType, String savedJson) throws Exception {
        // entityType goes into the type extra; the tests use 1 for a personal applicant and 2 for
        // an enterprise.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceRequestActivity.class).putExtra("type", entityType);
        // A saved invoice is passed only when given, so the same helper opens both a blank form
        // and a reopened one.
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
        // Type 2 offers the special invoice, whose extra company and bank fields are all filled
        // below.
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
        // A complete special invoice is accepted and returned with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The invoiceInfo JSON returned here is what the next screen receives as invoiceInfoJson.
        String saved = shadowOf(form).getResultIntent().getStringExtra("invoiceInfo");

        InvoiceRequestActivity reopened = invoice(2, saved).get();
        // Reopened from the saved JSON, the form must restore the special type and leave the
        // normal one unchecked.
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_type_special)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.cb_type_normal)).isChecked());
    }

    @Test
    public void aPersonalInvoiceWithoutATitleIsRefused() throws Exception {
        // A personal form with no title filled in must show the title message and stay open.
        InvoiceRequestActivity form = invoice(1, null).get();
        form.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("请输入发票抬头信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
