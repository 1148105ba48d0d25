package com.quanoto.idnice.infra.common.kts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Application-wide scopes: AppScope on the main thread, IOScope for blocking work. */
val AppScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

val IOScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
