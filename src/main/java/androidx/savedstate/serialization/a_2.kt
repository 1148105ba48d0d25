/*
 * Implements a single Function1 whose invoke casts its argument to the type the index a expects.
 * It then forwards the argument to a dialog, file-picker, regex, download or screen handler and
 * returns that handler's result. The index is fixed at construction, so an instance always
 * performs the same one of its 30 branches. Index 28 and the else branch compute their results in
 * place. The else branch, taken by any index outside 0..28, is true only for an existing regular
 * file whose extension is jpg in any case: photo.JPG passes, while photo.jpeg and a directory do
 * not. A null argument or one of another runtime type makes the cast throw before any handler
 * runs.
 */
package androidx.savedstate.serialization

import android.graphics.pdf.PdfRenderer
import android.util.Size
import android.view.View

import com.quanoto.idnice.infra.base.ui.components.dialog.KLAlertDialog
import com.quanoto.idnice.infra.base.ui.components.dialog.KLSingleOperateDialog
import com.quanoto.idnice.infra.base.ui.components.dialog.onAlertNegativeClick
import com.quanoto.idnice.infra.base.ui.components.dialog.onAlertPositiveClick
import com.quanoto.idnice.infra.base.ui.components.dialog.onSingleOperateClick
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebFragment
import com.quanoto.idnice.infra.common.helper.filepicker.FilePickerConfig
import com.quanoto.idnice.infra.common.helper.filepicker.configureSingleImage
import com.quanoto.idnice.infra.common.helper.filepicker.ignoreFilePickerBuilderDefault
import com.quanoto.idnice.infra.common.helper.filepicker.configure3DModel
import com.quanoto.idnice.infra.common.helper.filepicker.ignoreFilePickerBuilder
import com.quanoto.idnice.infra.common.helper.filepicker.configurePdfFile
import com.quanoto.idnice.infra.common.kts.matchGroupValue
import com.quanoto.idnice.infra.common.kts.matchReplacement
import com.quanoto.idnice.infra.common.kts.matchValue
import com.quanoto.idnice.infra.common.kts.transformMatch
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.module.asset.patent.agreement.ParentSignAgreementFragment
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyFragment
import com.quanoto.idnice.module.asset.patent.entrance.PatentApplyEntranceFragment
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceFragment
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailFragment
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailFragment
import com.quanoto.idnice.module.preview.img.PreviewImagesFragment
import com.quanoto.idnice.module.settings.SettingsFragment
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackFragment
import com.quanoto.idnice.module.user.crowdfunding.CrowdfundingGuideFragment
import com.quanoto.idnice.module.user.msg.set.MessageSettingsFragment

import java.io.File

import kotlin.text.MatchResult

// Each call is routed by the index given at construction.
class a_2(@JvmField val a: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (a) {
            0 -> androidx.savedstate.serialization.a(p1 as List<*>)
            // Indices 1 to 3 call extension functions on the dialog received, so the argument must
            // be the dialog itself.
            1 -> (p1 as KLAlertDialog).onAlertNegativeClick()
            2 -> (p1 as KLAlertDialog).onAlertPositiveClick()
            3 -> (p1 as KLSingleOperateDialog).onSingleOperateClick()
            4 -> CommonWebFragment.onBackClick(p1 as View)
            5 -> CommonWebFragment.onAlertConfirm(p1 as KLAlertDialog)
            // Indices 6 to 10 each apply one picker configuration to the builder passed in.
            6 -> (p1 as FilePickerConfig.Builder).configureSingleImage()
            7 -> (p1 as FilePickerConfig.Builder).ignoreFilePickerBuilderDefault()
            8 -> (p1 as FilePickerConfig.Builder).configure3DModel()
            9 -> (p1 as FilePickerConfig.Builder).ignoreFilePickerBuilder()
            10 -> (p1 as FilePickerConfig.Builder).configurePdfFile()
            // Indices 11 to 14 each transform a regex MatchResult with a different extension.
            11 -> (p1 as MatchResult).transformMatch()
            12 -> (p1 as MatchResult).matchValue()
            13 -> (p1 as MatchResult).matchGroupValue()
            14 -> (p1 as MatchResult).matchReplacement()
            // Index 15 needs a boxed Int status; a null argument fails the cast.
            15 -> DownloadManagerUtil.handleDownloadStatus(p1 as Int)
            // Indices 16 to 27 pass the argument on to fragment handlers. Indices 21, 24 and 27
            // expect a Boolean, 22 a String, and the rest a View.
            16 -> ParentSignAgreementFragment.onConfirmClicked(p1 as View)
            17 -> PatentApplyFragment.onContactCsClick(p1 as View)
            18 -> PatentApplyEntranceFragment.onContactCsClick(p1 as View)
            19 -> PatentApplyGuidanceFragment.onContactCsClick(p1 as View)
            20 -> PatentOrderDetailFragment.onContactServiceClick(p1 as View)
            21 -> Work2dDetailFragment.onEmptyConfirm(p1 as Boolean)
            22 -> PreviewImagesFragment.onUrlSelected(p1 as String)
            23 -> SettingsFragment.wechatBindClick(p1 as View)
            24 -> SettingsFragment.updateDialogResult(p1 as Boolean)
            25 -> HelpFeedbackFragment.openWeChatKf(p1 as View)
            26 -> CrowdfundingGuideFragment.onGuideClick(p1 as View)
            27 -> MessageSettingsFragment.onRequestNotificationPermissionResult(p1 as Boolean)
            // Builds a Size from the page's width and height, so a 612 by 792 page gives Size(612,
            // 792).
            28 -> (p1 as PdfRenderer.Page).let { p -> Size(p.width, p.height) }
            else ->
                (p1 as File).run {
                    (isFile && extension.equals("jpg", true))
                }
        }
}
