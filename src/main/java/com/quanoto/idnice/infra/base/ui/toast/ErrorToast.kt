package com.quanoto.idnice.infra.base.ui.toast

import com.quanoto.idnice.deps.service.base.ApiResult

/** Shows the message of a failed call. */
fun ApiResult.Error.showErrorToast() = showToast(exception.message)
