/*
 * Pins the plain rules of several helpers by calling them directly: GIF detection from a URL path,
 * download file names and paths, first-letter grouping by pinyin, alpha replacement in ARGB
 * colours, and MD5 hex formatting.
 */
package com.quanoto.idnice.infra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanoto.idnice.infra.common.kts.PinyinKtKt;
import com.quanoto.idnice.infra.common.utils.ColorKtKt;
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil;
import com.quanoto.idnice.infra.common.utils.EncryptUtils;
import com.quanoto.idnice.infra.glide.ImageLoadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the previews, region lists and update check rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void aGifIsToldByItsPathLessTheQuery() {
        // The query is ignored and the extension is matched regardless of case, while a path that
        // only contains gif in a folder or name does not count, and null gives false.
        assertTrue(ImageLoadUtil.isGifByPath("http://h/a/b.GIF?x=1"));
        assertFalse(ImageLoadUtil.isGifByPath("http://h/a/gif.png"));
        assertFalse(ImageLoadUtil.isGifByPath(null));
    }

    @Test
    public void aDownloadKeepsTheUrlsFileNameElseGetsOneOfItsType() {
        DownloadManagerUtil util = DownloadManagerUtil.getInstance(RuntimeEnvironment.getApplication());
        // The name is taken from the URL path with the query removed.
        assertEquals("cert.pdf", util.generateName(DownloadManagerUtil.FileType.DOCUMENT, "http://h/files/cert.pdf?t=2"));
        // A URL with no file extension still gets a name, and for an image that name ends in .jpg.
        assertTrue(util.generateName(DownloadManagerUtil.FileType.IMAGE, "http://h/image").endsWith(".jpg"));
        assertTrue(util.getDestinationPath("a.jpg", DownloadManagerUtil.FileType.IMAGE, "Images").endsWith("/Images/a.jpg"));
    }

    @Test
    public void regionsSortByTheirNamesFirstPinyinLetter() {
        assertEquals("B", PinyinKtKt.getFirstCharPinyinOrUpperCase("北京"));
        assertEquals("S", PinyinKtKt.getFirstCharPinyinOrUpperCase("shanghai"));
        // An empty string falls into the # bucket rather than failing.
        assertEquals("#", PinyinKtKt.getFirstCharPinyinOrUpperCase(""));
    }

    @Test
    public void alphaReplacesOnlyTheAlphaByte() {
        // 128/255 as alpha becomes 0x80 in the top byte, while the RGB bytes 6F3802 stay as they
        // were.
        assertEquals(0x806F3802, ColorKtKt.changeAlpha(0xFF6F3802, 128f / 255f));
        // A negative alpha ends up as a zero top byte, so input below the range is held at 0.
        assertEquals(0x006F3802, ColorKtKt.changeAlpha(0xFF6F3802, -1f));
    }

    @Test
    public void md5IsUpperCaseHex() {
        // Checked against the well-known MD5 digest of abc, with the hex letters in upper case.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptUtils.encryptMD5ToString("abc"));
    }
}
