/*
 * Empty view model for the splash fragment; it holds no state.
 */
package com.quanoto.idnice.module.welcome

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class SplashScreenViewModel @JvmOverloads constructor() : KLBaseViewModel()
