/*
 * Empty view model that the assets tab fragment gets through viewModels.
 */
package com.quanoto.idnice.module.asset

import androidx.compose.runtime.internal.StabilityInferred

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

@StabilityInferred(parameters = 1)
class AssetsTabViewModel : KLBaseViewModel() {
}
