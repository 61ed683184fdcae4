/*
 * Wraps Google Sign-In and OAuth token retrieval for the full mail scope. requestSignInIntent
 * supplies an Intent for interactive sign-in, and silentSignIn2 emits an already-authorised
 * account. createCredentialObservable turns that account into an access token, fetched on an io
 * thread and delivered on the main thread. signOut, requestSignInIntent and revokeToken each
 * replace the shared signInClient with one built for the given account before using it.
 * getSignInClient returns a fresh client without storing it.
 */
package com.dorrora.quicklogin.emailonline.data.javamail

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.util.ExponentialBackOff
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GmailHelper {
    /**
     * The companion inherits getInstance, so GmailHelper.getInstance() returns one lazily built
     * shared helper.
     */
    companion object : GmailSingleton<GmailHelper>({ GmailHelper() })

    /**
     * buildSignInOptions uses only the first entry; usingOAuth2 receives the whole list.
     */
    private val scopes = listOf("https://mail.google.com/")
    private var signInClient: GoogleSignInClient? = null
    private val intervalMillis: Long = 30 * 60 * 1000

    fun isCacheExpired(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The boundary is inclusive: with a last sign-in at 1,000,000 ms and the 1,800,000 ms
        // interval, the cache counts as expired from 2,800,000 ms onward.
        return (EmailSharedPreference.lastTimeGmailSignIn + intervalMillis) <= currentTimeMillis
    }

    fun signOut(context: Context, email: String, result: (success: Boolean) -> Unit) {
        signInClient = GoogleSignIn.getClient(context, buildSignInOptions(email))
        signInClient?.let { client ->
            client.signOut()?.apply {
                // Exactly one listener fires: it reports true on success, or logs the error and
                // reports false on failure.
                addOnSuccessListener { result(true) }?.addOnFailureListener { error ->
                    LogUtils.error("getSignInIntent", error.message ?: "")
                    result(false)
                }
            }
        }
    }

    fun buildSignInOptions(username: String? = null): GoogleSignInOptions {
        // With a username, the options name that account; otherwise only the scope and email are
        // requested.
        return username?.let {
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(
                Scope(scopes[0])
            ).setAccountName(it).requestEmail().build()
        } ?: GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(scopes[0])).requestEmail().build()
    }

    fun silentSignIn2(email: String, context: Context) = Observable.create<GoogleSignInAccount> { emitter ->
        with(getSignInClient(context, email)) {
            // getResult is reached only for a successful task, so it returns the account instead
            // of throwing ApiException. A failure emits a generic error through tryOnError, which
            // does nothing once the subscriber has disposed.
            silentSignIn().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    emitter.onNext(task.getResult(ApiException::class.java))
                } else
                    emitter.tryOnError(Exception())
            }
        }
    }

    fun getSignInClient(context: Context, email: String): GoogleSignInClient {
        return GoogleSignIn.getClient(context, buildSignInOptions(email))
    }

    fun requestSignInIntent(
        context: Context,
        oldEmail: String? = null,
        signInIntent: (Intent?) -> Unit
    ) {
        signInClient = GoogleSignIn.getClient(context, buildSignInOptions(oldEmail))
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
        // When an account is already signed in, the client is signed out first and the intent is
        // handed over after either outcome; otherwise it is handed over at once.
        if (lastSignedInAccount != null) {
            signInClient?.run {
                signOut()?.apply {
                    addOnSuccessListener { signInIntent(signInClient?.signInIntent) }?.addOnFailureListener { error ->
                        LogUtils.error("getSignInIntent", error.message ?: "")
                        signInIntent(signInClient?.signInIntent)
                    }
                }
            }
        } else
            signInIntent(signInClient?.signInIntent)
    }

    fun createCredentialObservable(
        context: Context,
        account: GoogleSignInAccount
    ): Observable<String> {
        return Observable.create<String> { emitter: ObservableEmitter<String> ->
            try {
                val credential = GoogleAccountCredential.usingOAuth2(context, scopes).setBackOff(ExponentialBackOff())
                credential.setSelectedAccount(account.account)

                // getToken blocks on the network, which is why the chain subscribes on the io
                // scheduler.
                emitter.onNext(credential.token)
            } catch (e: UserRecoverableAuthException) {
                // Recovery needs user consent. With an Activity, the consent screen is launched
                // with request code 100; either way the stream completes without emitting a token.
                if (context is Activity)
                    context.startActivityForResult(e.intent, 100)
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.tryOnError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun revokeToken(email: String, context: Activity, result: (status: Boolean) -> Unit = {}) {
        try {
            signInClient = GoogleSignIn.getClient(context, buildSignInOptions(email))
            signInClient?.run {
                revokeAccess()?.apply {
                    // The listeners report the revoke outcome. The catches below only see
                    // exceptions thrown synchronously while building the client or starting the
                    // revoke.
                    addOnSuccessListener { result(true) }?.addOnFailureListener { result(false) }
                }
            }
        } catch (e: UserRecoverableAuthIOException) {
            result(true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            result(false)
        }
    }
}
