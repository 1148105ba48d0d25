/*
 * Tests the inspiration screens under Robolectric against the test server, with the user signed in
 * and the protocol marked as agreed before each test. A screen is reached in two steps: tapRow
 * clicks a list row and answers the Intent it started, then open builds that activity from the
 * Intent so its fields can be read. ownWork creates the signed-in user's own works through
 * WorksRepository, for the tests that need such works in the lists. Works created by one test stay
 * on the server, so later tests in this class see them too.
 */
package com.quanoto.idnice.module.inspiration;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.clickInPopup;
import static com.quanoto.idnice.AppTestSupport.nextStarted;
import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static com.quanoto.idnice.AppTestSupport.text;
import static com.quanoto.idnice.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.account.login.DefaultLoginActivity;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity;
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailActivity;
import com.quanoto.idnice.module.inspiration.template.detail.TemplateDetailActivity;
import com.quanoto.idnice.module.main.MainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The inspiration tab: its tabs and lists, a template's detail, a public work's detail, hidden works and reports. */
@RunWith(RobolectricTestRunner.class)
public class InspirationScreensTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        signIn(server);
        AppSp.INSTANCE.setProtocolAgreed(true);
    }

    /** A finished 2D work of the signed-in user, published or not. */
    static int ownWork(String name, boolean published) throws Exception {
        // Every field but the name is the same fixed request data; the name is the title, and it
        // also starts the description.
        WorksRepository works = new WorksRepository();
        RequestGenerateWork request = new RequestGenerateWork(11, 101, 201, 301, List.of(502), null, List.of(601), null,
                null, name, name + "，造型简洁", null, null, null, false, null, null);
        // The cast assumes a Success result, so a failed creation stops the test here with a
        // ClassCastException.
        int id = ((ApiResult.Success<Integer>) call(c -> works.generateWork2D(request, c))).getData();
        call(c -> works.ideaWorkInfo(id, c));
        call(c -> works.ideaWorkInfo(id, c));
        if (published) {
            // Publishing happens only on request; aHiddenWorkClosesWithItsToast relies on an
            // unpublished work staying hidden from the public detail.
            call(c -> works.ideaWorkSettings(id, true, true, null, c));
        }
        return id;
    }

    private static MainActivity openMain() throws InterruptedException {
        // setup drives the activity through create, start and resume; the two settle calls let the
        // work it posts during startup run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        settle();
        // The result is dropped, so a later nextStarted call in tapRow answers only a screen
        // started after startup.
        nextStarted();
        return main;
    }

    private static InspirationTabFragment inspirationTab(MainActivity main) {
        // Searches one level down only: the child fragments of each top-level fragment of the
        // activity.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof InspirationTabFragment) {
                    return (InspirationTabFragment) f;
                }
            }
        }
        // Thrown as a test failure, not as a null the caller would have to check.
        throw new AssertionError("no inspiration tab");
    }

    /** The list (RecyclerView rv_content) showing a row whose text view with this id reads text. */
    private static RecyclerView listShowing(View root, int id, String text) {
        // A RecyclerView with id rv_content that lacks the text does not match, but its children
        // are still searched in the loop below.
        if (root instanceof RecyclerView && root.getId() == R.id.rv_content && texts(root, id).contains(text)) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first matching list in the tree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listShowing(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null tells the calling level to go on with the next sibling.
        return null;
    }

    /** Taps the row of the list that shows this text and answers the screen it starts. */
    private static Intent tapRow(View root, int id, String text) throws InterruptedException {
        RecyclerView list = listShowing(root, id, text);
        // getChildCount counts only the attached rows, so a row scrolled out of view is not found
        // and the AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, id).contains(text)) {
                row.performClick();
                // The click handler's posted work has to run before nextStarted can see the screen
                // it started.
                settle();
                return nextStarted();
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void theTabsShowTheTemplatesAndThePublicWorks() throws Exception {
        // nanoTime % 1000 gives a suffix from 0 to 999 (for example, a time ending in 123456 gives
        // "456"), so this run's work name stands apart from same-named works on the server.
        String marker = String.valueOf(System.nanoTime() % 1000);
        ownWork("我的公开作品" + marker, true);
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tab_inspiration);
        assertEquals(2, tabs.getTabCount());
        assertEquals("官方", tabs.getTabAt(0).getText().toString());
        assertEquals("推荐", tabs.getTabAt(1).getText().toString());
        View root = main.getWindow().getDecorView();
        // The template names must come in exactly the order the server returns them.
        assertEquals(List.of("折叠护眼台灯", "磁吸手机支架", "宇航员摆件"), texts(root, R.id.tv_template_name));
        // Newest first: the user's own public work, then the seeded ones (other tests of this class add works too).
        List<String> works = texts(root, R.id.tv_work_name);
        // The work created just above is the newest, so it comes first.
        assertEquals("我的公开作品" + marker, works.get(0));
        assertTrue(works.containsAll(List.of("机械感钢笔", "骨传导耳机")));
    }

    @Test
    public void anEmptyTabConfigFallsBackToTheLocalTabs() throws Exception {
        MainActivity main = openMain();
        // Sets the view model's tab LiveData directly, with no server call, to simulate a server
        // that answers no tabs.
        inspirationTab(main).getViewModel().getIndexTabsResult().setValue(Collections.emptyList());
        settle();
        TabLayout tabs = main.findViewById(R.id.tab_inspiration);
        assertEquals(2, tabs.getTabCount());
        assertEquals("官方", tabs.getTabAt(0).getText().toString());
        assertEquals("推荐", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aTemplatesDetailShowsItsFieldsAndGenerateOpensTheCreationTab() throws Exception {
        // The controller is kept, unlike in openMain, because newIntent below needs it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        settle();
        nextStarted();
        MainActivity main = controller.get();
        Intent detail = tapRow(main.getWindow().getDecorView(), R.id.tv_template_name, "折叠护眼台灯");
        assertEquals(TemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        TemplateDetailActivity activity = open(TemplateDetailActivity.class, detail);
        assertEquals("折叠护眼台灯", text(activity, R.id.tv_template_name));
        assertEquals("极简", text(activity, R.id.tv_style_name));
        assertEquals("中", text(activity, R.id.tv_parameters));
        assertEquals("可折叠", text(activity, R.id.tv_features));
        assertEquals("可折叠的极简铝合金台灯，三档调光", text(activity, R.id.tv_desc));

        activity.findViewById(R.id.tv_generate).performClick();
        settle();
        Intent creation = nextStarted();
        assertEquals(MainActivity.class.getName(), creation.getComponent().getClassName());
        // The main screen under the detail takes the intent and shows the creation tab with the template's data.
        controller.newIntent(creation);
        settle();
        settle();
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tab_main)).getSelectedTabPosition());
        assertEquals("折叠护眼台灯", text(main, R.id.et_match_intent));
    }

    @Test
    public void generateFromATemplateWhenSignedOutOpensLogin() throws Exception {
        // Signs out after setUp has signed in, so only this test runs signed out.
        UserAccountManager.INSTANCE.logout(false);
        // The "templateId" extra is the same key TemplateDetailViewModel reads in
        // InspirationViewModelsTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity.class).putExtra("templateId", 1);
        TemplateDetailActivity activity = open(TemplateDetailActivity.class, intent);
        activity.findViewById(R.id.tv_generate).performClick();
        settle();
        assertEquals(DefaultLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请先登录后创作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersPublicWorkOpensItsDetailWithItsFields() throws Exception {
        MainActivity main = openMain();
        Intent detail = tapRow(main.getWindow().getDecorView(), R.id.tv_work_name, "旋转收纳架");
        assertEquals(OpenWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        OpenWorkDetailActivity activity = open(OpenWorkDetailActivity.class, detail);
        assertEquals("旋转收纳架", text(activity, R.id.tv_work_name));
        assertEquals("设计师小安的作品", text(activity, R.id.tv_user_name));
        assertEquals("收纳", text(activity, R.id.tv_category));
        // The style text is read with its " ｜ " separator prefix, not as the bare style name.
        assertEquals(" ｜ 极简", text(activity, R.id.tv_style_name));
        assertEquals("17", text(activity, R.id.tv_like_count));
        // The certificate number reads "-" for this work.
        assertEquals("证书编号：-", text(activity, R.id.tv_2d_cer_no));
        assertTrue(activity.findViewById(R.id.iv_2d_result).isShown());
        assertTrue(activity.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void theUsersOwnPublicWorkOpensTheWorkDetail() throws Exception {
        ownWork("我的公开台灯", true);
        // The user center is loaded before the main screen opens; the row of the user's own work
        // then leads to WorkDetailActivity, not to OpenWorkDetailActivity as another user's work
        // does.
        AppTestSupport.loadUserCenter(false);
        MainActivity main = openMain();
        Intent detail = tapRow(main.getWindow().getDecorView(), R.id.tv_work_name, "我的公开台灯");
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aHiddenWorkClosesWithItsToast() throws Exception {
        int id = ownWork("藏起来的台灯", false);
        // An unpublished work opened directly by its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWorkDetailActivity.class).putExtra("ideaId", id);
        OpenWorkDetailActivity activity = open(OpenWorkDetailActivity.class, intent);
        assertEquals("作品已被作者隐藏，看看其他的吧...", ShadowToast.getTextOfLatestToast());
        // The activity finishes by itself after the toast, without any click.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportOfAWorkIsRecordedByTheServer() throws Exception {
        // The count is read first, so reports that other tests filed don't change the expected
        // difference.
        int before = server.reportCount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWorkDetailActivity.class).putExtra("ideaId", 2);
        OpenWorkDetailActivity activity = open(OpenWorkDetailActivity.class, intent);
        activity.findViewById(R.id.iv_more).performClick();
        settle();
        // The menu dialog's list and rows use ids from the base UI module's R, not from the app's
        // own R.
        RecyclerView menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.quanoto.idnice.infra.base.ui.R.id.rv_operation);
        assertEquals(List.of("意见反馈", "作品举报"), texts(menu, com.quanoto.idnice.infra.base.ui.R.id.tv_operation));
        // Position 1 is the report entry, as the list just asserted shows.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // Confirms the report in the popup that opened over the detail.
        clickInPopup(activity, R.id.tv_confirm);
        assertEquals(before + 1, server.reportCount());
        // The only tv_title left under the activity's decor view is the success message.
        assertEquals(List.of(activity.getString(R.string.dialog_report_success)),
                texts(activity.getWindow().getDecorView(), R.id.tv_title));
    }
}
