/*
 * Tests the help and feedback screen with a signed-in user against the test server. A submit with
 * only a phone number shows a toast, and the server's last feedback stays the same. For the full
 * case the test writes two PNG files and passes them to the view model as the picker would. It
 * then checks that the attachment list shows two items and submits. It waits until the screen
 * finishes, then parses the JSON the server recorded to check the content, the phone and both
 * image URLs in order.
 */
package com.quanoto.idnice.module.settings.feedback;

import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Help and feedback: empty text is refused; text with two pictures reaches the server with both attachments. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest extends AppTestBase {
    /**
     * Kept from signIn so both tests can fill in the user's own phone number.
     */
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        user = AppTestSupport.signIn(server);
    }

    private static HelpFeedbackActivity open() throws InterruptedException {
        HelpFeedbackActivity activity = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        settle();
        return activity;
    }

    /** A picked picture as the picker hands it over: a PNG in the app's files. */
    private static LocalMedia picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // An 8×8 bitmap filled with one color gives each picture distinct, decodable content; PNG
        // is lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Path and real path both point at the same file, since the code under test may read
        // either one.
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(name);
        media.setMimeType("image/png");
        return media;
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // Taken before opening, so an unchanged value afterwards means nothing was sent.
        String before = server.lastFeedback();
        HelpFeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_contact_phone)).setText(user.getPhone());
        activity.findViewById(R.id.tv_commit_feedback).performClick();
        settle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.lastFeedback());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void textWithTwoPicturesIsRecordedWithItsAttachments() throws Exception {
        HelpFeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("生成的椅子少了一条腿");
        ((EditText) activity.findViewById(R.id.et_contact_phone)).setText(user.getPhone());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(picture("leg1.png", Color.RED));
        picked.add(picture("leg2.png", Color.BLUE));
        // What the picker's result callback does with the chosen pictures.
        ((HelpFeedbackFragment) activity.getFragment()).getViewModel().updateSelectedLocalMedias(picked);
        // Lets the view model's update reach the adapter before the list is counted.
        settle();
        RecyclerView attachments = activity.findViewById(R.id.rv_uploaded_images);
        assertEquals(View.VISIBLE, attachments.getVisibility());
        assertEquals(2, attachments.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_commit_feedback).performClick();
        // Uploading two images and then the feedback spans several rounds of work, so the test
        // settles up to 10 times and stops as soon as the screen finishes.
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            settle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(server.lastFeedback());
        assertEquals("生成的椅子少了一条腿", sent.getString("content"));
        assertEquals(user.getPhone(), sent.getString("phone"));
        JSONArray images = sent.getJSONArray("images");
        assertEquals(2, images.length());
        // The first URL must be served from the test server and each must end in its file name,
        // which also proves the upload order matches the picked order.
        assertTrue(images.getString(0).startsWith(server.baseUrl()) && images.getString(0).endsWith("/leg1.png"));
        assertTrue(images.getString(1).endsWith("/leg2.png"));
    }
}
