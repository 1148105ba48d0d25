/*
 * Holds a WeChat login outcome: the code on success, errorMsg otherwise.
 */
package com.quanoto.idnice.wxapi

data class WxAuthResult(val isSuccess: Boolean, val code: String? = null, val errorMsg: String? = null)
