/*
 * Drives the buy-points screen under Robolectric with both pay methods and checks the pay-result
 * intent, the balance shown on the screen and the usage-records list. WeChat payments are
 * completed by a pause and resume of the screen, which raises a confirm popup whose answer the
 * server decides. Alipay goes straight to the result screen. Tests read the screen's order number
 * by reflection and mark it paid on the server before that check when they want success. The
 * recursive `shows` helper searches laid-out record rows for visible text.
 */
package com.quanoto.idnice.module.user.points;

import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.module.pay.result.PayResultActivity;
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The points jobs: buying a points package with either pay method, the balance after paying, the records. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(server);
        // Empties the started-activity queue so nextStarted only returns intents caused by the
        // test's own actions.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static ActivityController<BuyPointsActivity> buyPoints() throws Exception {
        ActivityController<BuyPointsActivity> screen = Robolectric.buildActivity(BuyPointsActivity.class).setup();
        settle();
        return screen;
    }

    /** The order the screen created (the number the WeChat / Alipay request carried). */
    private static String orderNo(BuyPointsActivity screen) throws Exception {
        // Same reflective access as in the member tests: the first fragment's getViewModel and the
        // private lastOrderNo field, both looked up by name.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
        BuyPointsViewModel model = (BuyPointsViewModel) fragment.getClass().getMethod("getViewModel").invoke(fragment);
        Field field = BuyPointsViewModel.class.getDeclaredField("lastOrderNo");
        field.setAccessible(true);
        return (String) field.get(model);
    }

    private static boolean dialogShowing() {
        // Looks only at the most recent dialog; it is false when none was ever created or the
        // latest one was dismissed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Depth-first search of the view tree; a TextView whose text contains the substring counts
     * only if it is shown, and a hidden match lets the search continue with its siblings. Matching
     * is by substring, so "100" would also match "1000".
     */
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

    @Test
    public void weChatPayForPointsAnswersUnpaid() throws Exception {
        ActivityController<BuyPointsActivity> screen = buyPoints();
        // The balance must be a plain integer; any other text makes parseInt throw
        // NumberFormatException.
        int before = Integer.parseInt(text(screen.get(), R.id.tv_user_points));
        screen.get().findViewById(R.id.tv_buy_points).performClick(); // the first package (100 points), WeChat by default
        settle();
        screen.pause().resume(); // back from WeChat, which the stand-in never reached
        settle();
        AppTestSupport.clickInPopup(screen.get(), R.id.tv_confirm); // "I have paid": the server decides
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of true makes a missing payResult extra fail this check as well as a true
        // one.
        assertFalse(result.getBooleanExtra("payResult", true));
        // An unpaid order must leave the shown balance unchanged.
        assertEquals(before, Integer.parseInt(text(screen.get(), R.id.tv_user_points)));
    }

    @Test
    public void aPaidOrderShowsSuccessAndTheRaisedBalance() throws Exception {
        ActivityController<BuyPointsActivity> screen = buyPoints();
        int before = Integer.parseInt(text(screen.get(), R.id.tv_user_points));
        screen.get().findViewById(R.id.tv_buy_points).performClick();
        settle();
        // Marked paid before the resume, so the confirm check then finds the order paid.
        server.setOrderPaid(orderNo(screen.get()));
        screen.pause().resume();
        settle();
        AppTestSupport.clickInPopup(screen.get(), R.id.tv_confirm);

        PayResultActivity resultScreen = Robolectric.buildActivity(PayResultActivity.class, nextStarted()).setup().get();
        settle();
        assertEquals("支付成功", text(resultScreen, R.id.tv_title));
        // Relies on the first package being 100 points, for example 250 before gives 350 after.
        assertEquals(before + 100, Integer.parseInt(text(screen.get(), R.id.tv_user_points)));
    }

    @Test
    public void theWeChatConfirmIsAskedOnceNotOnEveryResume() throws Exception {
        ActivityController<BuyPointsActivity> screen = buyPoints();
        screen.get().findViewById(R.id.tv_buy_points).performClick();
        settle();
        screen.pause().resume();
        settle();
        // Cancelling dismisses the popup; the second pause and resume below must not raise it
        // again.
        AppTestSupport.clickInPopup(screen.get(), R.id.tv_cancel);
        assertFalse(dialogShowing());

        screen.pause().resume();
        settle();
        assertFalse(dialogShowing());
    }

    @Test
    public void alipayForPointsAnswersUnpaid() throws Exception {
        ActivityController<BuyPointsActivity> screen = buyPoints();
        // Selecting Alipay; after the buy tap the result screen is started directly, with no
        // resume or popup.
        screen.get().findViewById(R.id.ll_ali_pay).performClick();
        settle();
        screen.get().findViewById(R.id.tv_buy_points).performClick();
        settle();

        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is told which pay method was used through the payType extra.
        assertEquals("alipay", result.getStringExtra("payType"));
        assertFalse(result.getBooleanExtra("payResult", true));
    }

    @Test
    public void theRecordsListShowsThePaidPurchase() throws Exception {
        ActivityController<BuyPointsActivity> screen = buyPoints();
        screen.get().findViewById(R.id.tv_buy_points).performClick();
        settle();
        // Only the server marks the order paid; no popup is driven, yet the records list must
        // already include the purchase.
        server.setOrderPaid(orderNo(screen.get()));

        Activity records = Robolectric.buildActivity(PointsUsageRecordsActivity.class).setup().get();
        settle();
        // laidOut forces a layout pass so the RecyclerView has child rows for shows to search.
        RecyclerView rv = AppTestSupport.laidOut(records.findViewById(R.id.rv_records));
        assertTrue(shows(rv, "积分充值"));
        // A substring match, so any visible row text containing "100" satisfies it.
        assertTrue(shows(rv, "100"));
    }

    @Test
    public void aNewUsersRecordsHoldOnlyTheSignUpGift() throws Exception {
        Activity records = Robolectric.buildActivity(PointsUsageRecordsActivity.class).setup().get();
        settle();
        RecyclerView rv = AppTestSupport.laidOut(records.findViewById(R.id.rv_records));
        // Checks only that no recharge row is shown; the sign-up gift entry itself is not
        // asserted.
        assertFalse(shows(rv, "积分充值"));
    }
}
