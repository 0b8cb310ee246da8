/*
 * OkHttp interceptor that sends the same request up to maxRetry times and returns the first
 * successful response. Otherwise it returns the last unsuccessful response or rethrows the caught
 * IOException.
 */
package com.velberia.ai

import com.velberia.ciba.base.utils.KLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRetry: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null
        var exception: IOException? = null

        for (i in 0 until maxRetry) {
            try {
                // Closes the previous unsuccessful response before retrying; nulling it first
                // means a throwing attempt leaves no stale response.
                response?.close()
                response = null
                response = chain.proceed(request)
                if (response.isSuccessful) {
                    return response
                }
            } catch (e: IOException) {
                exception = e
                KLog.d("RetryInterceptor " + i)

            }
        }

        // The caught exception is thrown when the last attempt received no response; otherwise
        // the last failed response is returned.
        if (response == null && exception != null) {
            throw exception
        }

        // With maxRetry 0 or below, the loop never runs and this exception is thrown.
        return response ?: throw IOException("Unknown error")
    }
}
