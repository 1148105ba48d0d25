/*
 * Implements ten callback interfaces in one class whose only state is the index a, which is fixed
 * at construction. Each routed override switches on that index. A listed value picks its own
 * delegate, and every other value falls to the else branch, including values meant for a different
 * interface. Because every override reads the same index, index 3 selects the Id3Decoder path only
 * in evaluate; the same instance passed to rename takes the ImageFileCompressEngine branch. Some
 * overrides never read the index: createProgressiveMediaExtractor, the CornerSize overload and
 * countLength.
 */
package androidx.media3.exoplayer.source.chunk

import android.text.Editable
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.CuesWithTimingSubtitle

import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Function
import com.google.common.collect.ImmutableMultiset
import com.google.common.net.MediaType
import com.quanoto.idnice.deps.pic_selector.ImageCompressEngine
import com.quanoto.idnice.deps.pic_selector.ImageFileCompressEngine
import com.quanoto.idnice.infra.base.ui.dialog.BaseBottomDialog
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailFragment
import com.quanoto.idnice.module.preview.img.PreviewImagesFragment
import com.quanoto.idnice.module.user.invite.InviteFriendsForRewardsFragment
import com.loper7.date_time_picker.number_picker.NumberPicker

import java.lang.reflect.Constructor
import java.text.DateFormatSymbols
import java.util.Locale

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.OnRenameListener

// Each interface call is routed by the index given at construction.
class a_2(@JvmField val a: Int) :
    ChunkExtractor.Factory,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Id3Decoder.FramePredicate,
    Function<Any?, Any?>,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    OnRenameListener,
    CompressionPredicate,
    OnApplyWindowInsetsListener,
    NumberPicker.Formatter {
    /**
     * Only index 3 goes to Id3Decoder.a. Any other index uses Mp3Extractor.b with the same five
     * arguments.
     */
    override fun evaluate(
        version: Int,
        majorVersion: Int,
        revision: Int,
        tagId0: Int,
        tagId1: Int
    ): Boolean =
        when (a) {
            3 -> Id3Decoder.a(version, majorVersion, revision, tagId0, tagId1)
            else -> Mp3Extractor.b(version, majorVersion, revision, tagId0, tagId1)
        }

    override fun format(value: Int): String =
        when (a) {
            // Single digits are padded to two characters, so 7 gives "07" while 12 stays "12".
            22 -> value.toString().let { if (value < 10) "0$it" else it }
            else -> {
                value.toString().let {
                    // Outside 1..12 the plain number is returned, so 0 gives "0" and 13 gives
                    // "13".
                    if (value < 1 || value > 12) {
                        it
                    } else {
                        // Months are 1-based, hence value - 1. A fixed US locale keeps the output
                        // independent of the device language, and names are cut to three letters,
                        // so 3 gives "Mar" while 5 keeps "May".
                        DateFormatSymbols(Locale.US).months.toList()[value - 1].let { m ->
                            if (m.length > 3) m.substring(0, 3) else m
                        }
                    }
                }
            }
        }

    override fun apply(imagePath: String?): Boolean =
        when (a) {
            // Index 13 selects the ImageCompressEngine rule, and every other index uses
            // ImageFileCompressEngine. The nullable path is passed on unchecked.
            13 -> ImageCompressEngine.shouldCompress(imagePath)
            else -> ImageFileCompressEngine.shouldCompress(imagePath)
        }

    override fun rename(filePath: String?): String =
        when (a) {
            // Here index 12, not 13 as in apply(imagePath), picks ImageCompressEngine. As a
            // result, no single instance routes both calls to that engine.
            12 -> ImageCompressEngine.renameCompressedFile(filePath)
            else -> ImageFileCompressEngine.renameCompressedFile(filePath)
        }

    override fun getConstructor(): Constructor<out Extractor>? =
        when (a) {
            // Index 1 takes DefaultExtractorsFactory.b and any other index takes c. The nullable
            // result is returned unchanged.
            1 -> DefaultExtractorsFactory.b()
            else -> DefaultExtractorsFactory.c()
        }

    /**
     * Ignores the index, so every instance returns whatever MediaParserChunkExtractor.a builds
     * from the six arguments.
     */
    override fun createProgressiveMediaExtractor(
        trackType: Int,
        trackFormat: Format,
        isForcedTrack: Boolean,
        muxedCaptionFormats: List<Format>?,
        playerEmsgTrackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? =
        MediaParserChunkExtractor.a(
            trackType,
            trackFormat,
            isForcedTrack,
            muxedCaptionFormats,
            playerEmsgTrackOutput,
            playerId
        )

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat =
        when (a) {
            // Indices 16 to 20 hand the view and insets to a screen-specific handler and return
            // its result.
            16 -> BaseBottomDialog.applyBottomInsets(view, windowInsets)
            17 -> BindingBottomPopup.applyNavigationBarPadding(view, windowInsets)
            18 -> PatentOrderDetailFragment.applyWindowInsets(view, windowInsets)
            19 -> PreviewImagesFragment.applyNavigationBarInsets(view, windowInsets)
            20 -> InviteFriendsForRewardsFragment.onApplyWindowInsets(view, windowInsets)
            else -> {
                val insets: Insets =
                    windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    )
                // Padding is only set when some side is positive; with all four at zero the view
                // keeps its padding. Example: top 48 and bottom 24 give padding (0, 48, 0, 24).
                if (insets.top > 0 || insets.bottom > 0 || insets.left > 0 || insets.right > 0) {
                    view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                }
                // Every else case returns CONSUMED, even when no padding was applied, so child
                // views are not offered these insets.
                WindowInsetsCompat.CONSUMED
            }
        }

    /**
     * Ignores the index. An AbsoluteCornerSize is replaced by a ClampedCornerSize built from its
     * field a, and any other CornerSize comes back as the same object.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        // The value is not used.
        MaskableFrameLayout.d
        return (cornerSize as? AbsoluteCornerSize)?.let {
            ClampedCornerSize(it.a)
        } ?: cornerSize
    }

    override fun apply(input: Any?): Any? =
        when (a) {
            // Indices 5 and 6 cast the input and delegate. A null input or one of another runtime
            // type makes the cast throw.
            5 -> Mp4Extractor.a(input as Track)
            6 -> CuesWithTimingSubtitle.a(input as CuesWithTiming)
            // Returns an iterator over the map's keys rather than a collection.
            9 -> (input as Map<*, *>).keys.iterator()
            10 -> {
                val string = input as String
                // A non-empty string that passes MediaType.g.n is returned unchanged. Any other
                // string, including the empty one, is quoted.
                if (MediaType.g.n(string) && string.isNotEmpty()) {
                    string
                } else {
                    // The extra 16 characters of capacity leave room for the two quotes and a few
                    // escapes before the builder grows.
                    val sb = StringBuilder(string.length + 16)
                    sb.append('"')
                    for (i in string.indices) {
                        // Escape the carriage return, backslash and quote characters.
                        val c = string[i]
                        // Example: the input a"b becomes "a\"b", with the surrounding quotes
                        // added.
                        if (c == '\r' || c == '\\' || c == '"') {
                            sb.append('\\')
                        }
                        sb.append(c)
                    }
                    sb.append('"')
                    sb.toString()
                }
            }
            else -> ImmutableMultiset.j(input as Collection<*>)
        }

    /**
     * Ignores the index and returns the Editable's length, or 0 when it is null.
     */
    override fun countLength(editable: Editable?): Int {
        // The value is not used.
        TextInputLayout.D0
        return editable?.length ?: 0
    }
}
