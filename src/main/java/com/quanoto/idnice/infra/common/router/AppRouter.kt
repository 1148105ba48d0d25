package com.quanoto.idnice.infra.common.router

import android.app.Activity

object AppRouter {
    /** The running KLBaseActivity instances, oldest first; KLBaseActivity adds and removes itself. */
    val ACTIVITY_STACK: MutableList<Activity> = mutableListOf()
}
