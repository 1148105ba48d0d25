/*
 * Adds nothing to KLBaseViewModel and exists only to supply the viewModel that DevInfoFragment
 * overrides.
 */
package com.quanoto.idnice.module.settings.devInfo

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class DevInfoViewModel : KLBaseViewModel() {
}
