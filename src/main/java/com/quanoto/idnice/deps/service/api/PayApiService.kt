/*
 * Declares the Retrofit endpoints for purchases. Four order-creating calls each return an
 * OrderPayment. Two calls query the payment result, one for WeChat and one for Alipay, and each
 * returns an ApiResponse of Boolean. orderDetail looks up an order by its number. The remaining
 * calls list the member, points and certificate packages and the membership-benefit banners. All
 * of them are suspend functions, and their relative paths resolve against the Retrofit base URL.
 */
package com.quanoto.idnice.deps.service.api

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestCertificateOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.request.RequestMemberOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.request.RequestParentApplyOrderPay
import com.quanoto.idnice.deps.service.model.request.RequestPointsOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.response.Advertise
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.OrderDetail
import com.quanoto.idnice.deps.service.model.response.OrderPayment
import com.quanoto.idnice.deps.service.model.response.PointsPackage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PayApiService {

    /**
     * 创建并支付会员订单
     */
    @POST("api/front/idea/member/order/create")
    suspend fun memberOrderCreateAndPay(@Body orderCreate: RequestMemberOrderCreateAndPay): ApiResponse<OrderPayment>

    /**
     * 专利申请订单创建并支付
     */
    @POST("api/front/patent/application/order/create")
    suspend fun parentApplyOrderPay(@Body orderCreate: RequestParentApplyOrderPay): ApiResponse<OrderPayment>

    /**
     * 创建并支付积分充值订单
     */
    @POST("api/front/idea/member/integral/recharge")
    suspend fun pointsOrderCreateAndPay(@Body orderCreate: RequestPointsOrderCreateAndPay): ApiResponse<OrderPayment>

    /**
     * 创建并支付证书申请订单
     */
    @POST("api/front/idea/product/certificate/order/create")
    suspend fun certificateOrderCreateAndPay(@Body orderCreate: RequestCertificateOrderCreateAndPay): ApiResponse<OrderPayment>

    /**
     * 微信订单支付结果查询
     */
    @GET("api/front/pay/query/wechat/payment/result")
    suspend fun wechatPayResult(@Query("orderNo") orderNumber: String, @Query("orderType") orderType: String): ApiResponse<Boolean>

    /**
     * 支付宝订单支付结果查询
     */
    @GET("api/front/pay/query/ali/pay/result/{orderNo}")
    suspend fun aliPayResult(@Path("orderNo") orderNumber: String): ApiResponse<Boolean>

    /**
     * 订单详情
     */
    @GET("api/front/order/detail/{orderNo}")
    suspend fun orderDetail(@Path("orderNo") orderNumber: String): ApiResponse<OrderDetail>


    /**
     * 获取会员权益轮播图
     */
    @GET("api/front/idnice/advertise/membershipbenefits")
    suspend fun getMembershipBenefits(): ApiResponse<List<Advertise>>


    /**
     * 获取会员套餐列表
     */
    @POST("api/front/idea/member/level/list")
    suspend fun memberPackageList(): ApiResponse<List<MemberPackage>>


    /**
     * 积分充值套餐
     */
    @POST("api/front/idea/member/integral/package/list")
    suspend fun pointsPackageList(): ApiResponse<List<PointsPackage>>


    /**
     * 专利证书有偿产品
     */
    @POST("api/front/idea/product/certificate/package/list")
    suspend fun certificatePackageList(): ApiResponse<List<CertificatePackage>>


}
