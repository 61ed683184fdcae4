package com.dorrora.quicklogin.emailonline.ui.signin

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.GoogleAuthAccountMapper
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Gmail sign-in: opens Google's account picker at once, turns the picked account into a mail
 * account with an OAuth token (type 1) and makes it the current account. SelectMailSignInFragment
 * starts it for a result and reads RESULT_OK as a signed-in Gmail account.
 */
open class SignInGemailActivity : BaseActivity() {

    @BindView(R.id.splash_screen_view)
    lateinit var splashScreenView: SplashScreenView

    private var unbinder: Unbinder? = null

    private var signInDisposable: Disposable? = null

    /**
     * Registered as a property initializer, so it exists before the activity is started.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onSignInResult)

    /**
     * The address to preselect in Google's picker; null lets the user choose.
     */
    protected open val preselectedEmail: String?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_gemail)
        // Binding has to come before showSplash. It fills the lateinit splashScreenView, and
        // reading that field unbound throws.
        unbinder = ButterKnife.bind(this)
        // The splash stays hidden while the picker is up. It is shown only once an account comes
        // back.
        showSplash(false)
        // After a recreation the picker's result comes back to the launcher; it is not opened
        // again.
        if (savedInstanceState == null) {
            // No picker intent means there is nothing to pick, so the screen closes with no
            // result.
            GmailHelper.getInstance().requestSignInIntent(this, preselectedEmail) { intent ->
                if (intent != null) signInLauncher.launch(intent) else finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a token or account that arrives late from reaching this finished screen.
        signInDisposable?.dispose()
        unbinder?.unbind()
    }

    @OnClick(R.id.imgBack)
    fun onBackClick() {
        finish()
    }

    /**
     * Backing out of the picker closes the screen with no result.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK || result.data == null) {
            finish()
            return
        }
        // getResult with ApiException rethrows a failed task. It is only reached after
        // isSuccessful, so here it returns the account.
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        if (task.isSuccessful) {
            signInWithGoogleAccount(task.getResult(ApiException::class.java))
        } else {
            showSignInFailed()
        }
    }

    private fun signInWithGoogleAccount(googleAccount: GoogleSignInAccount) {
        // The splash covers the screen while the token is fetched and the account is connected.
        showSplash(true)
        val account = Account()
        account.accountType = 1
        account.accountEmail = googleAccount.email
        // Token sign-in keeps no password.
        account.password = ""
        // A Google account without a photo stores an empty URL, not null.
        account.thumbnailUrl = googleAccount.photoUrl?.toString() ?: ""
        // The name parts are copied as Google gives them and may be null.
        account.firstName = googleAccount.givenName
        account.fullName = googleAccount.displayName
        account.lastName = googleAccount.familyName
        // The mapper stores the token on the account and saves it, which connects to the mailbox.
        GmailHelper.getInstance().createCredentialObservable(this, googleAccount)
            .flatMap { token -> GoogleAuthAccountMapper(account).invoke(token) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Account> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDestroy can dispose it.
                    signInDisposable = d
                }

                override fun onNext(result: Account) {
                    // The splash is hidden before onSignInSuccess finishes the screen.
                    showSplash(false)
                    onSignInSuccess(result)
                }

                // A failure in either the token fetch or the mapping ends here: a toast, then
                // finish with no RESULT_OK.
                override fun onError(e: Throwable) {
                    showSignInFailed()
                }

                override fun onComplete() {}
            })
    }

    /**
     * The account becomes current before RESULT_OK goes back, so the caller finds it stored.
     */
    protected open fun onSignInSuccess(account: Account) {
        AccountManager.setCurrentAccount(account)
        setResult(RESULT_OK)
        finish()
    }

    private fun showSignInFailed() {
        showSplash(false)
        ToastUtils.showError(R.string.signin_with_google_failed)
        finish()
    }

    private fun showSplash(isShowing: Boolean) {
        splashScreenView.visibility = if (isShowing) View.VISIBLE else View.GONE
        splashScreenView.setLoading(isShowing)
    }
}
