/*
 * Wraps a multiple-account MSAL public client to get access tokens for the Outlook IMAP and SMTP
 * scopes. An interactive login, either initPublicClientApplicationAndLogin or initialize followed
 * by signIn, stores the signed-in account's id in EmailSharedPreference.accountId. Later,
 * acquireTokenSilentAsync builds a fresh client, finds that account and refreshes a token without
 * UI, and signOut removes the same account. The application field is shared state: initialize and
 * initPublicClientApplicationAndLogin set it, while signIn and the one-argument loadAccount read
 * it. Those two methods therefore return null or an empty list until an initialize callback has
 * run.
 */
package com.dorrora.quicklogin.emailonline.data.javamail.microsoft

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.dorrora.quicklogin.emailonline.utils.isNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only through the companion object, which is handed
 * this constructor as ::MicrosoftMailHelper.
 */
class MicrosoftMailHelper private constructor(val context: Context) {
    /**
     * Receives the result of initPublicClientApplicationAndLogin: an app Account built from the
     * MSAL result, a user cancel, or a wrapped MSAL or null-result failure.
     */
    interface ActionTokenListener {
        fun onSuccess(account: Account)
        fun onCancel()
        fun onFailure(error: Exception)
    }

    /**
     * Receives the result of the silent-token path. onSuccess gets the raw access token. onError2
     * gets a message, which is empty when no matching account is found or when MSAL reports a
     * cancel.
     */
    interface CallBack {
        fun onSuccess(data: String)
        fun onError2(mess: String?)
    }
    /**
     * Stays null until the creation callback of initialize or initPublicClientApplicationAndLogin
     * runs. acquireTokenSilentAsync and signOut build their own client and never read it.
     */
    private var application: IMultipleAccountPublicClientApplication? = null
    /**
     * Both scopes are requested together on the interactive and the silent path, so a single token
     * serves both IMAP access and SMTP sending.
     */
    val scopes = listOf(
        "https://outlook.office.com/IMAP.AccessAsUser.All",
        "https://outlook.office.com/SMTP.Send",
    )
    /**
     * Builds a new client on every call and finds the account in two ways: by the stored id if
     * there is one, otherwise by matching the current account email among the cached accounts.
     */
    fun acquireTokenSilentAsync(callBack: CallBack) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config_multiple_account,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication?) {

                    if (application == null) {
                        callBack.onError2("IMultipleAccountPublicClientApplication null")
                        return
                    }
                    val userId = EmailSharedPreference.accountId
                    LogUtils.log("acquireTokenSilentAsync", "userId", userId)
                    // An empty stored id means no login has saved one in this helper, so the code
                    // falls back to searching the cached accounts.
                    if (userId.isNotEmpty()) {
                        application.getAccount(
                            userId,
                            object : IMultipleAccountPublicClientApplication.GetAccountCallback {
                                override fun onError(exception: MsalException?) {
                                    callBack.onError2(exception?.message ?: "")
                                }

                                override fun onTaskCompleted(account: IAccount?) {
                                    if (account != null) {
                                        getTokenSilent(application, account, callBack)
                                    } else {

                                        // The id was stored but MSAL has no cached account for it,
                                        // for example after the account was removed, so the caller
                                        // gets an empty error message.
                                        callBack.onError2("")
                                    }
                                }
                            })
                    } else {

                        loadAccount(application) { accounts ->
                            if (accounts.isEmpty()) {
                                callBack.onError2("")
                            } else {
                                val account =
                                    accounts.firstOrNull { it.username == AccountManager.getCurrentAccountEmail() }
                                if (account != null) {
                                    // The id is saved before the token request, so it stays even
                                    // if the silent request then fails.
                                    EmailSharedPreference.accountId = account.id
                                    getTokenSilent(application, account, callBack)
                                } else {
                                    callBack.onError2("")
                                }
                            }
                        }
                    }
                }

                // Client creation failed; nothing else runs on this path.
                override fun onError(exception: MsalException?) {
                    callBack.onError2(exception?.message ?: "")
                    return
                }

            })

    }


    /**
     * The authority comes from the account itself, so the silent request goes to the same
     * authority the account signed in with.
     */
    fun getTokenSilent(
        application: IMultipleAccountPublicClientApplication, account: IAccount,
        callBack: CallBack
    ) {
        application.acquireTokenSilentAsync(
            AcquireTokenSilentParameters.Builder()
                .forAccount(account)
                .fromAuthority(account.authority)
                .withScopes(scopes)
                .withCallback(object : AuthenticationCallback {
                    override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                        // A null result is reported as the error text "Result null" rather than as
                        // an empty token.
                        if (authenticationResult != null) callBack.onSuccess(authenticationResult.accessToken) else callBack.onError2("Result null")
                    }

                    override fun onCancel() {
                        // CallBack has no cancel method, so a cancel arrives as an error with an
                        // empty message.
                        callBack.onError2("")
                    }

                    override fun onError(exception: MsalException?) {
                        // Unlike the other error paths, this message may be null.
                        callBack.onError2(exception?.message)
                    }

                })
                .build()
        )
    }

    /**
     * Init PublicClient Application then call login interactive
     *
     * @param activity
     */
    fun initPublicClientApplicationAndLogin(activity: Activity, callBack: ActionTokenListener) {

        // Uses the Activity as context and the same raw config as the other methods, stores the
        // client in the application field, then starts interactive login on it.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            activity,
            R.raw.auth_config_multiple_account,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(result: IMultipleAccountPublicClientApplication?) {

                    application = result
                    var /* Call acquire token interactive */
                        acquireTokenParams =
                        AcquireTokenParameters.Builder()
                            .startAuthorizationFromActivity(activity)
                            .withScopes(scopes)
                            .withCallback(object : AuthenticationCallback {
                                override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                                    /* Successfully got a token, build the account from it */


                                    if (authenticationResult.isNull()) {
                                        callBack.onFailure(Exception(activity.getString(R.string.result_null)))
                                        return
                                    }

                                    var email: String? = authenticationResult!!.account.username
                                    // Stored so that acquireTokenSilentAsync and signOut find this
                                    // account later.
                                    EmailSharedPreference.accountId = authenticationResult.account.id
                                    var fullName: String? = ""
                                    var givenName: String? = ""
                                    var familyName: String? = ""
                                    val claims = authenticationResult.account.claims
                                    // With no claims map, all three name fields stay "" and the
                                    // email stays as the username gave it.
                                    if (claims != null) {
                                        // Fall back to the token claims when the username is missing
                                        if (email.isNullOrEmpty()) {
                                            email = claims["email"]?.let { it as String }
                                        }
                                        if (email.isNullOrEmpty()) {
                                            email = claims["preferred_username"]?.let { it as String }
                                        }
                                        fullName = claims["name"]?.let { it as String }
                                        givenName = claims["given_name"]?.let { it as String }
                                        familyName = claims["family_name"]?.let { it as String }
                                    }
                                    val accessToken = authenticationResult.accessToken
                                    // The access token is stored in yandexAuthToken. Password and
                                    // thumbnail are left empty, and any missing name claim becomes
                                    // "".
                                    val account = Account()
                                    account.accountType = 2
                                    account.accountEmail = email
                                    account.password = ""
                                    account.thumbnailUrl = ""
                                    account.firstName = familyName ?: ""
                                    account.fullName = fullName ?: ""
                                    account.lastName = givenName ?: ""
                                    account.yandexAuthToken = accessToken
                                    callBack.onSuccess(account)
                                }

                                override fun onError(exception: MsalException?) {
                                    /* Failed to acquireToken */
                                    callBack.onFailure(Exception(exception))

                                }

                                override fun onCancel() {
                                    /* User canceled the authentication */
                                    callBack.onCancel()

                                }
                            }).build()
                    // The token request is made only when creation gave a client. The parameters
                    // above are built either way.
                    if (result != null) {
                        result.acquireToken(acquireTokenParams)
                    }
                }

                // A creation failure is wrapped in a plain Exception and passed to the caller.
                override fun onError(exception: MsalException?) {

                    callBack.onFailure(Exception(exception))
                }
            })

    }

    /**
     * An MSAL error is logged and turned into an empty list, so callers cannot tell a failure from
     * having no cached accounts.
     */
    fun loadAccount(mMultipleAccountApp: IMultipleAccountPublicClientApplication, getAccountTask:(List<IAccount>)->Unit) {
        mMultipleAccountApp.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
            override fun onTaskCompleted(result: List<IAccount>) {
                getAccountTask(result)

            }
            override fun onError(exception: MsalException?) {
                LogUtils.log(tag, "loadAccount", exception!!)
                getAccountTask(emptyList())

            }
        })
    }
    private val tag = "MicrosoftMailHelper"
    /**
     * Runs on an IO coroutine because it uses the blocking creation overload, which takes no
     * listener. The returned Job lets the caller wait for or cancel it.
     */
    fun signOut( removeAccountCallback: IMultipleAccountPublicClientApplication.RemoveAccountCallback): Job {
        return CoroutineScope(Dispatchers.IO).launch {
                    val application = withContext(Dispatchers.IO){PublicClientApplication.createMultipleAccountPublicClientApplication(
                        context,
                        R.raw.auth_config_multiple_account
                    )}
                    // With no stored id, the coroutine ends without ever calling
                    // removeAccountCallback.
                    if (EmailSharedPreference.accountId.isEmpty()) {
                        return@launch
                    }
                    application.getAccount(
                        EmailSharedPreference.accountId,
                        object : IMultipleAccountPublicClientApplication.GetAccountCallback {
                            override fun onError(exception: MsalException?) {
                                LogUtils.log(tag, "loadAccount", exception!!)

                            }

                            // The result of the removal, success or error, reaches the caller only
                            // through removeAccountCallback.
                            override fun onTaskCompleted(account: IAccount?) {
                                application.removeAccount(account,removeAccountCallback)



                            }
                        })

        }

    }

    /**
     * Builds the MSAL application kept for signIn and loadAccount. The callback tells whether it
     * was built.
     */
    fun initialize(onInitialized: (Boolean) -> Unit) {
        // Builds the client from the application context held by this helper, not from an
        // Activity. signIn then supplies the Activity when it runs.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config_multiple_account,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(result: IMultipleAccountPublicClientApplication?) {
                    application = result
                    // The field is assigned even when the result is null, so a failed creation
                    // clears any earlier client.
                    onInitialized(result != null)
                }

                override fun onError(exception: MsalException?) {
                    LogUtils.log(tag, "initialize", exception)
                    onInitialized(false)
                }
            })
    }

    /**
     * Interactive login on the application built by initialize. The callback gets the MSAL result,
     * or null on error, on cancel, or when no application has been built.
     */
    fun signIn(activity: Activity, onResult: (IAuthenticationResult?) -> Unit) {
        // The field is copied to a local so that the null check holds for the whole call.
        val app = application
        if (app == null) {
            onResult(null)
            return
        }
        app.acquireToken(
            AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(activity)
                .withScopes(scopes)
                .withCallback(object : AuthenticationCallback {
                    override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                        // The account id is stored as in initPublicClientApplicationAndLogin, so
                        // acquireTokenSilentAsync and signOut find this account.
                        if (authenticationResult != null) {
                            // The id is saved only for a non-null result. The callback receives
                            // the result either way.
                            EmailSharedPreference.accountId = authenticationResult.account.id
                        }
                        onResult(authenticationResult)
                    }

                    override fun onError(exception: MsalException?) {
                        LogUtils.log(tag, "signIn", exception)
                        // Errors and cancels both arrive as null, so the caller cannot tell them
                        // apart.
                        onResult(null)
                    }

                    override fun onCancel() {
                        onResult(null)
                    }
                }).build()
        )
    }

    /**
     * Loads the accounts of the application built by initialize; with none built the callback
     * gets an empty list.
     */
    fun loadAccount(getAccountTask: (List<IAccount>) -> Unit) {
        // The field is copied to a local before the check, as in signIn.
        val app = application
        if (app == null) {
            getAccountTask(emptyList())
            return
        }
        // Delegates to the two-argument overload, so an MSAL error also ends as an empty list.
        loadAccount(app, getAccountTask)
    }


    /**
     * The companion extends MicrosoftSingleton and is the only way to obtain an instance, since
     * the constructor is private.
     */
    companion object : MicrosoftSingleton<MicrosoftMailHelper, Context>(::MicrosoftMailHelper)
}
