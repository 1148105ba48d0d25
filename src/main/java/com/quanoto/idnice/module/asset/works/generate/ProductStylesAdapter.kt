/*
 * Binds one style per banner page: its cover, name, description, lock badge and the chosen
 * material and process. Tapping an unlocked page chains two pickers, first the material and then
 * one of that material's processes. The selection is written only once a process is picked. It is
 * kept as isSelected flags on the style's own material and process objects, so rebinding a page
 * shows it again. The fragment passed in hosts the picker dialogs.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemProductStyleBinding
import com.quanoto.idnice.deps.service.model.response.WorkMaterial
import com.quanoto.idnice.deps.service.model.response.WorkStyle
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 产品风格轮播（WorkGenerateFragment）：每页一个风格，点选材质后再选其工艺，选中状态记在风格的 materials 上。
 */
open class ProductStylesAdapter(private val fragment: KLBaseVBFragment<*>) : BaseBannerAdapter<WorkStyle>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_product_style

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<WorkStyle> {
        // bindData casts the holder back to ViewBindingViewHolder, so every holder must be created
        // here.
        return ViewBindingViewHolder(ItemProductStyleBinding.bind(itemView))
    }

    override fun bindData(holder: BaseViewHolder<WorkStyle>, data: WorkStyle, position: Int, pageSize: Int) {
        val binding = (holder as ViewBindingViewHolder).viewBinding
        ImageLoadUtil.loadImage(data.styleBgUrl, binding.rivCover)
        binding.tvStyleName.text = data.styleName
        binding.tvStyleFeature.text = data.styleDesc
        // The lock badge shows only for styles that are not unlocked.
        binding.llUnlockVip.visibleOrGone(!data.isUnlocked)
        updateMaterialUi(binding, data)
        //点击风格：未解锁时提示，已解锁时选择材质与工艺
        binding.root.clickNoRepeat {
            if (data.isUnlocked) {
                showSelectMaterialDialog(binding, data)
            } else {
                // A null level name leaves the member name in the message empty.
                showToast("开通${data.unlockLevelNameEn ?: ""}会员后可使用该风格")
            }
        }
        binding.llSelectMaterial.clickNoRepeat {
            // A locked style routes through the root's click so the same toast appears.
            if (data.isUnlocked) showSelectMaterialDialog(binding, data) else binding.root.performClick()
        }
    }

    /** 显示选中的材质与工艺 */
    private fun updateMaterialUi(binding: ItemProductStyleBinding, style: WorkStyle) {
        // The last selected material and its last selected process are shown. The text reads as
        // unselected unless both exist.
        val material = style.materials?.lastOrNull { it.isSelected }
        val process = material?.processes?.lastOrNull { it.isSelected }
        binding.tvSelectMaterialStatus.text =
            if (material == null || process == null) "请选择" else "${material.materialName}·${process.processName}"
        binding.ivCheck.visibleOrGone(process != null)
    }

    private fun showSelectMaterialDialog(binding: ItemProductStyleBinding, style: WorkStyle) {
        val materials = style.materials.orEmpty()
        if (materials.isEmpty()) {
            showToast("该风格暂无可选材质")
            return
        }
        // Choosing a material only opens the process picker. Cancelling there leaves the earlier
        // selection as it was.
        fragment.showPickerOptionDialog(
            "选择材质",
            materials.map { it.materialName },
            materials.lastOrNull { it.isSelected }?.materialName
        ) { index, _ ->
            showSelectProcessDialog(binding, style, materials[index])
        }
    }

    private fun showSelectProcessDialog(binding: ItemProductStyleBinding, style: WorkStyle, material: WorkMaterial) {
        val processes = material.processes.orEmpty()
        if (processes.isEmpty()) {
            showToast("该材质暂无可选工艺")
            return
        }
        fragment.showPickerOptionDialog(
            "选择工艺",
            processes.map { it.processName },
            if (material.isSelected) processes.lastOrNull { it.isSelected }?.processName else null
        ) { index, _ ->
            //一个风格只选一种材质，该材质只选一种工艺
            style.materials?.forEach { it.isSelected = it === material }
            // Clears every other process, so picking index 1 of three leaves only the second one
            // selected.
            processes.forEachIndexed { i, process -> process.isSelected = i == index }
            // Redraws the page's status so the new material and process show at once.
            updateMaterialUi(binding, style)
        }
    }
}
