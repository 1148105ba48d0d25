package com.quanoto.idnice.module.asset.works.detail.three_d

import androidx.lifecycle.SavedStateHandle
import com.quanoto.idnice.module.asset.works.detail.WorkDetailViewModel

/**
 * The 3D detail screen's view model. Detail, status re-read, 3D regeneration, glb download,
 * certificates, real-name check, patent image and QR code all stand in [WorkDetailViewModel].
 */
class Work3dDetailViewModel(savedStateHandle: SavedStateHandle) : WorkDetailViewModel(savedStateHandle)
