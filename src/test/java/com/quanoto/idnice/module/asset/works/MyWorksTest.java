/*
 * Checks that UserWorksViewModel, with nobody signed in, answers a page-1 request for 2D works
 * with Resource.NoData and sends no request. await reads the result from the LiveData.
 */
package com.quanoto.idnice.module.asset.works;

import static com.quanoto.idnice.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.module.asset.works.user.UserWorksViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My works' view model signed out: no request, no data. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest extends AppTestBase {
    @Test
    public void signedOutUserGetsNoDataWithoutARequest() throws Exception {
        UserWorksViewModel viewModel = new UserWorksViewModel();
        viewModel.getWorkList(UserWorksViewModel.POST_WORKS_2D, 1);
        assertEquals(Resource.NoData.INSTANCE, await(viewModel.getWorkListResult()));
    }
}
