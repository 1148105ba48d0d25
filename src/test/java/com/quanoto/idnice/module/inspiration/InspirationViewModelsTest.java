/*
 * Tests the inspiration view models on their own, with no screens: each test builds a view model,
 * starts a load where one is needed, and waits on its LiveData with AppTestSupport.await. There is
 * no setUp, so these calls run with no sign-in step from this class.
 */
package com.quanoto.idnice.module.inspiration;

import static com.quanoto.idnice.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.IndexTab;
import com.quanoto.idnice.deps.service.model.response.PublicWork;
import com.quanoto.idnice.module.inspiration.open.OpenWorksViewModel;
import com.quanoto.idnice.module.inspiration.template.detail.TemplateDetailViewModel;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inspiration tab's view models against the backend replacement (their screens wait for ImageLoadUtil and the patent list). */
@RunWith(RobolectricTestRunner.class)
public class InspirationViewModelsTest extends AppTestBase {

    @Test
    public void tabsComeFromTheServersTabConfig() throws Exception {
        // Only the constructor runs before await, so the tabs load with no explicit call.
        List<IndexTab> tabs = await(new InspirationTabViewModel().getIndexTabsResult());
        assertNotNull(tabs);
        assertFalse(tabs.isEmpty());
    }

    @Test
    public void recommendSceneListsThePublicWorks() throws Exception {
        OpenWorksViewModel model = new OpenWorksViewModel();
        // Loads the first page of the recommend scene.
        model.getWorkList(OpenWorksViewModel.TYPE_RECOMMEND, 1);
        Resource<DataList<PublicWork>> result = await(model.getWorksResult());
        // The result has to be the Data variant of Resource before its list can be read.
        assertTrue(result instanceof Resource.Data);
        List<PublicWork> works = ((Resource.Data<DataList<PublicWork>>) result).getValue().getList();
        assertFalse(works.isEmpty());
    }

    /** Scene 3 used to close the loading and post nothing, so its page spun forever. */
    @Test
    public void sceneThreeAnswersToo() throws Exception {
        OpenWorksViewModel model = new OpenWorksViewModel();
        model.getWorkList(OpenWorksViewModel.TYPE_FOLLOW, 1);
        // Only that some value arrives is checked, not its variant or contents.
        assertNotNull(await(model.getWorksResult()));
    }

    @Test
    public void templateDetailLoadsTheTemplateOfTheExtra() throws Exception {
        // A SavedStateHandle built from a map carries templateId just as the activity's extra
        // would, so no activity is needed.
        TemplateDetailViewModel model = new TemplateDetailViewModel(new SavedStateHandle(Map.of("templateId", 1)));
        assertEquals("折叠护眼台灯", await(model.getTemplateDetailResult()).getProductName());
    }
}
