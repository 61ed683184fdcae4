package com.dorrora.quicklogin.emailonline.ui.ai.service

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService for the AI endpoint. The base URL is a setting: the system property
 * "ai.base.url" when set, else the default below; it is read on each call, so a run can point it
 * at another host at any time.
 */
object RetrofitProvider {
    const val BASE_URL_PROPERTY = "ai.base.url"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8787/"

    fun apiService(): ApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
