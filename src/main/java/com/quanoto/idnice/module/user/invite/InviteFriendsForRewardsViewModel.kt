/*
 * Declares an empty view model with nothing added to KLBaseViewModel.
 */
package com.quanoto.idnice.module.user.invite

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class InviteFriendsForRewardsViewModel: KLBaseViewModel()
