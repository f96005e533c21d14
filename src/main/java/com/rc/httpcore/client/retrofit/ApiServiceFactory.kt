package com.rc.httpcore.client.retrofit

import com.rc.httpcore.HttpClient
import com.rc.httpcore.HttpConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService against the current base URL. The call adapter runs each call
 * synchronously on the subscribing thread, so zipped calls run one after the other.
 */
fun createApiService(): ApiService {
    return Retrofit.Builder()
        .baseUrl(HttpConfig.API_BASE_URL)
        .client(HttpClient.okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
}
