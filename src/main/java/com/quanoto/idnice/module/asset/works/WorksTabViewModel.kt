/*
 * Declares no members, so it behaves exactly like KLBaseViewModel.
 */
package com.quanoto.idnice.module.asset.works

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class WorksTabViewModel : KLBaseViewModel() {

}
