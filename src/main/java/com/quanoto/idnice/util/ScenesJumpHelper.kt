/*
 * Sends the user to an in-app screen or a web page based on a page path that comes with a scene
 * tag. checkJumpByType is the entry point: when no activity is on the stack it launches the app
 * first, then passes any non-empty path to jumpAct. jumpAct opens http paths in the web activity
 * directly. For other paths it splits them with parsePageUrl and matches the path against known
 * routes. Each route reads its query parameters, and every target activity receives fromType as
 * its scene or source.
 */
package com.quanoto.idnice.util

import android.content.Context
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.infra.base.ui.helper.ActivityStackManager
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.utils.AppUtils
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.module.user.msg.SiteMessagesActivity

object ScenesJumpHelper {


    val FROM_SCENE_PUSH = "PUSH"
    val FROM_SCENE_AD = "AD" //广告位
    val FROM_INTERNAL_LINK = "FROM_INTERNAL_LINK" //内链


    /**
     * Routes that need a missing value do nothing: the points routes skip when userCenterInfo is
     * null, and the purchase and detail routes skip when packageId or ideaId is absent.
     */
    private fun jumpAct(
        context: Context,
        fromType: String,
        pagePath: String
    ) {
        //http web页面
        if (pagePath.startsWith("http")) {
            // The prefix test also matches https, so any web URL opens as-is with fromType as the
            // launch mode.
            CommonWebActivity.start(context, pagePath, launchMode = fromType)
            return
        }
        val (path, parameters) = parsePageUrl(pagePath)
        KLLog.d("ScenesJump --[解析结果] path>>$path  parameters>>$parameters")
        // Both points routes convert packageId with toInt, so a non-numeric value throws here,
        // while a missing one passes null on.
        when (path) {
            "/page/app/update" -> {
                //此处不做跳转
            }

            "/page/user/points" -> {
                //支持附加query参数：packageId
                UserAccountManager.userCenterInfo?.let { authUserCenter ->
                    handleInsufficientPointsAction(
                        authUserCenter,
                        context,
                        parameters["packageId"]?.toInt(),
                        fromType
                    )
                }
            }

            "/page/member/center" -> {
                //会员中心
                MemberCenterActivity.start(context, scene = fromType)
            }

            "/buy/vip" -> {
                //查看单个会员商品或立即购买。支持附加query参数：packageId #安卓购买参数:appleProductId。跳转到购买流程
                val packageId = parameters["packageId"]
                val appleProductId = parameters["appleProductId"]
                // The raw packageId string is sent as the cashier's scene data, so for example
                // packageId=12 opens the cashier with "12".
                packageId?.let {
                    PayCashierActivity.start(
                        context = context,
                        payScene = "SceneMemberById",
                        sceneDataJson = it,
                        fromScene = fromType
                    )
                }
            }

            "/buy/points" -> {
                //查看单个积分商品或立即购买。支持附加query参数：packageId
                UserAccountManager.userCenterInfo?.let { authUserCenter ->
                    handleInsufficientPointsAction(
                        authUserCenter,
                        context,
                        parameters["packageId"]?.toInt(),
                        fromType
                    )
                }
            }

            "/page/notifications" -> {
                SiteMessagesActivity.start(context, fromType = fromType)
            }

            "/page/product/detail" -> {
                val mediaType = parameters["mediaType"]
                // ideaId must parse as an Int; a value such as "abc" throws instead of opening the
                // detail page.
                parameters["ideaId"]?.let { ideaId ->
                    WorkDetailActivity.start(
                        context,
                        ideaId.toInt(),
                        from = fromType
                    )
                }
            }

            else -> {
                // Unknown paths open the web activity with the whole original pagePath, query
                // string included.
                CommonWebActivity.start(context, pagePath, launchMode = fromType)
            }
        }

    }

    fun checkJumpByType(
        context: Context,
        fromType: String,
        pagePath: String
    ) {
        // When the app has no live activity, for example on a cold start from a push, it is
        // launched first and the jump still goes ahead afterwards.
        if (ActivityStackManager.getStackActivityCount() < 1) {
            AppUtils.launchCurrentApp(context)
        }

        // An empty path only brings the app forward.
        if (pagePath.isEmpty()) {
            return
        }
        jumpAct(context, fromType, pagePath)
    }

    /**
     * 辅助解析pageUrl
     * @param pageUrl String
     * @return Pair<String, Map<String, String>>
     */
    fun parsePageUrl(pageUrl: String): Pair<String, Map<String, String>> {
        // 分割路径和查询字符串
        val (path, query) = if (pageUrl.contains("?")) {
            // Only the first "?" separates path from query, so "/a?x=1?y" gives path "/a" and
            // query "x=1?y".
            val parts = pageUrl.split("?", limit = 2)
            parts[0] to parts[1]
        } else {
            pageUrl to ""
        }

        // 解析查询参数
        val parameters = if (query.isNotEmpty()) {
            // At most six pieces are made, so with seven pairs "a=1&…&g=7" the sixth entry becomes
            // key f with value "6&g=7".
            query.split("&", limit = 6).mapNotNull { param ->
                if (param.contains("=")) {
                    // Only the first "=" splits a pair, so "k=a=b" maps k to "a=b". Values are not
                    // URL-decoded, and with a repeated key the last one wins in toMap.
                    val keyValue = param.split("=", limit = 2)
                    keyValue[0] to (if (keyValue.size > 1) keyValue[1] else "")
                } else {
                    // A piece such as "flag" with no "=" is dropped entirely.
                    null // 忽略没有等号的参数
                }
            }.toMap()
        } else {
            emptyMap<String, String>()
        }
        return path to parameters
    }

}
