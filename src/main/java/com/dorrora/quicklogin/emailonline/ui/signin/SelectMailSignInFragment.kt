/*
 * Shows a picker of mail providers and passes each choice on: the Gmail, Outlook-family and
 * other-mail tiles call methods on the host activity, while iCloud swaps its own fragment into the
 * shared container. A boolean argument set by newInstance marks a first-time user and only adds
 * extra analytics events. ButterKnife binds the views in onCreateView, so the bound fields can be
 * used from onViewCreated onward, where a small native ad is loaded unless the app is purchased. A
 * Microsoft path reads the token's claims, builds an Account and signs it in on an IO thread, then
 * reports back to the host on the main thread.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import com.core.adslib.sdk.FirebaseTracking as Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.core.adslib.sdk.important.NativeAdsManager
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer
import com.microsoft.identity.client.IAuthenticationResult
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.AccountService
import com.dorrora.quicklogin.emailonline.data.javamail.microsoft.MicrosoftMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInIcloudMailFragment
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.utils.SharedPreference
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SelectMailSignInFragment : Fragment() {
    /**
     * Kept so the binding made in onCreateView can be released in onDestroy.
     */
    private var unbinder: Unbinder? = null
    /**
     * Set from the EXTRA_FIRST_USER_OPEN_APP argument in onViewCreated; when true, provider taps
     * also log a first-user event.
     */
    private var firstUserOpen = false

    /**
     * Shared failure path for the Microsoft sign-in callback and the token sign-in subscription:
     * it shows the error toast and hides the loader.
     */
    fun showSignInError() {
        ToastUtils.showError(R.string.sign_in_google_error)
        setLoading(false)
    }

    /**
     * Visibility and animation both follow the flag, so the loader stops animating when hidden;
     * nothing happens while viewLoading is null.
     */
    fun setLoading(isLoading: Boolean) {
        viewLoading?.visibility = if (isLoading) View.VISIBLE else View.GONE
        viewLoading?.setAnimating(isLoading)

    }
    /**
     * Routes bound clicks by view id; any id not listed falls to the empty else branch.
     */
    @OnClick
    fun onClick(view: View) {
        when (view.id) {
            // The null check matters because requireActivity throws when the fragment is not
            // attached.
            R.id.btn_back -> if (activity != null) {
                requireActivity().onBackPressed()
            }

            // The three Microsoft-backed tiles share one branch and log the same analytics event.
            R.id.cv_hotmail,
            R.id.cv_office_365,
            R.id.cv_outlook -> {
                Analytics.logEvent2("Event_outlook_mail_click")
                if(firstUserOpen) Analytics.logEvent2("scr_sign_in_first_user_sign_in_outlook")

                // The host runs the Microsoft sign-in.
                (requireActivity() as SignInActivity).loginMicrosoft()
            }

            R.id.cv_icloud -> {
                Analytics.logEvent2("Event_icloud_mail_click")

                val signInIcloudMailFragment = SignInIcloudMailFragment.newInstance()
                // Replaces this picker in frm_container and records the transaction on the back
                // stack, so Back returns to the picker.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .addToBackStack("SignInIcloudMailFragment")
                    .replace(R.id.frm_container, signInIcloudMailFragment)
                    .commit()
            }

            R.id.cv_gmail -> {
                Analytics.logEvent2("Event_gmail_mail_click")
                if (activity != null) {
                    if(firstUserOpen) Analytics.logEvent2("scr_sign_in_first_user_sign_in_gmail")

                    // The host runs the Google sign-in.
                    (requireActivity() as SignInActivity).loginGmail()
                }
            }

            // The other-mail tile asks the host to show the password sign-in form.
            R.id.cv_other -> {
                Analytics.logEvent2("Event_other_mail_click")
                if(firstUserOpen) Analytics.logEvent2("scr_sign_in_first_user_sign_in_other")
                (requireActivity() as SignInActivity).showSignInWithPasswordFragment()
            }

            else -> Unit
        }
    }

    /**
     * Binding has to happen here, before onViewCreated touches nativeSmallContainer, because
     * reading that lateinit field unbound throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_signinselector, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was created without a bundle, so instances
        // should come from newInstance.
        firstUserOpen = requireArguments().getBoolean(EXTRA_FIRST_USER_OPEN_APP)

        // Purchased users get the ad container hidden; everyone else gets a small native ad loaded
        // into the container's frame.
        if (SharedPreference.isAppPurchased()) {
            nativeSmallContainer.visibility = View.GONE
        } else {
            NativeAdsManager(requireActivity())
                .loadNativeAd(nativeSmallContainer.frameContainer, R.layout.layout_adsnative_google_small)
        }
    }

    /**
     * The callback clears the host's progress only while the fragment is still added. It then
     * passes a non-null result to signInWithAuthResult, or shows the error when the result is
     * null.
     */
    private fun login() {
        val microsoftMailHelper = MicrosoftMailHelper
            .getInstance(requireActivity()) as MicrosoftMailHelper
        microsoftMailHelper
            .signIn(requireActivity()) { result ->
                if (isAdded && !isDetached) {
                    (requireActivity() as SignInActivity).showProgress(false)
                }

                if (result != null) {
                    signInWithAuthResult(result)
                } else {
                    showSignInError()
                }
            }
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment starts. On RESULT_OK with a live SignInActivity host it reports the
     * current account with type 1; any other outcome is only logged.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && !requireActivity().isDestroyed && requireActivity() is SignInActivity) {
            (requireActivity() as SignInActivity).onAccountSignedIn(AccountManager.getCurrentAccount(), 1)
        } else {
            LogUtils.debug("requestSignInGoogle", "failed")
        }
    }

    /**
     * The factory is what writes the first-user flag into the arguments that onViewCreated later
     * reads with requireArguments.
     */
    companion object Factory {
        const val EXTRA_FIRST_USER_OPEN_APP = "EXTRA_FIRST_USER_OPEN_APP"

        fun newInstance(isFirstUserOpen: Boolean): SelectMailSignInFragment {
            val signInFragment = SelectMailSignInFragment()

            val args = Bundle()
            args.putBoolean(EXTRA_FIRST_USER_OPEN_APP, isFirstUserOpen)
            signInFragment.arguments = args

            return signInFragment
        }
    }

    /**
     * Reading this before ButterKnife.bind has run throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.native_ads)
    lateinit var nativeSmallContainer: OneNativeSmallContainer

    @BindView(R.id.view_loading)
    @JvmField
    var viewLoading: SplashScreenView? = null

    /**
     * A null result returns before the loader is shown; a null claims map likewise does nothing
     * after the loader is turned on.
     */
    private fun signInWithAuthResult(authenticationResult: IAuthenticationResult?) {
        if (authenticationResult == null) return
        setLoading(true)
        val claim = authenticationResult.account.claims
        if (claim != null) {
            // Falls back to preferred_username whenever the email claim is not accepted by
            // EmailUtils.isValidEmail.
            var email = claim["email"] as String?
            if (!EmailUtils.isValidEmail(email)) {
                email = claim["preferred_username"] as String?
            }
            val displayName = claim["name"] as String?
            val firstName = claim["given_name"] as String?
            val lastName = claim["family_name"] as String?
            val accessToken = authenticationResult.accessToken
            // Type 2 is passed again to signInWithToken and onAccountSignedIn, so all three must
            // agree; null name claims become empty strings.
            val account = Account().apply {
                accountType = 2
                accountEmail = email
                password = ""
                thumbnailUrl = ""
                this.firstName = lastName ?: ""
                fullName = displayName ?: ""
                this.lastName = firstName ?: ""
            }

            // subscribeOn puts the sign-in work on Schedulers.io, and observeOn delivers onNext
            // and onError on the main thread, where the UI calls below run.
            AccountService.getInstance()
                .signInWithToken(
                    email,
                    accessToken,
                    2,
                    account
                )

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Account> {
                    // Triggers the helper's loadAccount with an empty callback, then hides the
                    // loader. The account is handed on with type 2 only while the host is a live
                    // SignInActivity.
                    override fun onNext(account: Account) {
                        MicrosoftMailHelper
                            .getInstance(requireActivity())
                            .loadAccount { }

                        setLoading(false)
                        if (!requireActivity().isDestroyed && requireActivity() is SignInActivity) {
                            (requireActivity() as SignInActivity).onAccountSignedIn(account, 2)
                        }
                    }

                    // Any error from the sign-in chain ends in the shared error toast and hides
                    // the loader.
                    override fun onError(e: Throwable) {
                        showSignInError()
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }
}
