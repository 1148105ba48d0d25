/*
 * Drives the certificate screens end to end under Robolectric against the server that AppTestBase
 * supplies, and every test signs in first and empties the queue of started activities. Helpers
 * build state through repository calls: finishedWork creates a 2D work and reads it twice so it is
 * no longer generating, and certify orders a certificate for a work and marks that order paid on
 * the server. Tests then open the certified-list fragment in a bare FragmentActivity, or the
 * can-apply activity, and settle pending work. They check rows by walking the view tree for a
 * shown TextView with exactly the given text, and read launches from the application shadow's
 * queue.
 */
package com.quanoto.idnice.module.asset.cer;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.request.RequestCertificateOrderCreateAndPay;
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork;
import com.quanoto.idnice.deps.service.model.response.OrderPayment;
import com.quanoto.idnice.deps.service.repository.PayRepository;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.module.asset.cer.canApply.CanApplyCerWorkListActivity;
import com.quanoto.idnice.module.asset.cer.list.UserCerListFragment;
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity;
import com.quanoto.idnice.module.pay.result.PayResultActivity;
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Certificate jobs through the screens: certified list, can-apply list, real-name check, cashier, certified after paying. */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest extends AppTestBase {
    /**
     * One repository serves all helpers; AppTestSupport.call hands each lambda a callback c and
     * returns the ApiResult, which the helpers cast to Success to read the data.
     */
    private final WorksRepository works = new WorksRepository();

    @Before
    public void setUp() throws Exception {
        // Signing in before each test lets the repositories and the screens load data for a user.
        AppTestSupport.signIn(server);
        // Empties the application's started-activity queue, so getNextStartedActivity later
        // returns only launches caused by this test's clicks; the assertNull in the real-name test
        // depends on it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A finished 2D work, as the creation screen leaves it. */
    private int finishedWork(String name) throws Exception {
        // Only the leading 1, the name and a description made of the name plus a fixed suffix are
        // set; the list arguments are empty lists rather than null.
        RequestGenerateWork work = new RequestGenerateWork(1, 0, 0, 0, Collections.emptyList(), null, Collections.emptyList(), null,
                null, name, name + "，简洁实用", null, null, null, false, null, null);
        // If the server answers with a failure, this Success cast throws ClassCastException and
        // the test fails here.
        int id = ((ApiResult.Success<Integer>) call(c -> works.generateWork2D(work, c))).getData();
        call(c -> works.ideaWorkInfo(id, c)); // the first read after the start leaves it generating
        // The second read is the one that leaves the work finished, which certify and both lists
        // rely on.
        call(c -> works.ideaWorkInfo(id, c));
        return id;
    }

    private void certify(int ideaId) throws Exception {
        // The order is created and paid in one request for this work id, and its order number is
        // then marked paid directly on the server, so the work counts as certified without going
        // through the cashier screen.
        ApiResult<OrderPayment> order = call(c -> new PayRepository().certificateOrderCreateAndPay(
                new RequestCertificateOrderCreateAndPay(ideaId, 1, "wechatAndroid", "weixin"), c));
        server.setOrderPaid(((ApiResult.Success<OrderPayment>) order).getData().getOrderNo());
    }

    private static RecyclerView list(Activity activity) {
        // The list is passed through AppTestSupport.laidOut before its rows are searched, so child
        // views and view holders exist.
        return AppTestSupport.laidOut(activity.findViewById(R.id.rv_content));
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, counted only if isShown
     * holds; for example, a row labelled with the name plus anything more does not match, unlike
     * the contains check in the patent tests. A non-ViewGroup that does not match returns false.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.isShown();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A view of the latest popup: a showing dialog, else one shown over the activity. */
    private static View popupView(Activity activity, int id) {
        // getLatestDialog is null when no dialog was shown, and a dismissed one fails isShowing;
        // in both cases the search falls back to the activity's decor view, where a popup placed
        // over the activity is found. The result is null if neither holds the id.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        return window.findViewById(id);
    }

    private static FragmentActivity certifiedList() throws Exception {
        // commitNow attaches the fragment synchronously into android.R.id.content, so settle can
        // then let its list request finish before rows are read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCerListFragment.Companion.newInstance()).commitNow();
        settle();
        return host;
    }

    private static CanApplyCerWorkListActivity canApplyList() throws Exception {
        // setup drives create, start and resume; settle then lets the first page of works load.
        CanApplyCerWorkListActivity activity = Robolectric.buildActivity(CanApplyCerWorkListActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void certifiedListShowsTheCertifiedWorkAndOpensItsPreview() throws Exception {
        // Two finished works with only the second certified, so each list must show one and hide
        // the other.
        finishedWork("户外椅");
        certify(finishedWork("台灯"));

        FragmentActivity host = certifiedList();
        RecyclerView rv = list(host);
        assertTrue(shows(rv, "台灯"));
        assertFalse(shows(rv, "户外椅"));

        // Position 0 is the single certified work; clicking its 2D result card must launch
        // PreviewImagesActivity.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mcv_cer_2d_result).performClick();
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewImagesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void canApplyListShowsTheWorkNotYetCertified() throws Exception {
        finishedWork("户外椅");
        certify(finishedWork("台灯"));

        // The same two works as above, seen from the other side: only the uncertified one may be
        // applied for.
        RecyclerView rv = list(canApplyList());
        assertTrue(shows(rv, "户外椅"));
        assertFalse(shows(rv, "台灯"));
    }

    @Test
    public void aNewUserWithoutWorksSeesTheEmptyState() throws Exception {
        // No work is created here, so the list is empty: the empty view shows and the apply button
        // is gone.
        CanApplyCerWorkListActivity activity = canApplyList();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_apply).getVisibility());
    }

    @Test
    public void withoutRealNameAuthTheRealNamePopupStopsTheApplication() throws Exception {
        finishedWork("户外椅");
        // false loads the user center without real-name authentication, as the next test's
        // isRealNameAuthentication check after the popup bears out.
        AppTestSupport.loadUserCenter(false);
        CanApplyCerWorkListActivity activity = canApplyList();

        activity.findViewById(R.id.tv_apply).performClick();
        settle();

        // The ID-number field of the popup proves the real-name popup is open, and the empty
        // launch queue proves the application went no further.
        assertNotNull(popupView(activity, R.id.et_id_number));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void realNameAuthThenAPackageReachesTheCashierWhichAnswersUnpaidAndPayingCertifies() throws Exception {
        finishedWork("户外椅");
        AppTestSupport.loadUserCenter(false);
        CanApplyCerWorkListActivity activity = canApplyList();
        activity.findViewById(R.id.tv_apply).performClick();
        settle();
        ((EditText) popupView(activity, R.id.et_name)).setText("张三");
        ((EditText) popupView(activity, R.id.et_id_number)).setText("11010519491231002X");
        // Committing the popup with a name and ID number must update the shared
        // UserAccountManager, which the next line checks.
        AppTestSupport.clickInPopup(activity, R.id.tv_commit);
        assertTrue(UserAccountManager.INSTANCE.getUserCenterInfo().isRealNameAuthentication());

        // The second click now passes the real-name check and opens the package popup, whose
        // generate button starts the cashier.
        activity.findViewById(R.id.tv_apply).performClick();
        settle();
        AppTestSupport.clickInPopup(activity, R.id.tv_generate);
        Intent cashierIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayCashierActivity.class.getName(), cashierIntent.getComponent().getClassName());
        // The cashier is told the payment scene through the PayScene extra.
        assertEquals("SceneCertificate", cashierIntent.getStringExtra("PayScene"));

        // The controller is kept so the cashier can be paused and resumed, which is when it asks
        // whether payment went through.
        ActivityController<PayCashierActivity> cashier = Robolectric.buildActivity(PayCashierActivity.class, cashierIntent).setup();
        settle();
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();
        cashier.pause().resume(); // back from WeChat, which the stand-in never reached
        settle();
        AppTestSupport.clickInPopup(cashier.get(), R.id.tv_confirm); // "I have paid": the server's answer decides
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of true makes a missing payResult extra fail the assertion, so only an
        // explicit false passes.
        assertFalse(result.getBooleanExtra("payResult", true));

        // Marking the order from the result screen's orderNo extra as paid is what makes a freshly
        // built certified list show the work.
        server.setOrderPaid(result.getStringExtra("orderNo"));
        RecyclerView rv = list(certifiedList());
        assertTrue(shows(rv, "户外椅"));
    }
}
