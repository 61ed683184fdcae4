package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.adslib.sdk.FirebaseTracking
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper
import com.dorrora.quicklogin.emailonline.data.javamail.microsoft.MicrosoftMailHelper
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.notification.ReminderWorker
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.signin.SelectMailSignInFragment
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInManualFragment
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInWithPasswordFragment
import com.dorrora.quicklogin.emailonline.utils.SettingsChecker
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Sign-in home. Hosts the mail selector and the sign-in forms in frm_container, runs the Google
 * and Microsoft sign-in itself, and opens the main screen once an account is signed in.
 */
class SignInActivity : BaseActivity(), ActionChangeSignInInListener {

    /**
     * Registered while the activity is constructed, so the Google handlers can launch through it
     * at any time later.
     */
    val signInLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onSignInResult)

    /**
     * Set in setupGmailAccounts from onCreate; the back stack listener reads it, so it must exist
     * before that listener is added.
     */
    private lateinit var rvGmailAccounts: RecyclerView
    private lateinit var gmailAccountAdapter: GmailAccountAdapter
    private var deviceAccounts: List<android.accounts.Account> = emptyList()
    private var firstUserOpenApp = false

    /**
     * Allows one interactive retry after a token or save failure; the next failure is reported.
     */
    private var retryAllowed = true
    /**
     * Set when the token request starts. onNext logs the wait, e.g. started at 1000 ms and done at
     * 3500 ms gives 2500.
     */
    private var googleSignInStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        // The reminder is scheduled only when SettingsChecker reports that the auto-manager
        // warning applies to this device.
        if (SettingsChecker.shouldShowAutomanagerWarning(this)) {
            ReminderWorker.scheduleReminder(applicationContext)
        }
        // False when the extra is absent.
        firstUserOpenApp = intent.getBooleanExtra(SelectMailSignInFragment.EXTRA_FIRST_USER_OPEN_APP, false)
        // Must run before the back stack listener below is added, because that listener touches
        // rvGmailAccounts.
        setupGmailAccounts()

        // After recreation the fragment manager restores the selector itself.
        if (savedInstanceState == null) {
            addFragment(R.id.frm_container, SelectMailSignInFragment.newInstance(firstUserOpenApp))
        }
        // The device accounts belong to the selector; a form on top of it hides them.
        supportFragmentManager.addOnBackStackChangedListener { updateGmailAccountsVisibility() }
    }

    private fun setupGmailAccounts() {
        rvGmailAccounts = findViewById(R.id.rv_gmail_accounts)
        gmailAccountAdapter = GmailAccountAdapter(this, GmailAccountDiff)
        // The row puts its account in the view's tag.
        gmailAccountAdapter.clickListener = View.OnClickListener { view ->
            loginGmail((view.tag as android.accounts.Account).name)
        }
        rvGmailAccounts.layoutManager = LinearLayoutManager(this)
        rvGmailAccounts.adapter = gmailAccountAdapter
        // Google accounts known to the device; an empty list keeps the row list hidden.
        deviceAccounts = android.accounts.AccountManager.get(this).getAccountsByType("com.google").toList()
        gmailAccountAdapter.submitList(deviceAccounts)
        updateGmailAccountsVisibility()
    }

    private fun updateGmailAccountsVisibility() {
        // Shown only over the bare selector, e.g. two accounts with one form on the back stack
        // stay hidden.
        val show = deviceAccounts.isNotEmpty() && supportFragmentManager.backStackEntryCount == 0
        rvGmailAccounts.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Google sign-in: without an email the account picker opens, with one that account is
     * preselected.
     */
    fun loginGmail(email: String? = null) {
        // Every new sign-in starts with its one retry available again.
        retryAllowed = true
        if (email == null) {
            GmailHelper.getInstance().requestSignInIntent(this, null, EventLoginGmailFirstIntentHandler(this))
        } else {
            GmailHelper.getInstance().requestSignInIntent(this, email, EventLoginGmailSecondIntentHandler(this))
        }
    }

    /**
     * Microsoft sign-in; MicrosoftLoginTokenListener saves the account and reports back here.
     */
    fun loginMicrosoft() {
        // The loading dialog stays up until the listener reports back or closes it.
        showProgress(true)
        MicrosoftMailHelper.getInstance(this).initPublicClientApplicationAndLogin(this, MicrosoftLoginTokenListener(this))
    }

    /**
     * A cancelled Google screen is only logged; a failed one is reported as a Google failure.
     */
    private fun onSignInResult(result: ActivityResult) {
        // Any other result, including RESULT_OK without data, counts as a cancel.
        if (result.resultCode == RESULT_OK && result.data != null) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            if (task.isSuccessful) {
                // isSuccessful was checked, so getResult returns the account instead of throwing.
                handleGoogleAccount(task.getResult(ApiException::class.java))
            } else {
                // Type 1 is the Google mail type, the same value set as accountType below.
                onSignInFailed(1, R.string.signin_with_google_failed)
            }
        } else {
            FirebaseTracking.logEvent2("scr_login_gmail_cancel")
        }
    }

    private fun handleGoogleAccount(acct: GoogleSignInAccount) {
        showProgress(true)
        googleSignInStartTime = System.currentTimeMillis()
        val account = Account()
        account.accountType = 1
        account.accountEmail = acct.email
        // A Google account keeps no password; the credential comes from
        // createCredentialObservable.
        account.password = ""
        // A missing photo gives an empty string, not null.
        account.thumbnailUrl = acct.photoUrl?.toString() ?: ""
        account.firstName = acct.givenName
        account.fullName = acct.displayName
        account.lastName = acct.familyName
        // The token arrives on the main thread; saving signs in over IMAP, so it runs on io.
        GmailHelper.getInstance().createCredentialObservable(this, acct)
            .observeOn(Schedulers.io())
            .flatMap(GoogleAuthAccountMapper(account))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Account> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(signedIn: Account) {
                    FirebaseTracking.logEventWithParams(
                        "scr_login_gmail_success",
                        WaitTimeParamsBuilder(System.currentTimeMillis() - googleSignInStartTime)
                    )
                    // The dialog is closed before the account is handed over.
                    showProgress(false)
                    onAccountSignedIn(signedIn, 1)
                }

                override fun onError(e: Throwable) {
                    if (retryAllowed) {
                        // One more interactive sign-in for the same account.
                        retryAllowed = false
                        showProgress(false)
                        FirebaseTracking.logEvent2("scr_login_gmail_retry")
                        GmailHelper.getInstance().revokeToken(
                            acct.email!!,
                            this@SignInActivity,
                            GoogleSignInRetryHandler(this@SignInActivity, acct)
                        )
                    } else {
                        // Second failure: the progress is closed and the failure tracked.
                        onSignInFailed(1, R.string.signin_with_google_failed)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * The shared loading dialog; MicrosoftLoginTokenListener closes the same one on failure or
     * cancel.
     */
    fun showProgress(isShow: Boolean) {
        if (isShow) {
            Utils.showLoading(this)
        } else {
            Utils.hideLoading()
        }
    }

    fun showError(message: String) {
        showToast(message)
    }

    fun showSignInWithPasswordFragment() {
        // Added to the back stack, so Back returns to the selector and the listener shows the
        // device accounts again.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .addToBackStack("SignInWithPasswordFragment")
            .replace(R.id.frm_container, SignInWithPasswordFragment.newInstance())
            .commit()
    }

    /**
     * A form that could not sign in hands over what was typed; the manual setup starts from it.
     */
    override fun onCredentialsSubmitted(email: String, pass: String) {
        // On the back stack like the password form, so Back returns to the previous screen.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .addToBackStack("SignInManualFragment")
            .replace(R.id.frm_container, SignInManualFragment.newInstance(email, pass))
            .commit()
    }

    /**
     * Every failure path ends here, so the loading dialog is always closed.
     */
    override fun onSignInFailed(typeMail: Int, msg: Int) {
        showProgress(false)
        trackSignInFailure(typeMail, msg)
    }

    override fun onAccountSignedIn(account: Account, typeMail: Int) {
        handleSignInSuccess(typeMail, account)
    }

    /**
     * Device accounts are the same row when they have the same name.
     */
    private object GmailAccountDiff : DiffUtil.ItemCallback<android.accounts.Account>() {
        override fun areItemsTheSame(oldItem: android.accounts.Account, newItem: android.accounts.Account): Boolean {
            // Matching by name lets a changed account update its row instead of being replaced.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: android.accounts.Account, newItem: android.accounts.Account): Boolean {
            // Account equality compares name and type.
            return oldItem == newItem
        }
    }
}
