/*
 * Re-authenticates the stored current Gmail account in a dimmed full-screen window that can appear
 * over the lock screen. onCreate first tries a silent sign-in. If that succeeds,
 * handleSignedInAccount turns the Google account into an Account, fetches a token and saves it; if
 * it fails, launchSignInIntent revokes the token and opens the interactive Google sign-in through
 * signInLauncher. That screen's result comes back through onSignInResult into the same
 * handleSignedInAccount path. completeSignIn and showSignInFailed both close the activity, and
 * retryAllowed limits the token-failure fallback to one interactive attempt.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.core.adslib.sdk.FirebaseTracking
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.dorrora.quicklogin.emailonline.notification.NotificationBuilder
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.mail.AuthenticationFailedException
import kotlin.jvm.JvmField

class ReSignInActivity : BaseActivity() {

    /**
     * Holds the window attributes only between reading and writing them back in configureWindow.
     */
    private var windowParams: WindowManager.LayoutParams? = null
    private var unbinder: Unbinder? = null
    private var signInLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True until the first error in the token-and-save chain. Once it is cleared, a later error is
     * reported as a failure instead of reopening the sign-in screen, so at most one interactive
     * retry happens per activity instance.
     */
    private var retryAllowed = true

    /**
     * Set by ButterKnife.bind in onCreate and cleared by unbind, which is why every access uses
     * the safe-call operator.
     */
    @BindView(R.id.signingInView)
    @JvmField
    var signingInView: SplashScreenView? = null

    /**
     * The flags let the window show above the keyguard, wake the screen and keep it on.
     * NOT_TOUCH_MODAL passes outside touches to windows behind, while
     * setFinishOnTouchOutside(false) keeps this activity open. Width and height of -1 are
     * MATCH_PARENT, and the 0.5 dim darkens what lies behind.
     */
    private fun configureWindow() {
        window?.addFlags(
            (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        )
        setFinishOnTouchOutside(false)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        windowParams = window?.attributes
        windowParams?.gravity = Gravity.CENTER
        windowParams?.width = -1
        windowParams?.height = -1
        windowParams?.dimAmount = 0.5f
        window.attributes = windowParams
    }

    /**
     * Copies the Google profile into a new Account of type 1 with an empty password. The photo URL
     * goes through a string template, so a missing URL becomes the text null. The token from
     * createCredentialObservable is stored on the account before saveAccount persists it; the work
     * runs on the io scheduler and the callbacks run on the main thread.
     */
    private fun handleSignedInAccount(b: GoogleSignInAccount) {
        FirebaseTracking.logEvent2("scr_re_sign_in_gmail_task_success")
        try {
            showSigningIn(true)
            val account = Account()
            account.accountType = 1
            account.accountEmail = b.email
            account.password = ""
            account.thumbnailUrl = "${b.photoUrl}"
            account.firstName = b.givenName
            account.fullName = b.displayName
            account.lastName = b.familyName
            // The surrounding try only covers building and subscribing; errors raised inside the
            // chain arrive in onError, not in the catch.
            GmailHelper.getInstance().createCredentialObservable(this, b)
                    .flatMap { token ->
                        FirebaseTracking.logEvent2("scr_re_sign_in_gmail_token_success")
                        account.yandexAuthToken = token
                        JavaMailHelper.getInstance().saveAccount(account)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Account> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(account: Account) {
                            FirebaseTracking.logEvent2("scr_re_sign_in_gmail_auth_success")
                            completeSignIn(account)
                        }

                        override fun onError(e: Throwable) {
                            // On the first error, the flag is cleared before revoking so that a
                            // second failure from the relaunched flow takes the else branch. The
                            // isDestroyed check stops a late callback from launching into a
                            // finished activity. The sign-in result re-enters
                            // handleSignedInAccount through onSignInResult.
                            if (retryAllowed) {
                                retryAllowed = false
                                FirebaseTracking.logEvent2("scr_re_sign_in_gmail_retry")
                                // The interactive flow is launched here whatever revokeToken
                                // reports, unlike launchSignInIntent.
                                GmailHelper.getInstance().revokeToken(b.email!!, this@ReSignInActivity) { granted ->
                                    run {
                                        val signInClient = GmailHelper.getInstance().getSignInClient(this@ReSignInActivity, b.email!!)
                                        if (!isDestroyed) {
                                            signInLauncher?.launch(signInClient.signInIntent)
                                        }
                                    }
                                }
                            } else {
                                // Only the tracked event name depends on the exception type; all
                                // three cases record the exception and close through
                                // showSignInFailed.
                                if (e is AuthenticationFailedException) {
                                    FirebaseTracking.logEvent2("scr_re_sign_in_auth_fail")
                                } else if (e is UserRecoverableAuthIOException) {
                                    FirebaseTracking.logEvent2("scr_re_sign_in_user_recoverable")
                                } else {
                                    FirebaseTracking.logEvent2("scr_re_sign_in_some_reason_error")
                                }
                                showSignInFailed()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }

                        override fun onComplete() {
                        }
                    })
        } catch (e: Exception) {
            FirebaseTracking.logEvent2("scr_re_sign_in_gmail_some_error_2")
            showSignInFailed()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * RESULT_OK with data is parsed into an account, and an unsuccessful task counts as a failure.
     * RESULT_CANCELED shows an offline toast when there is no network, otherwise it logs a cancel
     * event, and then it finishes. Any other code, or RESULT_OK with null data, leaves the
     * activity open with nothing done.
     */
    private fun onSignInResult(result: ActivityResult?) {
        result?.let {
            if (it.resultCode == RESULT_OK && it.data != null) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                if (task.isSuccessful) {
                    // Reached only when isSuccessful is true, so getResult returns the account
                    // rather than throwing.
                    val account = task.getResult(ApiException::class.java)
                    handleSignedInAccount(account)
                } else {
                    showSignInFailed()
                }
            } else if (it.resultCode == RESULT_CANCELED) {
                if (!NetworkUtil.isOnline()) {
                    showToast(getString(R.string.offline_message_short))
                } else {
                    FirebaseTracking.logEvent2("scr_re_sign_in_gmail_task_cancel")
                }
                finish()
            }
        }
    }

    /**
     * Shows or hides the progress view, toggling visibility and the spinner together.
     */
    private fun showSigningIn(isShow: Boolean) {
        signingInView?.visibility = if (isShow) View.VISIBLE else View.GONE
        signingInView?.showProgress(isShow)
    }

    /**
     * registerForActivityResult must run here, before the activity reaches STARTED, or the
     * Activity Result API rejects the registration. signInLauncher is therefore ready before any
     * callback can launch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        setContentView(R.layout.activity_re_sign_in)
        unbinder = ButterKnife.bind(this)
        FirebaseTracking.logEvent2("scr_re_sign_in_open")
        val currentAccountEmail = AccountManager.getCurrentAccountEmail()
        signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onSignInResult)
        // Any error from the silent attempt falls back to the revoke-then-interactive path for the
        // same email.
        GmailHelper.getInstance().silentSignIn2(currentAccountEmail, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { account ->
                            try {
                                handleSignedInAccount(account)
                            } catch (e: ApiException) {
                                launchSignInIntent(currentAccountEmail)
                            }
                        },
                        {
                            launchSignInIntent(currentAccountEmail)
                        }
                )
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    /**
     * Left empty so the back key cannot close the window; only a sign-in outcome or a cancel
     * closes it.
     */
    override fun onBackPressed() {
    }

    fun showSignInFailed() {
        showSigningIn(false)
        showToast(getString(R.string.signin_with_google_failed))
        finish()
    }

    /**
     * Stores the account as current and returns the launching intent with RESULT_OK before
     * closing.
     */
    fun completeSignIn(account: Account) {
        NotificationBuilder.getInstance(this)
        showSigningIn(false)
        AccountManager.setCurrentAccount(account)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The interactive screen opens only when revokeToken reports granted. Otherwise the activity
     * finishes without setting a result, so the caller receives the default RESULT_CANCELED. If
     * launch throws IllegalStateException, the exception is recorded and the activity stays open.
     */
    private fun launchSignInIntent(currentAccount: String) {
        GmailHelper.getInstance().revokeToken(currentAccount, this) { granted ->
            if (granted) {
                val signInClient = GmailHelper.getInstance().getSignInClient(this, currentAccount)
                try {
                    signInLauncher?.launch(signInClient.signInIntent)
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                finish()
            }
        }
    }
}
