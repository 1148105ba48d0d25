/*
 * Binds the patent order list: position 0 shows an application-entrance banner, and every other
 * position shows one order card. getItemViewType picks view type 0 or 1 from the position alone,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder's
 * binding back to that type, so these three must stay in step. Each order card first hides every
 * action view and the tips panel, then shows only what its state needs. The status label is chosen
 * from isCancelled first, then from flowType together with applyStatus.
 */
package com.quanoto.idnice.module.asset.patent.order.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import androidx.core.content.ContextCompat
import com.quanoto.idnice.R
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.ItemPatentOrderBinding
import com.quanoto.idnice.databinding.ItemPatentOrderTopBinding
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.glide.ImageLoadUtil

@StabilityInferred(parameters = 1)
class PatentOrdersAdapter : KLBaseAdapter<ParentOrder, KLVBViewHolder<*>>() {

    /**
     * Both layouts go into the same generic holder, so the binding's real type is known only
     * through the view type chosen in getItemViewType.
     */
    override fun onCreateViewHolder(mContext: Context, parent: ViewGroup, viewType: Int): KLVBViewHolder<*> {
        val binding: ViewBinding = if (viewType == 0) {
            ItemPatentOrderTopBinding.inflate(LayoutInflater.from(mContext), parent, false)
        } else {
            ItemPatentOrderBinding.inflate(LayoutInflater.from(mContext), parent, false)
        }
        return KLVBViewHolder(binding)
    }

    /**
     * The result depends only on position. For a list of three orders the positions give 0, 1, 1,
     * so the first list element always takes the banner slot and is never shown as an order.
     */
    override fun getItemViewType(position: Int, listData: List<ParentOrder>): Int {
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: KLVBViewHolder<*>, position: Int, data: ParentOrder?) {
        // A null item binds nothing, and the holder keeps whatever it showed before.
        if (null != data) {
            if (position == 0) {
                // 申请入口
                val binding = holder.binding as ItemPatentOrderTopBinding
                // When GlobalConstant has no banner URL, the bundled drawable is passed to
                // ImageLoadUtil instead. The item's own data is not used here beyond the null
                // check.
                ImageLoadUtil.loadImage(GlobalConstant.patentApplyEntranceBannerUrl ?: R.drawable.bg_patent_apply_entrance, binding.rivCover)
            } else {
                // 订单列表
                val binding = holder.binding as ItemPatentOrderBinding
                // With an empty image list the cover is not reloaded and keeps whatever it last
                // held.
                if (data.productImageUrls.isNotEmpty()) {
                    ImageLoadUtil.loadImage(data.productImageUrls[0], binding.rivCover)
                }
                binding.tvApplyType.text = data.applicationTypeDesc
                binding.tvApplyTime.text = "${data.createTime}申请"
                // All action views and the tips panel start hidden here. The branches below turn
                // on only what their state needs, so buttons from an order bound earlier to this
                // recycled view do not stay visible.
                binding.tvViewDetails1.gone()
                binding.tvViewDetails2.gone()
                binding.tvCancel.gone()
                binding.tvPay.gone()
                binding.clStatusTips.gone()

                // 按流程节点 flowType 与节点状态 applyStatus 显示订单状态
                if (data.isCancelled) {
                    binding.tvStatus.text = "订单已取消"
                    binding.tvStatus.setTextColor(
                        ContextCompat.getColor(App.context, R.color.color_FF7E00)
                    )
                    binding.tvViewDetails1.visible()
                } else {
                    // An unrecognised flowType falls into the empty else branch. The card keeps
                    // every action hidden, and tvStatus keeps its earlier text and color.
                    when (data.flowType) {
                        "pay" -> {
                            // The pay node is the only one that shows the cancel and pay actions.
                            // Its tips panel shows nodeRecord under the payment-reminder title.
                            binding.tvStatus.text = "待付款"
                            binding.tvStatus.setTextColor(
                                ContextCompat.getColor(App.context, R.color.color_FF7E00)
                            )
                            binding.tvTipsType.text = "付款提醒"
                            binding.tvTipsDesc.text = data.nodeRecord
                            binding.tvCancel.visible()
                            binding.tvPay.visible()
                            binding.tvViewDetails2.gone()
                            binding.clStatusTips.visible()
                        }

                        "signAgreement" -> {
                            // Only applyStatus 0 and 1 assign text here. Any other value leaves
                            // the tvStatus text as it was, while the color below is still applied.
                            if (data.applyStatus == 0) {
                                binding.tvStatus.text = "待签协议"
                            } else if (1 == data.applyStatus) {
                                binding.tvStatus.text = "签署协议中"
                            }
                            binding.tvStatus.setTextColor(
                                ContextCompat.getColor(App.context, R.color.color_28C445)
                            )
                            binding.tvTipsType.text = "温馨提示"
                            binding.tvTipsDesc.text = data.nodeRecord
                            binding.tvCancel.gone()
                            binding.tvPay.gone()
                            // Unlike the other nodes, signing shows tvViewDetails2 rather than
                            // tvViewDetails1, together with the tips panel.
                            binding.tvViewDetails2.visible()
                            binding.clStatusTips.visible()
                        }

                        "secondReview" -> {
                            // The review-style nodes share one mapping. applyStatus 3 gives a
                            // failure label in color_FF6247, and 0, 1 and 2 give their own labels
                            // in color_28C445; any other value changes only the color. Each node
                            // then shows tvViewDetails1 and leaves the tips panel hidden.
                            if (3 == data.applyStatus) {
                                binding.tvStatus.text = "机构复审失败"
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_FF6247)
                                )
                            } else {
                                if (data.applyStatus == 0) {
                                    binding.tvStatus.text = "待机构复审"
                                } else if (1 == data.applyStatus) {
                                    binding.tvStatus.text = "机构复审中"
                                } else if (2 == data.applyStatus) {
                                    binding.tvStatus.text = "机构复审通过"
                                }
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_28C445)
                                )
                            }
                            binding.tvViewDetails1.visible()
                        }

                        "submit" -> {
                            // Uses the same applyStatus mapping as secondReview, with labels for
                            // the material-submission step.
                            if (3 == data.applyStatus) {
                                binding.tvStatus.text = "资料提交失败"
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_FF6247)
                                )
                            } else {
                                if (data.applyStatus == 0) {
                                    binding.tvStatus.text = "资料整理中"
                                } else if (1 == data.applyStatus) {
                                    binding.tvStatus.text = "资料提交中"
                                } else if (2 == data.applyStatus) {
                                    binding.tvStatus.text = "资料已提交"
                                }
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_28C445)
                                )
                            }
                            binding.tvViewDetails1.visible()
                        }

                        "review" -> {
                            // Uses the same mapping again, with labels for the review step.
                            if (3 == data.applyStatus) {
                                binding.tvStatus.text = "审核失败"
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_FF6247)
                                )
                            } else {
                                if (data.applyStatus == 0) {
                                    binding.tvStatus.text = "待审核"
                                } else if (1 == data.applyStatus) {
                                    binding.tvStatus.text = "审核中"
                                } else if (2 == data.applyStatus) {
                                    binding.tvStatus.text = "审核通过"
                                }
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_28C445)
                                )
                            }
                            binding.tvViewDetails1.visible()
                        }

                        "accept" -> {
                            // Uses the same mapping, where status 3 shows the office-rejection
                            // label.
                            if (3 == data.applyStatus) {
                                binding.tvStatus.text = "产权局已驳回"
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_FF6247)
                                )
                            } else {
                                if (data.applyStatus == 0) {
                                    binding.tvStatus.text = "产权局待受理"
                                } else if (1 == data.applyStatus) {
                                    binding.tvStatus.text = "产权局受理中"
                                } else if (2 == data.applyStatus) {
                                    binding.tvStatus.text = "产权局已受理"
                                }
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_28C445)
                                )
                            }
                            binding.tvViewDetails1.visible()
                        }

                        "success" -> {
                            if (3 == data.applyStatus) {
                                binding.tvStatus.text = "出证失败"
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_FF6247)
                                )
                            } else {
                                // Here the color is set before the label, so that status 2 can
                                // override it. For example, applyStatus 2 ends in color_FF7E00,
                                // the color also used for pending payment and cancellation, while
                                // 0 and 1 stay color_28C445.
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(App.context, R.color.color_28C445)
                                )
                                if (data.applyStatus == 0) {
                                    binding.tvStatus.text = "待出证"
                                } else if (1 == data.applyStatus) {
                                    binding.tvStatus.text = "出证中"
                                } else if (2 == data.applyStatus) {
                                    binding.tvStatus.text = "已出证"
                                    binding.tvStatus.setTextColor(
                                        ContextCompat.getColor(App.context, R.color.color_FF7E00)
                                    )
                                }
                            }
                            binding.tvViewDetails1.visible()
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }
}
