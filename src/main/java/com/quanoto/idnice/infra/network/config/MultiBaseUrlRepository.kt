/*
 * Chooses the API base URL: a JVM system property named idnice.baseUrl wins if it is set, and
 * otherwise App._env picks one of the constants below.
 */
package com.quanoto.idnice.infra.network.config

import com.quanoto.idnice.infra.common.App

class MultiBaseUrlRepository{

    companion object{
        /**
         * Each URL ends with a slash, which Retrofit requires of a base URL.
         */
        const val BASE_URL_TEST = "https://test.shop.example/shop-api/"
        const val BASE_URL_ONLINE = "https://api.shop.example/shop-api/"
        private const val BASE_URL_DEV = "http://192.168.1.117:8081/"

        private const val BASE_URL_SEVER_LOCAL_XJ = "http://192.168.31.39:8081/"


        fun getBaseUrl():String{
            System.getProperty("idnice.baseUrl")?.let { return it }
            return when(App._env){
                App.EnvConstant.ENV_SEVER_LOCAL_XJ -> {
                    BASE_URL_SEVER_LOCAL_XJ
                }
                App.EnvConstant.ENV_DEV -> {
                    BASE_URL_DEV
                }
                App.EnvConstant.ENV_TEST -> {
                    BASE_URL_TEST
                }
                App.EnvConstant.ENV_ONLINE -> {
                    BASE_URL_ONLINE
                }
                else -> {
                    // Any environment not listed above falls back to the online URL.
                    BASE_URL_ONLINE
                }
            }

        }
    }
}
