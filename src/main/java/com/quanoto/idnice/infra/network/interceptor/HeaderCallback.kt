/*
 * Supplies extra header pairs that HeadInterceptor reads on every request.
 */
package com.quanoto.idnice.infra.network.interceptor

interface HeaderCallback {
    val headers: Map<String,String>
}
