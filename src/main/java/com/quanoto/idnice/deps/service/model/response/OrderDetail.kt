/*
 * Carries one order as a data class, so equality and copy cover every field. Amounts use mixed
 * types: most prices are Strings, while integral and merchant coupon amounts are Ints.
 */
package com.quanoto.idnice.deps.service.model.response

data class OrderDetail(
    val cancelTime: Long,
    val couponPrice: String,
    val createTime:String,
    val expirationTime: String?,
    val groupBuyActivityId: Int,
    val id: Int,
    val integralPrice: Int,
    val merCouponPrice: Int,
    val merId: Int,
    val merchantOrderList: List<MerchantOrder>?,
    val orderExtend: String,
    val orderNo: String,
    val paid: Boolean,
    val payPostage: String,
    val payPrice: String,
    val payTime: String,
    val payType: String,
    val platCouponPrice: String,
    val proTotalPrice: String,
    val redeemIntegral: Int,
    val refundStatus: Int,
    val secondType: Int,
    val status: Int,
    val svipDiscountPrice: String,
    val systemFormId: Int,
    val totalNum: Int,
    val totalPostage: String,
    val totalPrice: String,
    val type: Int,
    val uid: Int,
    val useIntegral: Int
)
