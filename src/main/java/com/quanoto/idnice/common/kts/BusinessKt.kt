/*
 * Picks the screen for a user short of points from their member type and status. Checks run in
 * order and the first match returns: no type opens the member center, and an unknown type or type
 * 4 shows a toast. Otherwise an "effective" status opens points purchase, and any other status
 * opens the member center.
 */
package com.quanoto.idnice.common.kts

import android.content.Context

import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.module.user.points.BuyPointsActivity

/**
 * 点数不足引导页面判断逻辑
 *
 * [data] ：事发时用户资料
 * [pointsId] ：传给购买点数页的参数
 * [scene] ：触发的场景
 */
fun handleInsufficientPointsAction(
    data: UserCenterInfo,
    context: Context?,
    pointsId: Int? = null,
    scene: String? = null
) {
    if (context == null) return
    if (data.memberLevelType == null) {
        // 会员类型为空，进入会员中心页
        MemberCenterActivity.start(context, scene = scene)
        return
    }
    // 未定义的会员类型提示更新App版本
    if (!memberCompatibleTypes(data.memberLevelType)) {
        showToast("未知会员类型，请更新APP到最新版本！")
        return
    }
    // 企业会员（类型4）暂不支持在App操作
    if (data.memberLevelType == 4) {
        showToast("App暂不支持企业会员操作，请前往PC端！")
        return
    }
    // 会员有效时进入购买点数页，否则进入会员中心页
    if (data.memberStatus == "effective") {
        BuyPointsActivity.start(context, pointsId, scene)
    } else {
        MemberCenterActivity.start(context, scene = scene)
    }
}

fun memberCompatibleTypes(type: Int?): Boolean {
    // Type 4 passes this range check, then is rejected by the caller's separate check.
    return type != null && type in 1..4
}
