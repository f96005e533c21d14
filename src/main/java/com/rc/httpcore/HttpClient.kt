package com.rc.httpcore

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.rc.httpcore.interceptor.TokenHeaderInterceptor
import okhttp3.OkHttpClient

/**
 * Holds the login token, the app version name and the OkHttpClient every request goes through.
 */
object HttpClient {

    const val ACTION_TOKEN_EXPIRED = "com.rc.core.token_expired"

    private var sContext: Context? = null

    @Volatile
    private var sToken: String? = null

    @Volatile
    private var sVName: String? = null

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(TokenHeaderInterceptor())
            .build()
    }

    fun init(context: Context) {
        sContext = context.applicationContext
    }

    fun setToken(token: String?) {
        sToken = token
    }

    fun getToken(): String? = sToken

    fun setVName(vName: String) {
        sVName = vName
    }

    fun getVName(): String? = sVName

    /**
     * Tells the app that the backend no longer accepts the token.
     */
    fun notifyTokenExpired() {
        val context = sContext ?: return
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_TOKEN_EXPIRED))
    }
}
