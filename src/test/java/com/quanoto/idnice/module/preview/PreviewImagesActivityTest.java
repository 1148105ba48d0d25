package com.quanoto.idnice.module.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.common.App;
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image preview pages through a JSON list of addresses from the given index. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImagesActivityTest {
    private static final String IMAGES = "[\"http://127.0.0.1:9/a.png\",\"http://127.0.0.1:9/b.png\",\"http://127.0.0.1:9/c.gif\"]";

    @Before
    public void setUp() {
        App.INSTANCE.set_context(RuntimeEnvironment.getApplication());
    }

    /** Opens the preview as the app's callers do, through startSharedElement. */
    private Activity open(int index) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewImagesActivity.Companion.startSharedElement(host, new View(host), "a", IMAGES, index, null, false);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        Activity preview = Robolectric.buildActivity(PreviewImagesActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void threeImagesOpenAtTheGivenIndex() {
        Activity preview = open(1);
        ViewPager pager = preview.findViewById(R.id.vp_image_viewer);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", ((TextView) preview.findViewById(R.id.tv_current_position)).getText().toString());
    }

    @Test
    public void anIndexOutsideTheListStartsAtTheFirstImage() {
        Activity preview = open(7);
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.vp_image_viewer)).getCurrentItem());
        assertEquals("1 / 3", ((TextView) preview.findViewById(R.id.tv_current_position)).getText().toString());
    }
}
