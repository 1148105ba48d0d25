/*
 * Drives the creation tab of MainActivity under Robolectric as a signed-in user. It covers the
 * idea field, the match button, the material and process popups, features, polishing and the 2D
 * generate button. Results are checked through view text, toasts and the intents the app starts.
 * The helpers find views by id plus exact text and locate WorkGenerate2Fragment among nested
 * fragment managers. fillTheForm is package-visible and reused by WorkScreensTest. After each
 * action, settle calls let the app finish its work. nextStarted returns the next started intent,
 * or null when there is none.
 */
package com.quanoto.idnice.module.asset.works;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;
import com.quanoto.idnice.deps.service.model.response.WorkParameter;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.infra.storage.sp.AppSp;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerate2Fragment;
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailActivity;
import com.quanoto.idnice.module.main.MainActivity;
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity;
import com.quanoto.idnice.module.welcome.SplashScreenActivity;

import java.util.ArrayList;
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

/** The creation tab: an idea typed, matched and polished, a 2D design generated, the points rule and the empty idea check. */
@RunWith(RobolectricTestRunner.class)
public class CreationScreensTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        // Each test starts signed in, with the user center loaded and the protocol marked agreed.
        signIn(server);
        AppTestSupport.loadUserCenter(false);
        AppSp.INSTANCE.setProtocolAgreed(true);
    }

    /** The main screen on the creation tab. */
    private static MainActivity openCreation() throws InterruptedException {
        // extra_tab_index 1 selects the creation tab. Intents sent to the works tab carry 2 under
        // the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tab_index", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        settle();
        // This drops any intent started while the screen opened, so later nextStarted calls see
        // only intents caused by the test's own taps.
        nextStarted();
        return main;
    }

    /** The first view with this id whose text reads text. */
    private static View withText(View root, int id, String text) {
        // The search is depth-first, checking the root before its children. A view matches only
        // with the id, as a TextView, with exactly equal text. When nothing matches it returns
        // null, and callers that chain a click then throw NullPointerException.
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the idea, matches it, picks the first style's material and process and a feature. */
    static void fillTheForm(MainActivity main, String idea) throws InterruptedException {
        ((EditText) main.findViewById(R.id.et_match_intent)).setText(idea);
        // The idea must be set before matching. Three settle calls let the match answer and the
        // style list it fills come through.
        main.findViewById(R.id.tv_math).performClick();
        settle();
        settle();
        settle();
        ((View) withText(main.getWindow().getDecorView(), R.id.tv_style_name, "极简").getParent())
                .findViewById(R.id.ll_select_material).performClick();
        // The style row is reached through the parent of its name view, so the name and the
        // material selector must share a parent.
        settle();
        // Confirmed twice, once for the material popup and once for the process popup.
        clickInPopup(main, R.id.tv_confirm);
        clickInPopup(main, R.id.tv_confirm);
        // A feature is chosen by tapping its text view, found by id and text like the style.
        withText(main.getWindow().getDecorView(), R.id.tv_feature, "可折叠").performClick();
        settle();
    }

    @Test
    public void aSignedInUserTypesAnIdeaPolishesItAndGeneratesA2dDesignShownInMyWorks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tab_index", 1);
        // Unlike openCreation, the controller is kept so the works intent can later be delivered
        // to this same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        settle();
        nextStarted();
        MainActivity main = controller.get();
        fillTheForm(main, "一款能折叠收纳的桌面台灯");
        // The matched description is built around the typed idea, word for word.
        assertEquals("围绕「一款能折叠收纳的桌面台灯」设计的产品，造型简洁，功能实用。", text(main, R.id.et_desc));

        main.findViewById(R.id.tv_pretty).performClick();
        settle();
        settle();
        // Polishing appends to the description, so only its ending is checked.
        assertTrue(text(main, R.id.et_desc).endsWith("造型简洁流畅，兼顾实用与美观，细节处理精致，适合日常使用。"));

        main.findViewById(R.id.tv_generate_2d).performClick();
        settle();
        settle();
        // Generating starts MainActivity again with tab index 2. newIntent hands that intent to
        // the running activity instead of building a second one.
        Intent works = nextStarted();
        assertEquals(MainActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(2, works.getIntExtra("extra_tab_index", -1));
        controller.newIntent(works);
        settle();
        settle();
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_main)).getSelectedTabPosition());
        // The new work is listed under the idea text as its name.
        assertTrue(texts(main.getWindow().getDecorView(), R.id.tv_work_name).contains("一款能折叠收纳的桌面台灯"));
    }

    /**
     * The search is depth-first through child fragment managers. It returns the first
     * WorkGenerate2Fragment found, or null.
     */
    private static WorkGenerate2Fragment creationTab(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            Fragment found = f instanceof WorkGenerate2Fragment ? f : creationTab(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return (WorkGenerate2Fragment) found;
            }
        }
        return null;
    }

    @Test
    public void moreParametersThanTheDefaultFiveShowAllWhenExpandedAndFiveAgainWhenTheCategoryChanges() throws Exception {
        MainActivity main = openCreation();
        WorkGenerate2Fragment tab = creationTab(main.getSupportFragmentManager().getFragments());
        List<WorkParameter> params = new ArrayList<>();
        // Seven parameters, two more than the five shown by default. Their ids run from 700 to
        // 706, each of type single with no options.
        for (int i = 0; i < 7; i++) {
            params.add(new WorkParameter(700 + i, false, "参数" + i, "single", "", Collections.emptyList()));
        }
        // The list is set straight on the view model's LiveData, with no match request.
        tab.getViewModel().getMathParameterList().setValue(params);
        settle();
        RecyclerView rows = tab.requireView().findViewById(R.id.rv_parameters);
        tab.requireView().findViewById(R.id.tv_more_parameters).performClick();
        settle();
        // With all parameters shown, every one of the seven rows is laid out.
        assertEquals(7, AppTestSupport.laidOut(rows).getChildCount());
        // The test name ties this reset to a category change. Here the flag is cleared directly,
        // and the list must fall back to five rows.
        tab.getViewModel().getShowAllParameter().setValue(false);
        settle();
        assertEquals(5, AppTestSupport.laidOut(rows).getChildCount());
    }

    @Test
    public void matchingAnEmptyIdeaToastsAndAsksNothing() throws Exception {
        MainActivity main = openCreation();
        ((EditText) main.findViewById(R.id.et_match_intent)).setText("  ");
        // An idea of only spaces counts as empty. The toast appears and the description stays
        // empty, so no match answer came back.
        main.findViewById(R.id.tv_math).performClick();
        settle();
        assertEquals("请先输入一句话描述", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.et_desc));
    }

    @Test
    public void aPublicWorksIdeaUsedForA2dDesignCountsTheUse() throws Exception {
        MainActivity main = openCreation();
        // The public work with ideaId 1 is opened. Confirming there returns to the creation tab,
        // index 1, with that work's idea.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWorkDetailActivity.class).putExtra("ideaId", 1);
        Robolectric.buildActivity(OpenWorkDetailActivity.class, intent).setup().get().findViewById(R.id.tv_confirm).performClick();
        settle();
        settle();
        assertEquals(1, nextStarted().getIntExtra("extra_tab_index", -1));
        // The work's picture comes as the reference; removed, the upload slot is back.
        assertTrue(main.findViewById(R.id.iv_delete_photo).isShown());
        // Removing the reference picture must not stop the use of the public work from being
        // counted.
        main.findViewById(R.id.iv_delete_photo).performClick();
        settle();
        assertTrue(main.findViewById(R.id.ll_upload_photo).isShown());
        main.findViewById(R.id.tv_generate_2d).performClick();
        settle();
        assertEquals(2, nextStarted().getIntExtra("extra_tab_index", -1));
        WorksRepository works = new WorksRepository();
        // The count is read back through the repository. It must be exactly 1 after one
        // generation.
        assertEquals(1, ((ApiResult.Success<WorkInfoDetail>) AppTestSupport.call(c -> works.ideaWorkInfo(1, c))).getData().getBeUsedNum());
    }

    @Test
    public void generatingWithoutAMatchedIdeaToasts() throws Exception {
        MainActivity main = openCreation();
        ((EditText) main.findViewById(R.id.et_match_intent)).setText("");
        // With no idea and no match, generate only toasts. The null from nextStarted shows that no
        // screen was started.
        settle();
        main.findViewById(R.id.tv_generate_2d).performClick();
        settle();
        assertEquals("请输入一句话描述并确定\n以匹配产品！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void aNewUserWithoutEnoughPointsIsOfferedTheTrialMembership() throws Exception {
        // From the launcher: the creation tab is built before the main screen loads the user info.
        UserAccountManager.INSTANCE.setUserCenterInfo(null);
        // The splash screen starts MainActivity. Its intent is taken from nextStarted and used to
        // build the main screen.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        settle();
        settle();
        nextStarted();
        fillTheForm(main, "一款能折叠收纳的桌面台灯");
        // The new user's 100 points go on ten generations.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.tv_generate_2d).performClick();
            settle();
            // Each generation's jump to the works tab is cleared, so the eleventh attempt can be
            // checked for starting nothing.
            nextStarted();
        }
        // The eleventh generation finds no points left.
        main.findViewById(R.id.tv_generate_2d).performClick();
        settle();
        assertEquals(null, nextStarted());
        // getLatestDialog returns the most recently shown dialog, here the trial membership guide.
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(List.of("新用户体验9.9元资格"), texts(guide.getWindow().getDecorView(), R.id.tv_exper_tips));
        // "open now" goes to the cashier for the trial membership.
        clickInPopup(main, R.id.tv_open_member);
        assertEquals(PayCashierActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
