/*
 * Declares a Retrofit call that posts a RequestModel body to the mail completions endpoint and
 * suspends until a ResponseModel, possibly null, comes back.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.service

import com.dorrora.quicklogin.emailonline.ui.ai.model.RequestModel
import com.dorrora.quicklogin.emailonline.ui.ai.model.ResponseModel
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * Retrofit appends the package, vs and signature query values after the fixed query string
     * already in this path.
     */
    @POST("mailcompletions.php?adscontrol=6868&os=android&location=VN")
    suspend fun postMailCompletion(
        @Query("package") packageName: String,
        @Query("vs") versionCode: Int,
        @Query("signature") signature: String,
        @Body request: RequestModel
    ): ResponseModel?
}
