/*
 * Runs a Microsoft sign-in as soon as the activity opens and turns the result into the current
 * account. onCreate shows a loading dialog and initializes the helper, then calls login after a
 * short delay. login either finishes the activity when there is no result or hands the result to
 * processAuthResult. processAuthResult builds an Account from the token's claims and passes it
 * with the access token to AccountService.signInWithToken on an IO thread. Success stores the
 * account as current, returns RESULT_OK and finishes; failure shows an error toast. The
 * subscription is kept in signInDisposable so onDestroy can dispose it along with the ButterKnife
 * bindings.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.microsoft.identity.client.IAuthenticationResult
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.AccountService
import com.dorrora.quicklogin.emailonline.data.javamail.microsoft.MicrosoftMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import com.dorrora.quicklogin.emailonline.helpers.EmailEmptyChecker
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignInMicrosoftMailActivity : BaseActivity() {

    lateinit var butterKnife: Unbinder

    @BindView(R.id.view_loading)
    lateinit var viewLoading: SplashScreenView

    /**
     * Set in onSubscribe and disposed in onDestroy, which stops a pending sign-in from calling
     * back into a destroyed activity.
     */
    private var signInDisposable: Disposable? = null

    /**
     * Returns without work when there is no result, or when the account has no claims map.
     */
    private fun processAuthResult(authenticationResult: IAuthenticationResult?) {
        if (authenticationResult == null) return
        showLoading(true)
        val claims = authenticationResult.account.claims ?: return
        var email = claims["email"] as String?
        if (EmailEmptyChecker.isEmpty(email)) {
            email = claims["preferred_username"] as String?
        }
        val name = claims["name"] as String?
        val givenName = claims["given_name"] as String?
        val familyName = claims["family_name"] as String?
        val accessToken = authenticationResult.accessToken
        // Missing name claims become empty strings, and the password stays empty because the
        // access token is what goes to signInWithToken.
        val account = Account().apply {
            accountType = 2
            accountEmail = email
            password = ""
            thumbnailUrl = ""
            firstName = givenName ?: ""
            fullName = name ?: ""
            lastName = familyName ?: ""
        }
        // The sign-in runs on the IO scheduler, and callbacks come back on the main thread so the
        // observer can touch views.
        AccountService.getInstance()
            .signInWithToken(email, accessToken, 2, account)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Account> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    signInDisposable = d
                }
                override fun onNext(account: Account) {
                    // loadAccount is started with an empty callback, and the account is stored
                    // without waiting for it.
                    MicrosoftMailHelper.getInstance(this@SignInMicrosoftMailActivity)
                        .loadAccount {}
                    onSignInSuccess(account)
                    showLoading(false)
                }

                override fun onError(e: Throwable) {
                    // Errors only show the toast and hide the loading view, so the activity stays
                    // open.
                    showSignInError()
                }
            })
    }

    fun showSignInError() {
        ToastUtils.showError(R.string.sign_in_google_error)
        showLoading(false)
    }

    fun onSignInSuccess(account: Account) {
        LogUtils.info("SignInActivity", "onSignInSuccess")
        AccountManager.setCurrentAccount(account)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Both the visibility and the view's own loading state follow the flag.
     */
    fun showLoading(visible: Boolean) {
        viewLoading.visibility = if (visible) View.VISIBLE else View.GONE
        viewLoading.setLoading(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signin_microsoft_mail)
        // Binding must come after setContentView so that viewLoading resolves to the inflated
        // view.
        butterKnife = ButterKnife.bind(this)
        showLoadingDialog(getString(R.string.txt_msloading))
        MicrosoftMailHelper.getInstance(this).initialize {}
        // The 500 ms wait gives initialize time to start before a token is requested; the scope is
        // not tied to this activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            login()
        }
    }

    override fun onDestroy() {
        signInDisposable?.dispose()
        butterKnife.unbind()
        super.onDestroy()
    }

    /**
     * A null result finishes without calling setResult, so the caller gets the default canceled
     * result.
     */
    private fun login() {
        MicrosoftMailHelper.getInstance(this).signIn(this) { it ->
            if (it != null) {
                processAuthResult(it)
                // processAuthResult has already shown its own loading view, so the dialog from
                // onCreate is hidden once the token request has been handed off.
                hideLoadingDialog()
            } else {
                finish()
            }
        }
    }
}
