/*
 * Returns every response unchanged, first logging the body of successful ones to the given
 * printer, chunk by chunk. Reading goes through a peek of the body source, so the caller still
 * receives the whole body from its start.
 */
package com.quanoto.idnice.infra.network.interceptor

import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

import okio.Buffer

class StreamingHttpLoggingInterceptor(private val logPrinter: (String) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // 获取响应体并处理
        val responseBody = response.body
        if (response.isSuccessful && responseBody != null) {
            val bufferedSource = responseBody.source()

            try {
                val buffer = bufferedSource.peek()
                val contentType: MediaType? = responseBody.contentType()
                val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                val chunk = Buffer()

                // 逐块读取并打印
                while (buffer.read(chunk, 8192) != -1L) {
                    if (chunk.size > 0) {
                        // 提取数据块内容
                        val chunkString = chunk.readUtf8Line()
                        chunkString?.let {
                            // 打印块内容（带前缀）
                            logPrinter("[${request.url}] SSE Chunk: $it")
                        }
                    }
                    chunk.clear() // 清空缓冲区
                }
            } catch (e: IOException) {
                logPrinter("日志打印失败: ${e.message}")
            } finally {
                // 不关闭原始bufferedSource，由Retrofit管理
            }
        }

        return response
    }
}
