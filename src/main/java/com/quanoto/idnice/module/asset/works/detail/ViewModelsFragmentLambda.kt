/*
 * Returns the same wrapped Fragment on every call, as a producer for ViewModel lookups.
 */
package com.quanoto.idnice.module.asset.works.detail

import androidx.fragment.app.Fragment

/**
 * viewModels 委托使用：提供持有 ViewModel 的 Fragment
 */
class ViewModelsFragmentLambda(private val `$this$viewModels`: Fragment): Function0<Fragment> {
  override fun invoke(): Fragment = `$this$viewModels`
}
