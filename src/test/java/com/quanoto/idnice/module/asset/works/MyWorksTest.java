package com.quanoto.idnice.module.asset.works;

import static com.quanoto.idnice.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork;
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks;
import com.quanoto.idnice.deps.service.model.response.DataList;
import com.quanoto.idnice.deps.service.model.response.PublicWork;
import com.quanoto.idnice.deps.service.model.response.UserIdea;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.infra.common.kts.AnyKtKt;
import com.quanoto.idnice.module.asset.works.operation.OpenWorkOperationViewModel;
import com.quanoto.idnice.module.asset.works.user.UserWorksViewModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My works and publishing a work, through the area's view models against the local backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(server);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    private static int generate2d(String name) throws InterruptedException {
        RequestGenerateWork work = new RequestGenerateWork(1, 0, 0, 0, Collections.emptyList(), null, Collections.emptyList(), null,
                null, name, "一把折叠的户外椅", null, null, null, false, null, null);
        ApiResult<Integer> result = call(c -> new WorksRepository().generateWork2D(work, c));
        return ((ApiResult.Success<Integer>) result).getData();
    }

    private static List<UserIdea> myWorks(Integer type) throws InterruptedException {
        UserWorksViewModel viewModel = new UserWorksViewModel();
        viewModel.getWorkList(type, 1);
        Resource<DataList<UserIdea>> result = await(viewModel.getWorkListResult()::getValue);
        return ((Resource.Data<DataList<UserIdea>>) result).getValue().getList();
    }

    @Test
    public void aNewTwoDWorkIsListedUnderAllAndTwoDButNotThreeD() throws Exception {
        int id = generate2d("户外椅");

        assertEquals(id, myWorks(UserWorksViewModel.Companion.getPOST_WORKS_ALL()).get(0).getIdeaId());
        assertEquals(id, myWorks(UserWorksViewModel.POST_WORKS_2D).get(0).getIdeaId());
        assertTrue(myWorks(UserWorksViewModel.POST_WORKS_3D).isEmpty());
    }

    @Test
    public void publishingAWorkListsItAmongPublicWorks() throws Exception {
        int id = generate2d("台灯");
        WorksRepository works = new WorksRepository();
        call(c -> works.ideaWorkInfo(id, c)); // the first read after the start leaves it generating
        WorkInfoDetail detail = ((ApiResult.Success<WorkInfoDetail>) call(c -> works.ideaWorkInfo(id, c))).getData();
        OpenWorkOperationViewModel viewModel = new OpenWorkOperationViewModel(
                new SavedStateHandle(Collections.singletonMap(OpenWorkOperationViewModel.KEY_WORK_INFO_DETAIL_JSON, AnyKtKt.toJson(detail))));

        AtomicReference<Boolean> published = new AtomicReference<>();
        viewModel.updateWorkSettings(true, true, "先画草图", isPublic -> {
            published.set(isPublic);
            return Unit.INSTANCE;
        });

        assertEquals(Boolean.TRUE, await(published::get));
        List<PublicWork> list = ((ApiResult.Success<DataList<PublicWork>>) call(c -> works.getPublicWorkList(new RequestPublicWorks(1, 20), c))).getData().getList();
        assertEquals(1, list.size());
    }

    @Test
    public void signedOutUserGetsNoDataWithoutARequest() throws Exception {
        UserAccountManager.INSTANCE.logout(false);
        UserWorksViewModel viewModel = new UserWorksViewModel();
        viewModel.getWorkList(UserWorksViewModel.POST_WORKS_2D, 1);
        assertEquals(Resource.NoData.INSTANCE, await(viewModel.getWorkListResult()::getValue));
    }
}
