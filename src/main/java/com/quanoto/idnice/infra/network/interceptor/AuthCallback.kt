/*
 * Events for responses that report a login error or forbidden access.
 */
package com.quanoto.idnice.infra.network.interceptor

interface AuthCallback{
    fun onAuthError()
    fun onAccessForbidden()
}
