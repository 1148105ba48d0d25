package com.quanoto.idnice.sdk.umeng

/**
 * What the one-key login page reports back: the raw UMTokenRet JSON of each token result.
 */
interface OnKeyLoginTokenResultListener {
    fun onTokenFailed(s: String?)

    fun onTokenSuccess(token: String?)
}
