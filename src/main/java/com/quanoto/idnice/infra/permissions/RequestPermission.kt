/*
 * Wraps runtime-permission requests behind explanatory dialogs. Each public entry first checks
 * whether the permission is already held and, if so, reports true at once. Otherwise a flag in
 * CacheUtil picks the dialog: if it is set, the dialog leads to the settings flow; if not, the
 * dialog starts the system request. The flag is keyed by the permission name, or by
 * Arrays.toString of a group. Dialog text comes from two lookup tables, so a permission or group
 * with no entry there gets no dialog. When the system request reports a denial with never set, the
 * flag is written, which sends the next call to the settings branch.
 */
package com.quanoto.idnice.infra.permissions

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.core.content.ContextCompat

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.quanoto.idnice.infra.base.ui.components.dialog.PermissionHintDialog
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.storage.mmkv.CacheUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

import java.util.Arrays

object RequestPermission {
    /**
     * Every public entry uses this as its fast path, and a true result skips all dialogs and cache
     * lookups.
     */
    fun checkPermission(context: Context, permissions: Array<String>?): Boolean {
        return XXPermissions.a(
            context, arrayOf(
                permissions
            )
        )
    }

    /**
     * onSuccess(true) means the permission was held before the call. onSuccess(false) is wrapped
     * into the dialog flows, so it fires only after the user has gone through a dialog. onDenied
     * is passed on unchanged as the error callback.
     */
    fun requestPermission(
        activity: Activity, permission: String,
        onSuccess: ((Boolean) -> Unit), onDenied: (() -> Unit)? = null
    ) {
        if (checkPermission(activity, arrayOf(permission))) {
            onSuccess.invoke(true)
            return
        }

        // The key is the bare permission string, for example android.permission.CAMERA, which is
        // the same key requestSinglePermission writes when never is reported.
        if (CacheUtil.getIsPermissionNotAskAgain(permission)) {
            showDialogForNotAskAgainPermission(
                activity, permission, { onSuccess.invoke(false) }, onDenied
            )
        } else {
            showDialogForNormalRequestPermission(
                activity,
                permission, { onSuccess.invoke(false) }, onDenied
            )
        }
    }

    /**
     * true 已经在前台允许了
     * */
    fun requestPermissionSync(activity: Activity, permission: String): Boolean {

        if (checkPermission(activity, arrayOf(permission))) {
            return true
        }

        if (CacheUtil.getIsPermissionNotAskAgain(permission)) {
            showDialogForNotAskAgainPermission(activity, permission, {}, null)
        } else {
            showDialogForNormalRequestPermission(activity, permission, {}, null)
        }

        // False does not mean denied: a dialog may still be open or a request pending, and the
        // empty callbacks give no later notice, so callers have to check again themselves.
        return false
    }

    /**
     * Makes the same decision as requestPermission, but the normal branch shows a hint dialog
     * while the system request runs instead of asking for confirmation first. The not-ask-again
     * branch is the same one requestPermission uses.
     */
    fun requestPermissionWithBgHint(
        context: Activity,
        permission: String,
        onSuccess: ((Boolean) -> Unit),
        onDeniedFrom: (() -> Unit)? = null
    ) {
        if (checkPermission(context, arrayOf(permission))) {
            onSuccess.invoke(true)
            return
        }

        if (CacheUtil.getIsPermissionNotAskAgain(
                permission
            )
        ) {
            showDialogForNotAskAgainPermission(
                context, permission,
                { onSuccess.invoke(false) }, onDeniedFrom
            )
        } else {
            showHintDialogForNormalRequestPermission(
                context,
                permission, { onSuccess.invoke(false) }, onDeniedFrom
            )
        }
    }

    /**
     * The group is treated as one unit, and both the cache key and the text lookup use its string
     * form, for example [android.permission.ACCESS_COARSE_LOCATION,
     * android.permission.ACCESS_FINE_LOCATION]. The same permissions in another order give a
     * different key and match no dialog text.
     */
    fun requestPermissions(
        activity: Activity, permissions: Array<String>,
        onSuccess: (Boolean) -> Unit, onError: (() -> Unit)? = null
    ) {
        if (checkPermission(activity, permissions)) {
            onSuccess.invoke(true)
            return
        }

        if (CacheUtil.getIsPermissionNotAskAgain(
                Arrays.toString(permissions)
            )
        ) {
            showDialogForNotAskAgainPermissions(
                activity, permissions,
                { onSuccess.invoke(false) }, onError
            )
        } else {
            showDialogForNormalRequestPermissions(
                activity, permissions, { onSuccess.invoke(false) }, onError
            )
        }
    }

    //request single permission
    private fun requestSinglePermission(
        activity: Activity,
        permission: String,
        onSuccess: (() -> Unit),
        onFail: (() -> Unit)? = null
    ) {
        // A grant with all false calls neither callback. Any Throwable raised while building or
        // starting the request is only printed, so neither callback runs and the caller never
        // hears back.
        try {
            val xxPermissions = XXPermissions(activity)
            xxPermissions.c(permission)
            xxPermissions.e(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        onSuccess.invoke()
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        // Writing this flag is what sends later calls for this permission to the
                        // settings dialog, so the key must stay the bare string the public entries
                        // read.
                        CacheUtil.setIsPermissionNotAskAgain(
                            permission,
                            true
                        )
                    }
                    if (onFail != null) {
                        onFail.invoke()
                    }
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    //request permission group
    private fun requestPermissionGroup(
        activity: Activity, permissions: Array<String>,
        onSuccess: (() -> Unit), onFail: (() -> Unit)? = null
    ) {
        // Unlike the single variant, a partial grant (all false) is reported through onFail, and
        // there is no try/catch, so exceptions reach the caller.
        val xxPermissions = XXPermissions(activity)
        xxPermissions.d(arrayOf(permissions))
        xxPermissions.e(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, all: Boolean) {
                if (all) {
                    onSuccess.invoke()
                } else {
                    if (onFail != null) {
                        onFail.invoke()
                    }
                }
            }

            override fun onDenied(permissionGroup: List<String>, never: Boolean) {
                // When never is true, the flag is stored before onFail is called.
                if (never) {
                    // permissions here is the outer array, because the callback's list is named
                    // permissionGroup, so this key equals the one requestPermissions reads.
                    CacheUtil.setIsPermissionNotAskAgain(
                        Arrays.toString(permissions),
                        true
                    )
                }
                if (onFail != null) {
                    onFail.invoke()
                }
            }
        })
    }

    private fun showDialogForNormalRequestPermission(
        activity: Activity, permission: String,
        onSuccess: (() -> Unit), onError: (() -> Unit)?
    ) {
        val title = getRequestPermissionTitle(permission)
        val des = getRequestPermissionDes(permission)
        // With no title or description there is no dialog and onError is reported. Permissions
        // missing from the lookup tables get no request.
        if (title != null && !title.isEmpty() && des != null && !des.isEmpty()) {
            // Confirm starts the system request for this one permission, while cancel reports
            // onError without making any request.
            showPermissionDialog(
                activity,
                title,
                des,
                { requestSinglePermission(activity, permission, onSuccess, onError) }) { onError?.invoke() }
        } else {
            onError?.invoke()
        }
    }

    private fun showDialogForNormalRequestPermissions(
        activity: Activity, permissions: Array<String>,
        onSuccess: (() -> Unit), onError: (() -> Unit)?
    ) {
        // contentToString yields the same [a, b] form as Arrays.toString, so these lookups match
        // the group keys in the title and description tables.
        val title = getRequestPermissionTitle(permissions.contentToString())
        val des = getRequestPermissionDes(permissions.contentToString())
        if (title != null && !title.isEmpty() && des != null && !des.isEmpty()) {
            showPermissionDialog(
                activity,
                title,
                des,
                { requestPermissionGroup(activity, permissions, onSuccess, onError) }) { onError?.invoke() }
        } else {
            // The group variants report onError when no text is found, as does the normal
            // single-permission variant. The other single-permission variants stay silent instead.
            onError?.invoke()
        }
    }

    /**
     * Reached only after a permanent denial has been stored. Confirm passes a lambda that calls
     * onApplicationSetting, which the public entries map to onSuccess(false).
     */
    private fun showDialogForNotAskAgainPermission(
        activity: Activity, permission: String,
        onApplicationSetting: (() -> Unit), onError: (() -> Unit)?
    ) {
        val title = getRequestPermissionTitle(permission)
        val des = getRequestPermissionDes(permission)
        if (title != null && !title.isEmpty() && des != null && !des.isEmpty()) {
            showPermissionDialog(
                activity,
                title,
                des,
                {
                    // open the app's permission settings page
                    XXPermissions.f(activity, permission) { onApplicationSetting() }
                }) { onError?.invoke() }
        }
    }

    private fun showDialogForNotAskAgainPermissions(
        activity: Activity, permissionList: Array<String>?,
        onApplicationSetting: (() -> Unit), onError: (() -> Unit)?
    ) {
        // permissionList may be null, and contentToString then yields the string null, which
        // matches no table key, so the else branch reports onError.
        val title = getRequestPermissionTitle(permissionList.contentToString())
        val des = getRequestPermissionDes(permissionList.contentToString())
        if (title != null && !title.isEmpty() && des != null && !des.isEmpty()) {
            showPermissionDialog(
                activity,
                title,
                des,
                {
                    // open the app's permission settings page
                    XXPermissions.h(activity, permissionList) { onApplicationSetting() }
                }) {
                onError?.invoke()
            }
        } else {
            onError?.invoke()
        }
    }

    private fun showHintDialogForNormalRequestPermission(
        activity: Activity, permission: String,
        onSuccess: (() -> Unit), onError: (() -> Unit)?
    ) {
        val title = getRequestPermissionTitle(permission)
        val des = getRequestPermissionDes(permission)
        if (title != null && !title.isEmpty() && des != null && !des.isEmpty()) {
            // The hint dialog is shown and the system request is started straight away without
            // waiting for any input, so the dialog sits on screen beside the system prompt.
            val mDialog = PermissionHintDialog.Builder(activity).setTitle(title).setMessage(des).build()
            // Every show and dismiss is guarded because the activity may finish while the system
            // prompt is up, and touching a dialog of a finished activity can throw.
            if (!activity.isDestroyed && !activity.isFinishing) {
                mDialog.show()
            }
            requestSinglePermission(
                activity, permission,
                {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        mDialog.dismiss()
                    }
                    // The dialog is dismissed before the callback, so the caller's code runs with
                    // the hint already gone.
                    onSuccess.invoke()
                },
                {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        mDialog.dismiss()
                    }
                    onError?.invoke()
                })
        }
    }

    private fun showHintDialogForNotAskAgainPermission(
        activity: Activity, permission: String,
        onApplicationSetting: (() -> Unit), onError: (() -> Unit)?
    ) {
        val title = getRequestPermissionTitle(permission)
        val des = getRequestPermissionDes(permission)
        if (title != null && !title.isEmpty() && des != null && !des.isEmpty()) {
            val mDialog = PermissionHintDialog.Builder(activity).setTitle(title).setMessage(des).build()
            mDialog.show()
            requestSinglePermission(
                activity,
                permission,
                {
                    mDialog.dismiss()
                    onApplicationSetting.invoke()
                }
            ) {
                mDialog.dismiss()
                onError?.invoke()
            }
        }
    }

    /**
     * Maps one permission name, or the string form of a group, to a dialog title. It returns null
     * for anything else, and callers treat that as no dialog. Single names are exact string
     * matches, so android.permission.CAMERA hits the first branch.
     */
    private fun getRequestPermissionTitle(permission: String?): String? {
        when (permission) {
            Manifest.permission.CAMERA -> {
                return App.context.getString(R.string.request_camera)
            }
            Manifest.permission.RECORD_AUDIO -> {
                return App.context.getString(R.string.request_audio_record)
            }
            Manifest.permission.REQUEST_INSTALL_PACKAGES -> {
                return App.context.getString(R.string.permission_request_install_packages)
            }
            Manifest.permission.READ_MEDIA_IMAGES -> {
                return App.context.getString(R.string.request_read_media_images)
            }
            Manifest.permission.READ_MEDIA_VIDEO -> {
                return App.context.getString(R.string.request_read_media_video)
            }
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                return App.context.getString(R.string.request_read_external_storage)
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                return App.context.getString(R.string.request_write_external_storage)
            }
            Manifest.permission.POST_NOTIFICATIONS -> {
                return App.context.getString(R.string.request_notifications)
            }
            // Both storage group forms share one title, and the media group matches only when it
            // lists images, video and audio in this order.
            Arrays.toString(Permission.Group.a),
            Arrays.toString(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            ) -> {
                return App.context.getString(R.string.request_read_external_storage)
            }
            // Only the coarse-then-fine order matches, so an array with fine first gets null here
            // and therefore no dialog.
            Arrays.toString(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) -> {
                return App.context.getString(R.string.request_location)
            }
        }
        return null
    }

    /**
     * These keys must stay in step with getRequestPermissionTitle, because callers show a dialog
     * only when both strings are non-empty. REQUEST_INSTALL_PACKAGES reuses its title string as
     * the description.
     */
    private fun getRequestPermissionDes(permission: String?): String? {
        when (permission) {
            Manifest.permission.CAMERA -> {
                return App.context.getString(R.string.request_camera_reason)
            }
            Manifest.permission.RECORD_AUDIO -> {
                return App.context.getString(R.string.request_audio_record_reason)
            }
            Manifest.permission.REQUEST_INSTALL_PACKAGES -> {
                return App.context.getString(R.string.permission_request_install_packages)
            }
            Manifest.permission.READ_MEDIA_IMAGES -> {
                return App.context.getString(R.string.request_read_media_images_reason)
            }
            Manifest.permission.READ_MEDIA_VIDEO -> {
                return App.context.getString(R.string.request_read_media_video_reason)
            }
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                return App.context.getString(R.string.request_read_external_storage_reason)
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                return App.context.getString(R.string.request_write_external_storage_reason)
            }
            Manifest.permission.POST_NOTIFICATIONS -> {
                return App.context.getString(R.string.request_notifications_reason)
            }
            Arrays.toString(Permission.Group.a),
            Arrays.toString(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            ) -> {
                return App.context.getString(R.string.request_read_external_storage_reason)
            }
            Arrays.toString(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) -> {
                return App.context.getString(R.string.request_location_reason)
            }
        }
        return null
    }

    private fun showPermissionDialog(
        context: Context, title: String, content: String,
        onConfirmListener: () -> Unit, onCancelListener: () -> Unit
    ) {
        // Exactly one listener runs per answer, chosen by the confirmed flag that the popup hands
        // back.
        val popupView: BasePopupView = AlertPopup.create(context) { confirmed ->
            if (confirmed) {
                onConfirmListener()
            } else {
                onCancelListener()
            }
        }
            .title(title)
            .content(content)
            .cancelText(context.getString(R.string.common_cancel))
            .confirmText(context.getString(R.string.go_to_settings))
            .showCancel(true)
        val builder = XPopup.Builder()
        builder.a(true)
        builder.c()
        val popupInfo: PopupInfo = builder.a
        popupInfo.l = false
        builder.b(false)
        popupInfo.i = ContextCompat.getColor(context, com.quanoto.idnice.infra.base.ui.R.color.color_transparent)
        // The builder's PopupInfo is assigned before show(), so the popup is shown with the
        // options set through the builder above.
        popupView.popupInfo = popupInfo
        popupView.show()
    }
}
