/*
 * Binds each HonorLevel to one list row: badge image, gradient-coloured name, English name,
 * description, points range, achieved tag and, for the current level, a progress section.
 * onCreateViewHolder inflates a row binding per holder, and onBindViewHolder fills it from the
 * item at its position. Both the range wording and the progress section compare the position with
 * the last index of items, and the progress prompt reads the next level's name. The bar itself is
 * moved by animateProgress, which is posted on the bar after a delay.
 */
package com.quanoto.idnice.module.user.honor.level

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemHonorLevelBinding
import com.quanoto.idnice.deps.service.model.response.HonorLevel
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.setLinearGradientColor
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.log.KLLog

@StabilityInferred(parameters = 1)
class HonorLevelsAdapter : KLBaseAdapter<HonorLevel, KLVBViewHolder<ItemHonorLevelBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemHonorLevelBinding> {
        val binding = ItemHonorLevelBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemHonorLevelBinding>,
        position: Int,
        item: HonorLevel?
    ) {
        // A null item leaves the holder as it is.
        if (item == null) return
        val binding = holder.binding
        
        // 加载等级图标
        val crestUrls=item.iconUrl
        ImageLoadUtil.loadImage(
            crestUrls,
            binding.ivLevelBadge
        )

        // 设置 等级名称
        binding.tvLevelName.text = item.levelName
        binding.tvLevelName.setLinearGradientColor(
            ContextCompat.getColor(holder.itemView.context, R.color.color_E6BA8D),
            ContextCompat.getColor(holder.itemView.context, com.quanoto.idnice.infra.base.ui.R.color.color_FFBC78)
        )

        // 设置 英文名
        binding.tvLevelNameEng.text = item.levelNameEn

        // 设置 描述
        binding.tvLevelDesc.text = item.levelDesc
        
        // The first and middle levels show minIntegral - maxIntegral, and the last shows only >
        // minIntegral; with a single level, position 0 takes the first branch and shows the range.
        if(position==0){
            //第一个等级
            binding.tvMeetConditions.text ="积分消耗 ${item.minIntegral} - ${item.maxIntegral}"
        }else if(position<items.size-1){
            //不是最后一个等级,满足条件=minIntegral-maxIntegral
            binding.tvMeetConditions.text ="积分消耗 ${item.minIntegral} - ${item.maxIntegral}"
        }else{
            //最后一个等级,满足条件>minIntegral
            binding.tvMeetConditions.text ="积分消耗 > ${item.minIntegral}"
        }

        //当前是否已达成这个等级
        if (item.achieved) {
            // Both branches set visibility because holders are reused across positions.
            binding.tvAchievedTag.visible() // 已达成
        } else {
            binding.tvAchievedTag.gone()   // 未达成
        }

        // 只有当前等级显示升级进度
        if (item.current && position<items.size-1) {
            // Only the current level that is not last reaches here, so items.get(position+1) in
            // the prompt always exists; a null or zero currentIntegral, or a null maxIntegral,
            // hides the section.
            val currentIntegral = item.currentIntegral
            val nextIntegral = item.maxIntegral
            if (currentIntegral != null && currentIntegral >0 && nextIntegral != null) {
                // This is the percentage of the way from minIntegral to maxIntegral, truncated:
                // with min 100, max 500 and current 300, it is 200*100/400 = 50.
                val percentage= ((currentIntegral.toDouble()-item.minIntegral) *100.0 / (nextIntegral.toDouble()-item.minIntegral)).toInt()
                KLLog.d("percentage:----------------------${percentage}")
                binding.progressLevel.postDelayed({
                    animateProgress(binding, percentage)
                },500)
                //提示当前成长值及距离下一等级还需的积分
                binding.tvNextLevelAchievementPrompt.text = "当前成长值${item.currentIntegral}，距离${items.get(position+1).levelName}还需${item.integralToNextLevel}"

                binding.llCurrentLevel.visible()
            } else {
                binding.llCurrentLevel.gone()
            }
        } else {
            binding.llCurrentLevel.gone()
        }
    }

    private fun animateProgress(binding: ItemHonorLevelBinding, progress: Int) {
        // The bar animates from its present progress to the target over 500 ms, so a reused holder
        // starts from the value it showed before.
        val anim = ObjectAnimator.ofInt(binding.progressLevel, "progress", binding.progressLevel.progress, progress)
        anim.duration = 500
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.start()
    }
}
