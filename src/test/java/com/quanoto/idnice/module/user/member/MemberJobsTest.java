/*
 * Walks the member purchase flow through real activities under Robolectric: the member center
 * starts the cashier by intent, the cashier creates an order and, after a simulated return from
 * the payment app, asks in a popup whether the user paid and lets the server decide. The tests
 * read the cashier's order number by reflection so they can mark it paid on the server between
 * steps, and check which activity was started next with `nextStarted`. Every click or lifecycle
 * change is followed by `settle` so pending work finishes before assertions. The last tests make
 * the user a member with a chosen number of days left and check the personal-center expiry
 * reminder.
 */
package com.quanoto.idnice.module.user.member;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity;
import com.quanoto.idnice.module.pay.cashier.PayCashierModel;
import com.quanoto.idnice.module.pay.result.PayResultActivity;
import com.quanoto.idnice.module.user.PersonalCenterFragment;
import com.quanoto.idnice.util.ScenesJumpHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The member jobs: member center → cashier (both pay methods), paid → result and member center, expiry reminder. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends AppTestBase {
    /**
     * Kept from sign-in so becomeMember can set the remaining member days for this user's id on
     * the server.
     */
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        user = AppTestSupport.signIn(server);
        // Empties the started-activity queue so nextStarted only returns intents caused by the
        // test's own actions, not anything left from setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The member center with the VIP month package chosen and "open member" tapped: the cashier's intent. */
    private static Intent buyVipMonth(MemberCenterActivity center) throws Exception {
        // The package must be selected and settled before "open member" is tapped, since that tap
        // reads the current selection; the result is null if nothing was started.
        center.findViewById(R.id.ll_vip_month).performClick();
        settle();
        center.findViewById(R.id.tv_open_member).performClick();
        settle();
        return nextStarted();
    }

    private static ActivityController<PayCashierActivity> cashier(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, so the cashier has already
        // loaded when returned.
        ActivityController<PayCashierActivity> cashier = Robolectric.buildActivity(PayCashierActivity.class, intent).setup();
        settle();
        return cashier;
    }

    /** The order the cashier created (the number the WeChat / Alipay request carried). */
    private static String cashierOrderNo(PayCashierActivity cashier) throws Exception {
        // Assumes the first fragment holds the cashier model; getViewModel is looked up by name on
        // the fragment's runtime class and lastOrderNo is a private field, so renaming either
        // makes this helper throw a reflective exception.
        Fragment fragment = cashier.getSupportFragmentManager().getFragments().get(0);
        PayCashierModel model = (PayCashierModel) fragment.getClass().getMethod("getViewModel").invoke(fragment);
        Field field = PayCashierModel.class.getDeclaredField("lastOrderNo");
        field.setAccessible(true);
        return (String) field.get(model);
    }

    private static void backFromWeChat(ActivityController<PayCashierActivity> cashier) throws Exception {
        // A pause followed by a resume imitates coming back from the WeChat app, which is what
        // makes the cashier show its "did you pay" popup.
        cashier.pause().resume();
        settle();
    }

    private static MemberCenterActivity memberCenter() throws Exception {
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        settle();
        return center;
    }

    @Test
    public void weChatPayForAMemberPackageAnswersUnpaidAndPayingShowsSuccessAndTheMembership() throws Exception {
        MemberCenterActivity center = memberCenter();
        // Before buying, the status shows the not-opened text; the final assertion checks the same
        // view changes.
        assertEquals("未开通", text(center, R.id.tv_member_status));
        Intent intent = buyVipMonth(center);
        assertEquals(PayCashierActivity.class.getName(), intent.getComponent().getClassName());
        // The PayScene extra tells the cashier which purchase scene it serves; the by-id push path
        // below uses a different value.
        assertEquals("SceneMember", intent.getStringExtra("PayScene"));

        ActivityController<PayCashierActivity> cashier = cashier(intent);
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();
        backFromWeChat(cashier);
        AppTestSupport.clickInPopup(cashier.get(), R.id.tv_cancel); // "not paid": the cashier asks the server and stays
        // A null here means the unpaid answer started no result screen.
        assertNull(nextStarted());
        assertFalse(cashier.get().isFinishing());

        // Marks the same order paid, so the second return and the same cancel tap now lead to the
        // result screen.
        server.setOrderPaid(cashierOrderNo(cashier.get()));
        backFromWeChat(cashier);
        AppTestSupport.clickInPopup(cashier.get(), R.id.tv_cancel);
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity resultScreen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        settle();
        assertEquals("支付成功", text(resultScreen, R.id.tv_title));

        // The member center built at the start is still alive and is read again, so it must have
        // refreshed its status by itself after the payment.
        assertEquals("已开通VIP", text(center, R.id.tv_member_status));
    }

    @Test
    public void aPushForAMemberPackageNoLongerListedOpensTheCashierWithoutAPrice() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught exceptions on the test thread, so a crash while the cashier starts is
        // recorded for the assertion below instead of stopping the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A push route for a package id the server does not list, which sends the cashier down the
        // by-id scene.
        ScenesJumpHelper.INSTANCE.checkJumpByType(RuntimeEnvironment.getApplication(), ScenesJumpHelper.INSTANCE.getFROM_SCENE_PUSH(), "/buy/vip?packageId=9999");
        Intent intent = nextStarted();
        assertEquals("SceneMemberById", intent.getStringExtra("PayScene"));
        ActivityController<PayCashierActivity> cashier = cashier(intent);
        // The handler is cleared before asserting, so it does not stay installed after this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
        // With no matching package the price view must stay empty, and the cashier must still open
        // without crashing.
        assertEquals("", text(cashier.get(), R.id.tv_pay_price));
    }

    @Test
    public void alipayForAMemberPackageAnswersUnpaidAndTheCashierStays() throws Exception {
        ActivityController<PayCashierActivity> cashier = cashier(buyVipMonth(memberCenter()));
        // Selecting Alipay before paying; unlike WeChat, no resume or popup is driven, and no
        // screen is expected to start.
        cashier.get().findViewById(R.id.sl_ali_pay).performClick();
        settle();
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();

        assertNull(nextStarted());
        assertFalse(cashier.get().isFinishing());
        // The prefix check shows that an order was created and stored even though nothing else
        // happened.
        assertTrue(cashierOrderNo(cashier.get()).startsWith("IDN"));
    }

    @Test
    public void anUnpaidOrderConfirmedAsPaidShowsTheFailedResult() throws Exception {
        ActivityController<PayCashierActivity> cashier = cashier(buyVipMonth(memberCenter()));
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();
        backFromWeChat(cashier);
        AppTestSupport.clickInPopup(cashier.get(), R.id.tv_confirm); // "I have paid", but the server says no

        PayResultActivity resultScreen = Robolectric.buildActivity(PayResultActivity.class, nextStarted()).setup().get();
        settle();
        assertEquals("支付失败", text(resultScreen, R.id.tv_title));
        // After the result screen starts, the cashier is expected to be finishing.
        assertTrue(cashier.get().isFinishing());
    }

    /** The personal-center tab as MainTabFragment asks it on selection. */
    private static PersonalCenterFragment personalCenter() throws Exception {
        // Fetches the user info and stores it in the account manager first, because the fragment
        // reads the member state from there when it is shown.
        ApiResult<UserCenterInfo> info = call(c -> new UserRepository().userCenterInfo(c));
        UserAccountManager.INSTANCE.updateUserInfo(((ApiResult.Success<UserCenterInfo>) info).getData());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        // commitNow attaches the fragment at once, so after settle it is resumed and ready for the
        // reminder checks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /**
     * Pays for the VIP month and marks the order paid on the server without driving the popup,
     * then sets how many member days remain for this user.
     */
    private void becomeMember(int daysLeft) throws Exception {
        MemberCenterActivity center = memberCenter();
        ActivityController<PayCashierActivity> cashier = cashier(buyVipMonth(center));
        cashier.get().findViewById(R.id.tv_pay_now).performClick();
        settle();
        server.setOrderPaid(cashierOrderNo(cashier.get()));
        server.setMemberDaysLeft(user.getId(), daysLeft);
    }

    @Test
    public void aMemberThreeDaysFromExpirySeesTheReminderOnceThatDay() throws Exception {
        becomeMember(3);
        PersonalCenterFragment tab = personalCenter();

        // The first check on a day returns true and shows the reminder; the second call below must
        // return false, so the fragment remembers the reminder was shown that day.
        assertTrue(tab.checkMemberExpirationReminder());
        settle();
        // The reminder may appear either as a dialog or inside the activity's own layout, so the
        // days text is looked up in whichever is showing.
        TextView days = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(R.id.tv_remaining_days)
                : tab.requireActivity().findViewById(R.id.tv_remaining_days);
        assertEquals("您的会员将于3天后到期", days.getText().toString());
        assertFalse(tab.checkMemberExpirationReminder());
    }

    @Test
    public void aMemberEightDaysFromExpiryGetsNoReminder() throws Exception {
        becomeMember(8);
        // Three days left triggers the reminder and eight do not; the test pins only these two
        // values.
        assertFalse(personalCenter().checkMemberExpirationReminder());
    }
}
