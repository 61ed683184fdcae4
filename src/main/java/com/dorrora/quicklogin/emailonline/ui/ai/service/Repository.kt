/*
 * Sends chat-completion requests to a remote service and turns the replies into ResultAI values
 * delivered as cold Flows. Each public method builds a flow that gets the service from
 * RetrofitProvider and posts one or two RequestModel payloads with the package name, the number
 * 159 and the signature hash. It then reads the first choice's message content from each reply.
 * Exceptions thrown inside the flow become an ERROR result, and the work runs on Dispatchers.IO.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.service

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorrora.quicklogin.emailonline.ui.ai.model.RequestModel
import com.dorrora.quicklogin.emailonline.ui.ai.model.ResultAI
import com.dorrora.quicklogin.emailonline.ui.ai.model.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class Repository {

    // hashCode() of the last signature the package is signed with, or "" on failure.
    private fun computeSignatureHash(context: Context): String {
        return try {
            val packageInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Starting empty means a package with no signatures yields "".
            var signatureHash = ""
            // Each pass overwrites the value, so only the last signature's hash survives.
            for (signature in packageInfo.signatures) {
                signatureHash = signature.hashCode().toString()
            }
            signatureHash
        } catch (e: Exception) {
            // Failure does not throw here, so requests still go out with an empty hash.
            e.printStackTrace()
            ""
        }
    }

    suspend fun getResponse(
        context: Context,
        requestModelSubject: RequestModel,
        requestModelBody: RequestModel,
        prompt: String
    ): Flow<ResultAI> {
        return flow {
            val apiService = RetrofitProvider.apiService()
            // The two calls run one after the other: the body request starts only after the
            // subject reply arrives.
            val responseSubject =
                apiService.postMailCompletion(context.packageName, 159, computeSignatureHash(context), requestModelSubject)
            // If choices is non-null but empty, get(0) throws, and the catch below turns that into
            // an ERROR result.
            val textSMS = responseSubject?.choices?.get(0)?.message?.content ?: ""
            val responseBody =
                apiService.postMailCompletion(context.packageName, 159, computeSignatureHash(context), requestModelBody)
            val textEmail = responseBody?.choices?.get(0)?.message?.content ?: ""
            // For example, "Hi\nthere" becomes "Hithere".
            val resultSMS = textSMS.replace("\n", "")
            // The body text may be empty and the result is still SUCCESS.
            if (resultSMS.isNotEmpty() && textSMS.isNotEmpty()) {
                emit(ResultAI(prompt, resultSMS, textEmail, Type.SUCCESS))
            } else {
                emit(ResultAI("", "", "", Type.ERROR))
            }
        }.catch {
            // This replaces any upstream exception, including network failures, with a blank ERROR
            // result.
            emit(ResultAI("", "", "", Type.ERROR))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun requestModelAI(context: Context, requestModelSubject: RequestModel): Flow<ResultAI> {
        return flow {
            val apiService = RetrofitProvider.apiService()
            val responseSubject =
                apiService.postMailCompletion(context.packageName, 159, computeSignatureHash(context), requestModelSubject)
            val textSMS = responseSubject?.choices?.get(0)?.message?.content ?: ""
            if (textSMS.isNotEmpty()) {
                // The single reply goes in the third field, with the first two left blank.
                emit(ResultAI("", "", textSMS, Type.SUCCESS))
            } else {
                emit(ResultAI("", "", "", Type.ERROR))
            }
        }.catch {
            emit(ResultAI("", "", "", Type.ERROR))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun translateEmail(
        context: Context,
        subjectRequest: RequestModel,
        bodyRequest: RequestModel
    ): Flow<ResultAI> {
        return flow {
            val apiService = RetrofitProvider.apiService()
            val responseSubject =
                apiService.postMailCompletion(context.packageName, 159, computeSignatureHash(context), subjectRequest)
            val responseBody =
                apiService.postMailCompletion(context.packageName, 159, computeSignatureHash(context), bodyRequest)
            val subject = responseSubject?.choices?.get(0)?.message?.content ?: ""
            val body = responseBody?.choices?.get(0)?.message?.content ?: ""
            // Unlike getResponse, both the subject and the body must be non-empty for SUCCESS.
            if (subject.isNotEmpty() && body.isNotEmpty()) {
                emit(ResultAI("", subject, body, Type.SUCCESS))
            } else {
                emit(ResultAI("", "", "", Type.ERROR))
            }
        }.catch {
            emit(ResultAI("", "", "", Type.ERROR))
        }.flowOn(Dispatchers.IO)
    }

}
