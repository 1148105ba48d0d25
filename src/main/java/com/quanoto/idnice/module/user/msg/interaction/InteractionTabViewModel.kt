package com.quanoto.idnice.module.user.msg.interaction

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

/**
 * 消息-互动
 *
 */
class InteractionTabViewModel : KLBaseViewModel() {
}
