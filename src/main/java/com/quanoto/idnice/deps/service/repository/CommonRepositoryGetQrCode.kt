package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

import com.quanoto.idnice.deps.service.model.request.RequestQrCode

// QR code image is requested at 300 x 300
suspend fun CommonRepository.getQrCode(text: String) =
    suspendCall { apiService.getQrCode(RequestQrCode(text, 300, 300)) }
