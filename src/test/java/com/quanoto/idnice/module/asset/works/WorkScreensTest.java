/*
 * Covers My works and the work detail screens against the inherited server field, whose
 * generations a test can hold pending, fail or release. Works are created through WorksRepository
 * rather than the UI. generate starts a 2D generation, and finishedWork reads the work twice
 * because a generation finishes on the second read. Screens are opened with Robolectric
 * controllers and driven by clicks, taps and menu entries. They are checked through view text,
 * popups, toasts and started intents, and navigation is followed by handing intents to a kept
 * MainActivity controller. Status re-reads are reached by moving the main looper clock past 90
 * seconds.
 */
package com.quanoto.idnice.module.asset.works;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.clickInPopup;
import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.popup;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static com.quanoto.idnice.AppTestSupport.text;
import static com.quanoto.idnice.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork;
import com.quanoto.idnice.deps.service.model.request.RequestMemberOrderCreateAndPay;
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.OrderPayment;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;
import com.quanoto.idnice.deps.service.repository.PayRepository;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.infra.common.kts.AnyKtKt;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity;
import com.quanoto.idnice.module.asset.works.operation.OpenWorkOperationActivity;
import com.quanoto.idnice.module.asset.works.user.UserWorksFragment;
import com.quanoto.idnice.module.main.MainActivity;
import com.quanoto.idnice.module.user.member.MemberCenterActivity;
import com.quanoto.idnice.module.user.points.BuyPointsActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My works and a work's detail: status then result (2D and 3D), the 2D/3D tabs, edit, publish, delete, points routes. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreensTest extends AppTestBase {
    private static WorksRepository works() {
        return new WorksRepository();
    }

    /**
     * The user signed in by setUp. signInAgain logs in again with this user's phone.
     */
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        // Generations are released by default, so created works finish unless a test holds them.
        server.holdGenerations(false);
        user = signIn(server);
        AppTestSupport.loadUserCenter(false);
        AppSp.INSTANCE.setProtocolAgreed(true);
    }

    /** The same user signs in again: no longer a new user. */
    private void signInAgain() throws Exception {
        UserRepository repository = new UserRepository();
        String phone = user.getPhone();
        // A fresh verification code is needed, so sendVerCode comes before the login reads it
        // back.
        call(c -> repository.sendVerCode(phone, c));
        ApiResult<LoginUserInfo> login = call(c -> repository.verCodeLogin(new RequestVerCodeLogin(phone, server.lastCode(phone)), c));
        UserAccountManager.INSTANCE.updateLoginUserInfo(((ApiResult.Success<LoginUserInfo>) login).getData());
        assertFalse(UserAccountManager.INSTANCE.isNewUser());
        // The user center is reloaded so points and membership match the new login.
        AppTestSupport.loadUserCenter(false);
    }

    /** Starts a 2D generation of the signed-in user (10 points); answers its id, or null without enough points. */
    private static Integer generate(String name) throws InterruptedException {
        // The fixed ids are used as they are. The name fills the product name, and with a suffix
        // the description, and the works lists later show it.
        RequestGenerateWork request = new RequestGenerateWork(11, 101, 201, 301, List.of(502), null, List.of(601), null,
                null, name, name + "，造型简洁", null, null, null, false, null, null);
        ApiResult<Integer> result = call(c -> works().generateWork2D(request, c));
        // Any non-success result maps to null, such as a refusal when points run out. The while
        // loops below keep generating until they get this null.
        return result instanceof ApiResult.Success ? ((ApiResult.Success<Integer>) result).getData() : null;
    }

    /** A finished 2D work (a generation finishes on the second read). */
    private static int finishedWork(String name) throws InterruptedException {
        // The user must have points here: a null from generate cannot be unboxed to int and throws
        // NullPointerException.
        int id = generate(name);
        call(c -> works().ideaWorkInfo(id, c));
        call(c -> works().ideaWorkInfo(id, c));
        return id;
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume. settle then lets its first
        // requests finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static WorkDetailActivity openDetail(int ideaId) throws InterruptedException {
        return open(WorkDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class).putExtra("ideaId", ideaId));
    }

    /** The main screen on this tab (1 creation, 2 assets), with its controller for later intents. */
    private static ActivityController<MainActivity> openMain(int tab) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tab_index", tab);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        settle();
        nextStarted();
        return controller;
    }

    /** Lets the view model's status re-read (90 s after a pending status) and its request pass. */
    private static void waitForStatusCheck() throws InterruptedException {
        // idleFor advances the main looper clock by 91 seconds, one past the 90 second delay, so
        // the delayed re-read runs. The two settle calls let its answer and the view update come
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        settle();
        settle();
    }

    private static boolean shown(Activity activity, int id) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        return activity.findViewById(id).isShown();
    }

    /** Opens the detail's more menu and taps the entry with this title. */
    private static void moreMenu(Activity detail, String title) throws InterruptedException {
        detail.findViewById(R.id.iv_more).performClick();
        settle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(com.quanoto.idnice.infra.base.ui.R.id.rv_operation);
        List<String> titles = texts(menu, com.quanoto.idnice.infra.base.ui.R.id.tv_operation);
        // The entry is found by its title among the menu rows. An unknown title gives index -1, no
        // holder, and a NullPointerException.
        menu.findViewHolderForAdapterPosition(titles.indexOf(title)).itemView.performClick();
        settle();
    }

    /** A tap (down, up) on a view that reacts to touches. */
    private static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a tap short enough not to count as a
        // long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The My works page of this scene (null all, 1 2D, 2 3D) under the assets tab. */
    private static UserWorksFragment worksPage(List<Fragment> fragments, Integer scene, boolean underWorksTab) {
        for (Fragment f : fragments) {
            // A page matches only below a WorksTabFragment, because underWorksTab turns true once
            // one is passed, even when the first call gives false. Objects.equals lets a null
            // scene match the all-works page. For example, worksPage(top, 1, false) returns the 2D
            // page under that tab.
            if (underWorksTab && f instanceof UserWorksFragment && Objects.equals(((UserWorksFragment) f).getScene(), scene)) {
                return (UserWorksFragment) f;
            }
            UserWorksFragment found = worksPage(f.getChildFragmentManager().getFragments(), scene, underWorksTab || f instanceof WorksTabFragment);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGeneratingWorksDetailShowsTheStatusThenTheResult() throws Exception {
        // Holding generations keeps the new work pending, so the detail opens on its status.
        server.holdGenerations(true);
        int id = generate("会发光的收纳盒");
        WorkDetailActivity detail = openDetail(id);
        assertEquals("创意生成中", text(detail, R.id.tv_work_status));
        assertEquals("创意生成中，大概需要2分钟\n返回可继续创作", text(detail, R.id.tv_status_tips));
        // The 3D button stays disabled while the 2D generation is pending.
        assertFalse(detail.findViewById(R.id.tv_generate_3d).isEnabled());

        // Once released, the re-read after 90 seconds finds the work finished.
        server.holdGenerations(false);
        waitForStatusCheck();
        assertEquals("会发光的收纳盒", text(detail, R.id.tv_work_status));
        assertFalse(shown(detail, R.id.ll_status_tips));
        assertTrue(detail.findViewById(R.id.tv_generate_3d).isEnabled());
        assertTrue(shown(detail, R.id.iv_more));
        // A long press on the result offers to save it.
        detail.findViewById(R.id.iv_2d_result).performLongClick();
        settle();
        // The long press opens an operation popup with a single save entry.
        assertEquals(List.of("保存图片"), texts(popup(detail), com.quanoto.idnice.infra.base.ui.R.id.tv_operation));
    }

    @Test
    public void myWorksTabsShowThe2dWorksAndOnlyThe3dOneOnThe3dTab() throws Exception {
        finishedWork("平面台灯");
        // Only this second work also gets a 3D generation, built from its own details and 2D
        // image.
        int threeD = finishedWork("立体台灯");
        WorkInfoDetail info = ((ApiResult.Success<WorkInfoDetail>) call(c -> works().ideaWorkInfo(threeD, c))).getData();
        assertTrue(call(c -> works().generateWork3D(new RequestGenerateWork(info.getCategoryId(), info.getStyleId(), info.getMaterialId(),
                info.getProcessId(), List.of(), null, List.of(), null, null, info.getProductName(), info.getProductDesc(), null, threeD,
                info.getTwoDImage().getFileUrl(), false, null, null), c)) instanceof ApiResult.Success);

        MainActivity main = openMain(2).get();
        TabLayout tabs = main.findViewById(R.id.tab_works);
        // Tab 1 of tab_works is the 2D page and tab 2 the 3D page.
        assertEquals("2D图", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        settle();
        List<Fragment> top = main.getSupportFragmentManager().getFragments();
        // The later work comes first on the 2D page, and only the work with a 3D generation is
        // listed on the 3D page.
        assertEquals(List.of("立体台灯", "平面台灯"), texts(worksPage(top, 1, false).requireView(), R.id.tv_work_name));
        tabs.getTabAt(2).select();
        settle();
        assertEquals(List.of("立体台灯"), texts(worksPage(top, 2, false).requireView(), R.id.tv_work_name));
    }

    @Test
    public void generating3dFromA2dDetailShowsTheModelStatusThenTheModel() throws Exception {
        int id = finishedWork("立体夜灯");
        WorkDetailActivity detail = openDetail(id);
        // The tip states the 30 points a 3D generation costs.
        assertEquals("生成3D需消耗30积分", text(detail, R.id.tv_generate_tips));
        // Holding makes the 3D generation stay pending, so the reopened detail shows its status.
        server.holdGenerations(true);
        detail.findViewById(R.id.tv_generate_3d).performClick();
        settle();
        Intent works = nextStarted();
        assertEquals(MainActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(2, works.getIntExtra("extra_tab_index", -1));

        // A new detail activity is opened to see the 3D status after leaving for the works tab.
        WorkDetailActivity again = openDetail(id);
        assertEquals("3D模型生成中", text(again, R.id.tv_work_status));
        assertEquals("3D模型生成中...", text(again, R.id.tv_3d_file_status));
        server.holdGenerations(false);
        waitForStatusCheck();
        assertEquals("立体夜灯", text(again, R.id.tv_work_status));
        // The model file takes the product name with an .obj extension.
        assertEquals(List.of("立体夜灯.obj"), texts(again.findViewById(R.id.rv_3d_file), R.id.tv_file_name));
        // The model card appears 150 ms after the model file is downloaded and loaded.
        settle();
        assertTrue(shown(again, R.id.mcv_model));
        // The model's documents: the PDA row offers 下载 and saves its PDF among the public documents.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        assertEquals("下载", text(again, R.id.tv_file_pda_status));
        again.findViewById(R.id.ll_pdf_pda_status).performClick();
        settle();
        // After its prefix, the toast's text is the saved path. The file there must exist and not
        // be empty.
        String saved = ShadowToast.getTextOfLatestToast().replace("下载完成,已保存到：", "");
        assertTrue(saved, saved.endsWith("/Doc/立体夜灯-PDA.pdf") && new File(saved).length() > 0);
    }

    @Test
    public void aReturningUserWithoutEnoughPointsIsSentToTheMemberCenter() throws Exception {
        // The loop body is empty. Generating repeats until generate returns null.
        while (generate("耗尽积分") != null) {
            // The new user's 100 points go on ten generations.
        }
        // Signing in again ends the new-user state. Otherwise the trial membership guide from
        // CreationScreensTest would show instead.
        signInAgain();
        MainActivity main = openMain(1).get();
        CreationScreensTest.fillTheForm(main, "一款能折叠收纳的桌面台灯");
        main.findViewById(R.id.tv_generate_2d).performClick();
        settle();
        // Starting nothing, the generate button shows a popup that leads to the member center.
        assertEquals(null, nextStarted());
        assertTrue(texts(popup(main), R.id.tv_content).contains("您的会员已过期且积分不足，请先续费会员"));
        clickInPopup(main, R.id.tv_confirm);
        assertEquals(MemberCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aMemberWithoutEnoughPointsFor3dIsSentToBuyPoints() throws Exception {
        PayRepository pay = new PayRepository();
        // A member order is created and marked paid on the server, so the user is a member before
        // any points are spent.
        ApiResult<OrderPayment> order = call(c -> pay.memberOrderCreateAndPay(new RequestMemberOrderCreateAndPay(1, "wechatAndroid", "weixin"), c));
        server.setOrderPaid(((ApiResult.Success<OrderPayment>) order).getData().getOrderNo());
        // The work is finished first, while points remain, because finishedWork needs a successful
        // generation.
        int id = finishedWork("会员台灯");
        while (generate("耗尽积分") != null) {
            // 150 points (100 on sign-up, 50 with the membership) spent 10 at a time.
        }
        signInAgain();
        WorkDetailActivity detail = openDetail(id);
        // The 3D generation needs 30 points, and none are left.
        detail.findViewById(R.id.tv_generate_3d).performClick();
        settle();
        assertTrue(texts(popup(detail), R.id.tv_content).contains("积分不足，本次生成需要30积分，请先购买积分"));
        clickInPopup(detail, R.id.tv_confirm);
        assertEquals(BuyPointsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedGenerationShowsTheFailureAndOffersToGenerateAgain() throws Exception {
        int id = generate("失败的台灯");
        // The work is marked failed before the detail opens, so the detail shows the failure at
        // once.
        server.failGeneration(id);
        WorkDetailActivity detail = openDetail(id);
        assertEquals("创意生成失败", text(detail, R.id.tv_work_status));
        assertEquals("创意生成失败，积分退回账户\n您可编辑后重新生成", text(detail, R.id.tv_status_tips));
        // On a failed 2D generation the 3D button is hidden, and tv_optimize_2d offers to generate
        // again.
        assertFalse(shown(detail, R.id.tv_generate_3d));
        assertEquals("重新生成", text(detail, R.id.tv_optimize_2d));
        // This button leads back to the creation tab, index 1.
        detail.findViewById(R.id.tv_optimize_2d).performClick();
        settle();
        Intent creation = nextStarted();
        assertEquals(MainActivity.class.getName(), creation.getComponent().getClassName());
        assertEquals(1, creation.getIntExtra("extra_tab_index", -1));
    }

    @Test
    public void aFailed3dModelShowsTheFailureAndGeneratesAgain() throws Exception {
        int id = finishedWork("失败的模型");
        WorkInfoDetail info = ((ApiResult.Success<WorkInfoDetail>) call(c -> works().ideaWorkInfo(id, c))).getData();
        call(c -> works().generateWork3D(new RequestGenerateWork(info.getCategoryId(), info.getStyleId(), info.getMaterialId(),
                info.getProcessId(), List.of(), null, List.of(), null, null, info.getProductName(), info.getProductDesc(), null, id,
                info.getTwoDImage().getFileUrl(), false, null, null), c));
        // The 2D part had already finished, so the failure shows on the 3D model.
        server.failGeneration(id);
        WorkDetailActivity detail = openDetail(id);
        assertEquals("3D模型生成失败", text(detail, R.id.tv_work_status));
        assertEquals("生成失败", text(detail, R.id.tv_3d_file_status));
        assertEquals("重新生成3D", text(detail, R.id.tv_generate_3d));
        // Holding keeps the retried 3D generation pending, so the server still reports it as
        // generating below.
        server.holdGenerations(true);
        detail.findViewById(R.id.tv_generate_3d).performClick();
        settle();
        assertEquals(2, nextStarted().getIntExtra("extra_tab_index", -1));
        assertEquals("generating", ((ApiResult.Success<WorkInfoDetail>) call(c -> works().ideaWorkInfo(id, c))).getData()
                .getThreeDModelGenerateStatus());
    }

    @Test
    public void anEditedWorkIsGeneratedAgainUnderItsNewName() throws Exception {
        int id = finishedWork("旧名台灯");
        // Main is opened and kept before the detail, so the edit intent can be handed to this same
        // activity.
        ActivityController<MainActivity> controller = openMain(1);
        MainActivity main = controller.get();
        WorkDetailActivity detail = openDetail(id);
        moreMenu(detail, "编辑作品");
        // The edit entry starts MainActivity on the creation tab with the work.
        Intent creation = nextStarted();
        assertEquals(1, creation.getIntExtra("extra_tab_index", -1));
        controller.newIntent(creation);
        settle();
        settle();
        // The product description repeats the work's name.
        assertEquals("产品名：“旧名台灯”", text(main, R.id.tv_product_desc));

        main.findViewById(R.id.tv_edit_product_name).performClick();
        settle();
        ((EditText) popup(main).findViewById(com.quanoto.idnice.infra.base.ui.R.id.et_input)).setText("新名台灯");
        clickInPopup(main, R.id.tv_confirm);
        assertEquals("产品名：“新名台灯”", text(main, R.id.tv_product_desc));
        main.findViewById(R.id.tv_generate_2d).performClick();
        settle();
        settle();
        // Generating sends a works-tab intent, which is handed to the same main screen so the list
        // shows the new name.
        controller.newIntent(nextStarted());
        settle();
        settle();
        assertTrue(texts(main.getWindow().getDecorView(), R.id.tv_work_name).contains("新名台灯"));
    }

    @Test
    public void aWorkPublishedWithItsSettingsIsListedAmongThePublicWorks() throws Exception {
        int id = finishedWork("公开的台灯");
        WorkInfoDetail info = ((ApiResult.Success<WorkInfoDetail>) call(c -> works().ideaWorkInfo(id, c))).getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWorkOperationActivity.class)
                .putExtra("workInfoDetailJson", AnyKtKt.toJson(info));
        OpenWorkOperationActivity settings = open(OpenWorkOperationActivity.class, intent);
        ((EditText) settings.findViewById(R.id.et_experience_desc)).setText("灵感来自露营时的夜晚");
        // Allowing remakes turns public on too.
        tap(settings.findViewById(R.id.switch_allow_remake));
        // Confirming submits the settings and shows a success popup.
        settings.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertTrue(texts(popup(settings), R.id.tv_title).contains("提交成功"));

        WorkInfoDetail saved = ((ApiResult.Success<WorkInfoDetail>) call(c -> works().ideaWorkInfo(id, c))).getData();
        // Public reads 1 even though only the remake switch was touched.
        assertEquals(1, saved.isPublic());
        assertEquals(1, saved.getAllowRemake());
        assertEquals("灵感来自露营时的夜晚", saved.getCreationExperience());
        // Tab 0 of the main screen lists the public works.
        MainActivity main = openMain(0).get();
        assertTrue(texts(main.getWindow().getDecorView(), R.id.tv_work_name).contains("公开的台灯"));
    }

    @Test
    public void aDeletedWorkIsGoneFromMyWorks() throws Exception {
        finishedWork("要删除的台灯");
        MainActivity main = openMain(2).get();
        assertTrue(texts(main.getWindow().getDecorView(), R.id.tv_work_name).contains("要删除的台灯"));
        // The row is found by scanning the laid-out children of rv_content on the all-works page,
        // scene null. If no row matches, it stays null and performClick throws.
        View row = null;
        RecyclerView list = (RecyclerView) worksPage(main.getSupportFragmentManager().getFragments(), null, false).requireView()
                .findViewById(R.id.rv_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), R.id.tv_work_name).contains("要删除的台灯")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        settle();
        // Tapping the row starts the work's detail, which is built from that intent.
        WorkDetailActivity detail = open(WorkDetailActivity.class, nextStarted());
        moreMenu(detail, "删除作品");
        clickInPopup(detail, R.id.tv_confirm);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deleting, the detail finishes itself.
        assertTrue(detail.isFinishing());
        settle();
        // Once settled, the main screen's list no longer shows the deleted work.
        assertFalse(texts(main.getWindow().getDecorView(), R.id.tv_work_name).contains("要删除的台灯"));
    }
}
