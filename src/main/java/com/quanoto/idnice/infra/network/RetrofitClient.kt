/*
 * Holds one shared OkHttp client and a Retrofit instance built on it, reached through the
 * companion's owner. The client is assembled once in init. The Retrofit instance is created on
 * first use and rebuilt whenever the base URL changes, always on that same client. As
 * HeaderCallback, the class lets HeadInterceptor read the map filled by updateHeader on each
 * request; as AuthCallback, it passes auth events from AuthInterceptor on to the registered
 * callback.
 */
package com.quanoto.idnice.infra.network

import android.annotation.SuppressLint

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.GsonBuilder
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.network.config.MultiBaseUrlRepository
import com.quanoto.idnice.infra.network.interceptor.AuthCallback
import com.quanoto.idnice.infra.network.interceptor.AuthInterceptor
import com.quanoto.idnice.infra.network.interceptor.HeadInterceptor
import com.quanoto.idnice.infra.network.interceptor.HeaderCallback
import com.quanoto.idnice.infra.storage.sp.AppSp

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitClient : HeaderCallback,AuthCallback{

    val okHttpClient:OkHttpClient

    private var mBaseUrl: String
    val logging = HttpLoggingInterceptor()
        .apply { level = HttpLoggingInterceptor.Level.BODY }


    private var retrofitInstance: Retrofit? = null
    override val headers: MutableMap<String, String> = mutableMapOf()

    init {
        // The URL is read once here; later changes go through setBaseUrl, which also replaces the
        // Retrofit instance.
        mBaseUrl = MultiBaseUrlRepository.getBaseUrl()
        //okhttp初始化
        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .callTimeout(CALL_TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(HeadInterceptor(this))
            .addInterceptor(AuthInterceptor(this))
        // Interceptors run in the order added, so HeadInterceptor's headers are already on the
        // request when Chucker and the logger see it. Both flags are read only here, so changing
        // them later has no effect on this client.
        if(AppSp.switchNetworkRequestChuck){
            builder.addInterceptor(createChuckerInterceptor())
        }

        if(App._showDebug){
            builder.addInterceptor(logging)
        }
        okHttpClient = builder.build()

    }

    private fun createChuckerInterceptor(): Interceptor {
        return ChuckerInterceptor(App.context)
    }


    /**
     * Lenient Gson accepts slightly malformed JSON such as unquoted names, and every Retrofit
     * built here shares okHttpClient and its interceptors.
     */
    private fun createRetrofit(): Retrofit{
        //使用Gson解析
        return Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            ))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    // 日志拦截器
    @SuppressLint("DefaultLocale")
    private fun logInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request: Request = chain.request()
            val beginRequestTime: Long = System.nanoTime()
            val response: Response = chain.proceed(request)
            val endRequestTime: Long = System.nanoTime()
            val url: HttpUrl = request.url
            val durationMs: Double = ((endRequestTime - beginRequestTime).toDouble()) / 1e6

            val body: String = response.body?.string() ?: ""
            if (IS_LOGGING) {
                KLLog.d("RetrofitLog", String.format("发送请求 %s 耗时 %.1fms%n%s", url, durationMs, body))
            }
            response
        }
    }

    private fun setMBaseUrl(mBaseUrl: String) {
        this.mBaseUrl = mBaseUrl
        // A Retrofit's base URL is fixed when it is built, so a new instance is needed; services
        // created from the old instance keep the old URL.
        retrofitInstance = createRetrofit()
    }

    fun setBaseUrl(url: String) {
        setMBaseUrl(url)
    }

    inline fun <reified T> createService():T {
        return getInstance().create(T::class.java)
    }

    inline fun <reified T> createService(baseUrl: String):T {
        // This replaces the shared instance, so later createService() calls without a URL also use
        // baseUrl.
        setBaseUrl(baseUrl)
        return getInstance().create(T::class.java)
    }

    fun getInstance(): Retrofit {
        return retrofitInstance ?: createRetrofit().also {
            retrofitInstance = it
        }
    }

    fun updateHeader(headers: Map<String, String>) {
        // The map is cleared before copying so that keys absent from the new map stop being sent;
        // HeadInterceptor reads this same map on every request.
        this.headers.clear()
        this.headers.putAll(headers)
    }

    override fun onAccessForbidden() {
        // 确保线程安全
        authCallback?.let {
            // Locking on okHttpClient serializes callbacks coming from concurrent requests; with
            // no callback registered the event is dropped.
            synchronized(okHttpClient){
                it.onAccessForbidden()
            }
        }
    }

    override fun onAuthError() {
        // 确保线程安全
        authCallback?.let {
            synchronized(okHttpClient){
                it.onAuthError()
            }
        }
    }


    // 回调
    private var authCallback: AuthCallback? = null
    fun setAuthCallback(authCallback: AuthCallback){
        this.authCallback = authCallback
    }


    /**
     * All four limits are in seconds and are applied in init; the call timeout caps a whole call,
     * from connecting to reading the body, at 20 s.
     */
    companion object {
        // 设网络连接超时时长
        const val CONNECT_TIME_OUT  = 20L
        // 设网络读取超时时长
        const val READ_TIME_OUT  = 20L
        // 设网络写入超时时长
        const val WRITE_TIME_OUT  = 20L
        // 设网络请求超时时长
        const val CALL_TIME_OUT  = 20L
        /**
         * The instance is built on first access with synchronized initialization, so concurrent
         * first callers get the same instance.
         */
        val owner: RetrofitClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitClient()
        }

        const val IS_LOGGING :Boolean = true

    }
}
