/*
 * Shows an app update dialog built from an AppVersionInfo and moves it through not-downloaded,
 * downloading and downloaded states. initView fills the title and text and wires the cancel,
 * update and install buttons. For downloadType 1 it also checks the public Downloads folder for an
 * APK fetched earlier. Download callbacks then feed updateProgress and updateDownloadStatus, which
 * decide which buttons are visible. An update is forced only when forceUpdate is non-zero and
 * checkForceUpdate is true; then cancel is hidden and clicking it cannot close the dialog.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogUpdateVersionBinding
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.AppUtils
import com.quanoto.idnice.infra.common.utils.EncryptUtils
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.util.UpdateApkHelper
import java.io.File

@SuppressLint("ViewConstructor")
class UpdateVersionPopup constructor(
    context: Context,
    private val versionInfo: AppVersionInfo,
    private val checkForceUpdate: Boolean = false,
    private val quit: (result: Boolean) -> Unit) :
    BindingCenterPopup<DialogUpdateVersionBinding>(context) {

    companion object {
        /**
         * Only forwards to the constructor; because checkForceUpdate defaults to false, callers
         * that omit it get a dialog that ignores forceUpdate.
         */
        fun create(
            context: Context,
            versionInfo: AppVersionInfo,
            checkForceUpdate: Boolean = false,
            quit: (result: Boolean) -> Unit
        ): UpdateVersionPopup {
            return UpdateVersionPopup(context, versionInfo, checkForceUpdate, quit)
        }
    }

    override fun getImplLayoutId(): Int {
       return R.layout.dialog_update_version
    }

    override fun initView() {
        with(binding){
            tvTitle.text = versionInfo.appTitle
            tvContent.text = versionInfo.appContent
            // Both conditions are needed: a non-zero forceUpdate with checkForceUpdate false still
            // leaves cancel shown and able to dismiss.
            if(versionInfo.forceUpdate != 0 && checkForceUpdate){
                tvCancel.gone()
            }
            tvCancel.clickNoRepeat {
                // The click repeats the check, so in the forced case the dialog stays open and
                // quit is not called.
                if(versionInfo.forceUpdate != 0 && checkForceUpdate){
                    KLCustomToast.showToast("版本已过期，请立即更新继续使用！")
                    return@clickNoRepeat
                }

                dismiss()
                quit(true)
            }

            // Hashing appUrl gives the same URL the same file name, so a later dialog for that
            // version finds the file; a different URL gives a different name.
            val apkName = "IDNice_${EncryptUtils.encryptMD5ToString(versionInfo.appUrl)}.apk"
            //已有文件
            if(1 == versionInfo.downloadType){
                // Presets the state from the expected path, so an APK already downloaded shows the
                // install button instead of update.
                val apkFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    apkName)
                KLLog.d("DownloadManager -----------apkFile：${apkFile.absolutePath}")
                if(apkFile.exists()){
                    KLLog.d("DownloadManager -----------apk已下载")
                    updateDownloadStatus(1)
                }else{
                    KLLog.d("DownloadManager -----------apk未下载")
                    updateDownloadStatus(-1)
                }
            }

            tvUpdate.clickNoRepeat {
                if(1 == versionInfo.downloadType){
                    //开始下载
                    KLLog.d("DownloadManager -----------准备下载")
                    // Switches to downloading before the request starts, which hides tvUpdate for
                    // the rest of the download.
                    updateDownloadStatus(0)
                    DownloadManagerUtil.getInstance(context).downloadFile(versionInfo.appUrl, apkName,
                        DownloadManagerUtil.FileType.DOWNLOAD, null, object : DownloadManagerUtil.DownloadListener {
                            override fun onProgress(progress: Int){
                                updateProgress(progress)
                            }
                            override fun onDownloadComplete(path: String?){
                                KLLog.d("DownloadManager -----------下载完成:$path")
                                // The downloaded state shows install, and the finished file is
                                // then handed to the installer right away.
                                updateDownloadStatus(1)
                                //安装应用
                                AppUtils.installApp(App.context, File(path.orEmpty()))

                            }
                            override fun onError(message: String){
                                KLLog.d("DownloadManager -----------下载失败:$message")
                                KLCustomToast.showToast(message)
                                // Returns to the not-downloaded state so tvUpdate is shown again
                                // and the user can retry.
                                updateDownloadStatus(-1)
                            }
                        })
                }else if(2 == versionInfo.downloadType){
                    // For downloadType 2, opens the market details page for this app's own
                    // package; any other type makes the update click do nothing, as does a null
                    // activity.
                    val uri = Uri.parse("market://details?id=" + App.context.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(intent)
                }
            }

            tvInstall.clickNoRepeat {
                //跳转外部安装app
                UpdateApkHelper.checkInstall(versionInfo, apkName)
            }
        }
    }

    // -1: not downloaded, 0: downloading, 1: downloaded
    fun updateDownloadStatus(downloadStatus: Int){
        // Hides all four views first so each state only shows its own; for example, state 1 leaves
        // tvInstall and possibly tvCancel visible, and values other than -1, 0 and 1 leave all
        // four hidden.
        KLLog.d("DownloadManager -----------updateDownloadStatus:$downloadStatus")
        with(binding){
            tvProgress.invisible()
            progressBar.invisible()
            tvUpdate.invisible()
            tvInstall.invisible()

            when(downloadStatus){
                -1 -> {
                    tvUpdate.visible()
                    if(versionInfo.forceUpdate != 0 && checkForceUpdate){
                        tvCancel.gone()
                    }else{
                        tvCancel.visible()
                    }
                }
                0 -> {
                    // Only a visible cancel is hidden, so in the forced case a cancel already set
                    // with gone() keeps that state and is not switched to invisible.
                    if(tvCancel.visibility == View.VISIBLE)
                    tvCancel.invisible()
                    tvProgress.visible()
                    progressBar.visible()
                }
                1 -> {
                    if(versionInfo.forceUpdate != 0 && checkForceUpdate){
                        tvCancel.gone()
                    }else{
                        tvCancel.visible()
                    }
                    tvInstall.visible()
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    fun updateProgress(progress: Int){
        // Bar and label update on every call, e.g. 42 shows "42%"; the two views are only shown
        // again while the bar is not yet visible, and later calls return early.
        with(binding){
            progressBar.setProgress(progress, true)
            tvProgress.text = "$progress%"
            if(progressBar.visibility == View.VISIBLE){
                return
            }
            tvProgress.visible()
            progressBar.visible()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * The binding class must match the layout from getImplLayoutId, because view binding generates
     * DialogUpdateVersionBinding from that layout.
     */
    override fun getViewBinding(): DialogUpdateVersionBinding {
        return DialogUpdateVersionBinding.bind(getPopupImplView())
    }
}
