package com.quanoto.idnice.deps.service.model.response

/**
 * 接口返回的占位对象
 */
class ResDefaultEmpty
