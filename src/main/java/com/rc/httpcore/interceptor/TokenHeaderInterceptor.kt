package com.rc.httpcore.interceptor

import com.rc.httpcore.HttpClient
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the login token ("Authorization: Bearer <token>") and the app version name ("VName"), and
 * reports an HTTP 401 answer as an expired token.
 */
class TokenHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = HttpClient.getToken()
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        HttpClient.getVName()?.let { builder.header("VName", it) }
        val response = chain.proceed(builder.build())
        if (response.code() == 401) {
            HttpClient.notifyTokenExpired()
        }
        return response
    }
}
