/*
 * Tests the file and image previews with content created in memory: a PDF built with its own
 * cross-reference table and 8×8 PNG images. Each file is uploaded through CommonRepository, so the
 * preview gets a URL the test server serves. A plain host activity calls the preview's start
 * helper, the test takes the Intent it started, and Robolectric builds the preview from it. The
 * PDF test waits for the download in the cache directory, and the image test checks the pager's
 * position text and that its pages are laid out.
 */
package com.quanoto.idnice.module.preview;

import static com.quanoto.idnice.AppTestSupport.call;
import static com.quanoto.idnice.AppTestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.response.UploadFile;
import com.quanoto.idnice.deps.service.repository.CommonRepository;
import com.quanoto.idnice.deps.service.repository.CommonRepositoryUploadFileKt;
import com.quanoto.idnice.infra.base.ui.components.photoview.PhotoView;
import com.quanoto.idnice.module.preview.file.PreviewFileActivity;
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity;
import com.quanoto.idnice.module.preview.img.PreviewImagesFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The previews: a two-page PDF in the file preview, three pictures in the image preview at a given index. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(server);
    }

    /** A PDF of the given number of empty A4 pages, with its cross-reference table. */
    private static byte[] pdf(int pages) {
        // Objects are numbered from 1 in list order: 1 is the catalog, 2 the page tree, and 3
        // onward the pages.
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            // For pages = 2 this gives "3 0 R 4 0 R ", the object numbers of the two pages.
            kids.append(3 + i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            // A MediaBox of 595 by 842 points is the A4 size.
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // Each offset is taken before its object is written; all the text is ASCII, so a
            // character count equals a byte offset.
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        // The table has one entry more than there are objects, for the free object 0; with 2 pages
        // there are 4 objects, so the header reads "0 5".
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a 10-digit zero-padded byte offset, generation 00000 and the in-use
            // flag n.
            out.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref points at the byte where the "xref" keyword begins, as recorded above.
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Uploads bytes through the app's upload call and answers the address the server serves them under. */
    private static String upload(String name, String type, byte[] data, boolean image) throws Exception {
        CommonRepository repository = new CommonRepository();
        // The file is sent in the form field "multipart" with the given name and media type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("multipart", name, RequestBody.create(data, MediaType.get(type)));
        RequestBody model = RequestBody.create("test", MediaType.get("text/plain"));
        RequestBody pid = RequestBody.create("1", MediaType.get("text/plain"));
        // Images go through uploadImage; other files go through the uploadFile extension, called
        // as a static method with the repository first.
        ApiResult<UploadFile> result = image
                ? call(c -> repository.uploadImage(part, model, pid, null, c))
                : call(c -> CommonRepositoryUploadFileKt.uploadFile(repository, model, pid, part, c));
        // The cast assumes a Success result; the URL is the address the preview will fetch.
        return ((ApiResult.Success<UploadFile>) result).getData().getUrl();
    }

    private static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The screen opens with the scene's title and the viewer fetches the whole PDF from the server into its cache.
     * Its pages are not drawn here: Robolectric has no PdfRenderer (no shadow, no pdfium), so the viewer's renderer
     * fails right after the download and the page count can't be read.
     */
    @Test
    public void aTwoPagePdfOpensInTheFilePreview() throws Exception {
        byte[] pdf = pdf(2);
        String url = upload("certificate.pdf", "application/pdf", pdf, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start call does not launch the preview; it only records the Intent on the host's
        // shadow.
        PreviewFileActivity.Companion.start(host, "patent", url, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PreviewFileActivity activity = Robolectric.buildActivity(PreviewFileActivity.class, intent).setup().get();
        File downloaded = null;
        // Up to 10 settle rounds, ending as soon as a .pdf file appears in the activity's cache
        // directory.
        for (int i = 0; i < 10 && downloaded == null; i++) {
            settle();
            File[] cached = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
            downloaded = cached == null || cached.length == 0 ? null : cached[0];
        }
        assertEquals("外观专利证书", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_load_progress)).getText().toString());
        // The cached file must match the uploaded bytes exactly, so the whole file was fetched.
        assertArrayEquals(pdf, Files.readAllBytes(downloaded.toPath()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void threePicturesOpenAtTheGivenIndex() throws Exception {
        // A JSON array of the three uploaded URLs, in order a, b, c.
        String json = "[\"" + upload("a.png", "image/png", png(), true) + "\",\"" + upload("b.png", "image/png", png(), true)
                + "\",\"" + upload("c.png", "image/png", png(), true) + "\"]";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens at index 1, the second image.
        PreviewImagesActivity.Companion.startSharedElement(host, new View(host), null, json, 1, true, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PreviewImagesActivity activity = Robolectric.buildActivity(PreviewImagesActivity.class, intent).setup().get();
        settle();
        ViewPager pager = activity.findViewById(R.id.vp_image_viewer);
        TextView position = activity.findViewById(R.id.tv_current_position);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The index is zero-based in the pager but one-based in the text, so item 1 of 3 reads "2
        // / 3".
        assertEquals("2 / 3", position.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_save_image).getVisibility());
        // The adapter's PhotoViews are kept by page position.
        SparseArray<PhotoView> pages = ((PreviewImagesFragment.ImgPagerAdapter) pager.getAdapter()).getMPhotoViews();
        // A height above zero shows that the page at the current position has been laid out.
        assertTrue(pages.get(1).getHeight() > 0);

        // Moves to the last image; the text and the new page follow after a settle.
        pager.setCurrentItem(2);
        settle();
        assertEquals("3 / 3", position.getText().toString());
        assertTrue(pages.get(2).getHeight() > 0);
    }
}
