package com.quanoto.idnice.module.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.common.App;
import com.quanoto.idnice.module.preview.file.PreviewFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file preview: its title by scene, the save button for an image, and the close without anything to show. */
@RunWith(RobolectricTestRunner.class)
public class PreviewFileActivityTest {

    @Before
    public void setUp() {
        App.INSTANCE.set_context(RuntimeEnvironment.getApplication());
    }

    private Activity open(String scene, String fileUrl, String imgUrl) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewFileActivity.Companion.start(host, scene, fileUrl, imgUrl);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        Activity preview = Robolectric.buildActivity(PreviewFileActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void aCertificateImageOpensWithItsTitleAndSaveButton() {
        Activity preview = open("Certificate", "http://127.0.0.1:9/cert.pdf", "http://127.0.0.1:9/cert.png");
        assertEquals("公证存证证明", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_save_img).getVisibility());
    }

    @Test
    public void nothingToPreviewClosesTheScreen() {
        Activity preview = open("WorkPDF", null, null);
        assertTrue(preview.isFinishing());
    }
}
