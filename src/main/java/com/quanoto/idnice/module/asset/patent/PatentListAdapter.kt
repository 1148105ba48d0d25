/*
 * Binds each patent order to a list row: the cover image, application type and date, then a status
 * label, its color, an optional tips panel and which action buttons show. onCreateViewHolder
 * inflates the row binding, and onBindViewHolder fills it from one ParentOrder. The status is
 * chosen first by isCancelled, then by flowType, then within most flow types by applyStatus, where
 * 3 marks a failed step and 0, 1 and 2 mark waiting, in progress and done. Each bind with data
 * first hides all buttons and the tips panel, so each branch only turns on what it needs.
 */
package com.quanoto.idnice.module.asset.patent

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemPatentOrderBinding
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class PatentListAdapter : KLBaseAdapter<ParentOrder, KLVBViewHolder<ItemPatentOrderBinding>>() {
    /**
     * viewType is not read, so every row uses the same patent order layout.
     */
    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int,
    ): KLVBViewHolder<ItemPatentOrderBinding> {
        // attachToParent is false so the row is not attached here, while passing parent still lets
        // the layout's own layout params apply.
        val binding = ItemPatentOrderBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPatentOrderBinding>,
        position: Int, data: ParentOrder?,
    ) {
        // A null item leaves the holder as it was; inside run the order's fields are read
        // directly, and data refers to the same order.
        data?.run {
            holder.binding.apply {
                /* 展示产品封面 */
                if (productImageUrls.isNotEmpty()) {
                    // Only the first URL serves as the cover, and any further images are not shown
                    // in the row.
                    val imgCover = productImageUrls[0];
                    ImageLoadUtil.loadImage(imgCover, rivCover);
                } else {
                    // Clearing the drawable stops a reused holder from still showing an earlier
                    // order's cover when this order has no images.
                    rivCover.setImageDrawable(null)
                }

                /* 展示申请类型 */
                tvApplyType.text = applicationTypeDesc

                /* 展示申请时间 */
                tvApplyTime.text = "${data.createTime}申请"

                // Resetting these five optional views lets each branch below make only its own
                // views visible; without it a reused row could keep buttons from an earlier
                // status, such as Pay on a finished order.
                tvViewDetails1.gone()
                tvViewDetails2.gone()
                tvCancel.gone()
                tvPay.gone()
                clStatusTips.gone()
                /* 展示申请状态 */
                // 判断订单是否取消
                if (data.isCancelled) {
                    /* 订单已取消 */
                    tvStatus.text = "订单已取消"
                    // A cancelled order ignores flowType and applyStatus and offers only the first
                    // view-details button.
                    tvStatus.setTextColor(ContextCompat.getColor(App.context, R.color.color_FF7E00));
                    tvViewDetails1.visible() // 展示查看详情按钮
                } else {
                    // A flowType that matches none of the seven branches shows no buttons and no
                    // tips panel, since everything stays hidden from the reset above.
                    when (flowType) {
                        "pay" -> { // 待付款
                            tvStatus.text = "待付款"
                            // 设置状态颜色
                            tvStatus.setTextColor(
                                ContextCompat.getColor(
                                    App.context,
                                    R.color.color_FF7E00
                                )
                            );
                            // 设置状态提示文案
                            tvTipsType.text = "付款提醒"
                            // The tips panel text comes from nodeRecord, shown under a
                            // payment-reminder heading.
                            tvTipsDesc.text = data.nodeRecord
                            // 设置按钮状态
                            tvCancel.visible()
                            // Awaiting payment is the only state that shows the cancel and pay
                            // buttons.
                            tvPay.visible()
                            tvViewDetails2.gone()
                            // 设置状态提示显示
                            clStatusTips.visible()
                        }
                        "signAgreement" -> { // 待签协议
                            // Only applyStatus 0 and 1 get a label in this step, while the color,
                            // tips and second view-details button are set for any value.
                            if (applyStatus == 0) {
                                tvStatus.text = "待签协议"
                            } else if (1 == applyStatus) {
                                tvStatus.text = "签署协议中"
                            }
                            tvStatus.setTextColor(
                                ContextCompat.getColor(
                                    App.context,
                                    R.color.color_28C445
                                )
                            );
                            // 设置状态提示文案
                            tvTipsType.text = "温馨提示"
                            tvTipsDesc.text = data.nodeRecord
                            // 设置按钮状态
                            tvCancel.gone()
                            tvPay.gone()
                            // This step uses the second view-details button together with the tips
                            // panel, unlike the later steps, which use the first button and no
                            // tips.
                            tvViewDetails2.visible()
                            // 设置状态提示显示
                            clStatusTips.visible()
                        }
                        "submit" -> { // 提交机构
                            // From here each step follows one pattern: applyStatus 3 is the
                            // failure label in color_FF6247, while 0, 1 and 2 get waiting,
                            // in-progress and done labels in color_28C445; for example, submit
                            // with 2 shows the submitted label in green.
                            if (3 == applyStatus) {
                                tvStatus.text = "资料提交失败"
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context, R.color.color_FF6247
                                    )
                                );
                            } else {
                                if (applyStatus == 0) {
                                    tvStatus.text = "资料整理中"
                                } else if (1 == applyStatus) {
                                    tvStatus.text = "资料提交中"
                                } else if (2 == applyStatus) {
                                    tvStatus.text = "资料已提交"
                                }
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context,
                                        R.color.color_28C445
                                    )
                                );
                            }
                            // This and every later step show only the first view-details button
                            // and keep the tips panel hidden.
                            tvViewDetails1.visible()
                        }
                        "review" -> { // 审核
                            // Review uses the same failure and progress mapping as submit, with
                            // review labels.
                            if (3 == applyStatus) {
                                tvStatus.text = "审核失败"
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context, R.color.color_FF6247
                                    )
                                );
                            } else {
                                if (applyStatus == 0) {
                                    tvStatus.text = "待审核"
                                } else if (1 == applyStatus) {
                                    tvStatus.text = "审核中"
                                } else if (2 == applyStatus) {
                                    tvStatus.text = "审核通过"
                                }
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context,
                                        R.color.color_28C445
                                    )
                                );
                            }
                            tvViewDetails1.visible()
                        }
                        "secondReview" -> { // 机构复审
                            // Institutional re-review follows the same mapping, with 3 marking a
                            // failed re-review.
                            if (3 == applyStatus) {
                                tvStatus.text = "机构复审失败"
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context, R.color.color_FF6247
                                    )
                                );
                            } else {
                                if (applyStatus == 0) {
                                    tvStatus.text = "待机构复审"
                                } else if (1 == applyStatus) {
                                    tvStatus.text = "机构复审中"
                                } else if (2 == applyStatus) {
                                    tvStatus.text = "机构复审通过"
                                }
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context,
                                        R.color.color_28C445
                                    )
                                );
                            }
                            tvViewDetails1.visible()
                        }
                        "accept" -> { // 产权局受理
                            // In the property office step, applyStatus 3 means the office rejected
                            // the application, still shown in color_FF6247.
                            if (3 == applyStatus) {
                                tvStatus.text = "产权局已驳回"
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context, R.color.color_FF6247
                                    )
                                );
                            } else {
                                if (applyStatus == 0) {
                                    tvStatus.text = "产权局待受理"
                                } else if (1 == applyStatus) {
                                    tvStatus.text = "产权局受理中"
                                } else if (2 == applyStatus) {
                                    tvStatus.text = "产权局已受理"
                                }
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context,
                                        R.color.color_28C445
                                    )
                                );
                            }
                            tvViewDetails1.visible()
                        }
                        "success" -> { // 出证
                            if (3 == applyStatus) {
                                tvStatus.text = "出证失败"
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context, R.color.color_FF6247
                                    )
                                );
                            } else {
                                // Green is set first as the default so the done case below can
                                // replace it; reversing the order would leave an issued
                                // certificate green.
                                tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        App.context,
                                        R.color.color_28C445
                                    )
                                );
                                if (applyStatus == 0) {
                                    tvStatus.text = "待出证"
                                } else if (1 == applyStatus) {
                                    tvStatus.text = "出证中"
                                } else if (2 == applyStatus) {
                                    tvStatus.text = "已出证"
                                    // Unlike the other steps, a finished certificate shows in
                                    // color_FF7E00, the color used for cancelled and unpaid
                                    // orders; for example, success with 1 stays green and with 2
                                    // turns color_FF7E00.
                                    tvStatus.setTextColor(
                                        ContextCompat.getColor(
                                            App.context,
                                            R.color.color_FF7E00
                                        )
                                    );
                                }
                            }
                            tvViewDetails1.visible()
                        }
                    }
                }
            }
        }
    }
}
