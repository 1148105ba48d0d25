/*
 * Logs each outgoing request as a curl command built from its method, URL, the headers present at
 * this point, and its body, then sends the request on unchanged. Any error while building the text
 * is printed and ignored, so a logging failure does not stop the request.
 */
package com.quanoto.idnice.infra.network.interceptor

import com.quanoto.idnice.infra.log.KLLog

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

class CurlLogInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        try {
            val curl = StringBuilder("curl -X ${request.method}").append(" \"${request.url}\"")
            val headers = request.headers
            for (i in 0 until headers.size) {
                val name = headers.name(i)
                val value = headers.value(i)
                curl.append(" -H \"$name: $value\"")
            }
            curl.append(getBodyAsString(request.body))
            KLLog.d(TAG, "curl: $curl")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return chain.proceed(request)
    }

    /**
     * Writes the body into an okio Buffer and decodes it with the content type's charset, or with
     * the platform default. For a JSON body {"a":1} it returns " -d '{"a":1}'"; with no body, or
     * when reading fails, it returns a single space.
     */
    private fun getBodyAsString(body: RequestBody?): String{
        return try{
            body?.let{
                val buf = Buffer()
                val type = it.contentType()
                var charSet: Charset? = Charset.defaultCharset()
                type?.charset(charSet)
                charSet = type?.charset(charSet) ?: charSet
                it.writeTo(buf)
                String.format(BODY_FORMAT, buf.readString(charSet!!))
            } ?: " "
        }catch (e: IOException){
            e.printStackTrace()
            KLLog.e(TAG, "reading body error: $e")
            " "
        }
    }

    companion object {
        private const val TAG = "CurlLogInterceptor"
        private const val BODY_FORMAT = " -d '%1\$s'"
    }
}
