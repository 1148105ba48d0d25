/*
 * Handles in-app updates in two steps. checkShowUpdateDialog decides whether the server's version
 * is newer than the running app. checkInstall then looks in the public Downloads folder for the
 * APK matching that version and starts installing it. Failures are logged and reported in a toast
 * rather than thrown.
 */
package com.quanoto.idnice.util

import android.os.Environment
import android.text.TextUtils
import android.widget.RemoteViews
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.AppUtils
import com.quanoto.idnice.infra.common.utils.EncryptUtils
import com.quanoto.idnice.infra.common.utils.VersionUtils
import com.quanoto.idnice.infra.log.KLLog
import java.io.File

object UpdateApkHelper {
    var mNotificationId: Int = 0
    var progress: Int = -1;
    var mRemoteView: RemoteViews? = null
    var preUpdateTime: Long = 0
    var KEY_PROGRESS: String = "progress"
    var KEY_NOTIFY_ID: String = "notify_id"
    var KEY_APK_FILE: String = "apk_file"

    fun checkShowUpdateDialog(versionInfo: AppVersionInfo?): Boolean {
        /*流程：
        先判断网络版本是否存在
        存在才判断网络版本号与当前版本号
        若网络版本更高，则返回为 true*/
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.versionCode)) {
            return false
        }
        val versionNumber = App._appVersion
        // Only a compareVersion result of 1 counts as newer, so an equal or older server version
        // returns false.
        if (VersionUtils.compareVersion(versionInfo.versionCode, versionNumber) == 1) {
            KLLog.d("checkAppVersionUpdate：---------检测到新版本>>${versionInfo.versionCode}")
            return true
        }
        return false
    }

    fun checkInstall(versionInfo: AppVersionInfo, fileName: String? = null) {
        // Without an explicit name the file is "IDNice_" plus the MD5 hex of appUrl plus ".apk".
        // The same URL always maps to the same file, so a file is found only if it was saved under
        // this exact name.
        val apkName = fileName ?: "IDNice_" + EncryptUtils.encryptMD5ToString(versionInfo.appUrl) + ".apk"
        KLLog.d("checkAppVersionUpdate：---------安装更新>>$apkName")
        val apkFile: File = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            apkName
        )
        
        // 添加调试日志
        KLLog.d("APK文件路径: ${apkFile.absolutePath}")
        KLLog.d("APK文件是否存在: ${apkFile.exists()}")
        KLLog.d("APK文件大小: ${if (apkFile.exists()) apkFile.length() else 0}")
        
        // A zero-length file is treated the same as a missing one, so install is never attempted
        // on an empty file.
        if (apkFile.exists() && apkFile.length() > 0) {
            try {
                AppUtils.installApp(App.context, apkFile)
                KLLog.d("已调用安装应用")
            } catch (e: Exception) {
                KLLog.e("安装应用时发生异常", e)
                KLCustomToast.showToast("安装失败: ${e.message}")
            }
        } else {
            KLLog.e("APK文件不存在或为空")
            KLCustomToast.showToast("获取文件失败，请稍后手动检查更新或前往应用市场升级到最新版本")
        }
    }
}
