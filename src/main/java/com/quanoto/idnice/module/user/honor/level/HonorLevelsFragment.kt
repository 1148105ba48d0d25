/*
 * Shows the honor levels in a RecyclerView under a title bar laid out below a transparent status
 * bar. onViewCreated first attaches the adapter in initView, then observes the view model's
 * levelsResult, then wires the back button and item clicks. Tapping an achieved level opens
 * HonorRecordActivity with that level serialized to JSON.
 */
package com.quanoto.idnice.module.user.honor.level

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import com.quanoto.idnice.databinding.FragmentHonorLevelsBinding
import com.quanoto.idnice.deps.service.model.response.HonorLevel
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.user.honor.record.HonorRecordActivity

@StabilityInferred(parameters = 0)
class HonorLevelsFragment :
    KLBaseVBFragment<FragmentHonorLevelsBinding>() {

    override val viewModel: HonorLevelsViewModel by viewModels()

    private val levelsAdapter: HonorLevelsAdapter by lazy {
        HonorLevelsAdapter()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHonorLevelsBinding {
        return FragmentHonorLevelsBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()

        initView()
        subData()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        // Taps on unachieved levels, or on a null item, do nothing.
        levelsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as HonorLevel?
            if (item != null && item.achieved) {
                // With no host activity, such as after detaching, no screen is opened.
                activity?.let {
                    HonorRecordActivity.start(it, item.toJson())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val statusBarHeight =statusBarHeight() //状态栏高度
        // When a status bar height is reported, the title bar is padded by it and made tall enough
        // for the 44dp bar plus the status bar; otherwise it keeps its layout size.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.height = 44.dp2px() + statusBarHeight // 44dp是标题栏基础高度
        }
        binding.rvHonorLevels.adapter=levelsAdapter
        binding.rvHonorLevels.animation = null
    }

    private fun subData() {
        // An empty list is not submitted, so the adapter keeps whatever it showed before.
        viewModel.levelsResult.observe(viewLifecycleOwner){ levels->
            if (levels.isNotEmpty()) {
                levelsAdapter.submitList(levels)
            }
        }
    }
}
