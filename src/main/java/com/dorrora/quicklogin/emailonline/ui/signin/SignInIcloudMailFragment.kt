/*
 * Runs a sign-in screen for iCloud addresses. Keyboard actions and the sign-in button all lead to
 * attemptSignIn. That method checks the network, normalizes and validates the typed credentials,
 * then runs AccountService sign-in off the main thread. A splash view covers the form while the
 * request runs and is hidden again on success or failure. Results reach the hosting
 * SignInHomeActivity only while this fragment is still attached.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.AccountService
import com.dorrora.quicklogin.emailonline.helpers.EmailEmptyChecker
import com.dorrora.quicklogin.emailonline.helpers.KeyboardUtils
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment
import com.dorrora.quicklogin.emailonline.ui.signin.customview.MaskedEditText
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import com.dorrora.quicklogin.emailonline.utils.PurchaseRestorer

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.core.adslib.sdk.FirebaseTracking

class SignInIcloudMailFragment : BaseFragment() {

    @BindView(R.id.edEmail)
    lateinit var edtEmail: TextInputEditText

    @BindView(R.id.tvGeneratePass)
    lateinit var tvGeneratePass: TextView

    @BindView(R.id.tilEmail)
    lateinit var textInputLayout: TextInputLayout

    @BindView(R.id.tvSignIn)
    lateinit var btnSignIn: MaterialButton

    @BindView(R.id.btnBack)
    lateinit var btnBack: ImageView

    @BindView(R.id.sv_sign_in)
    lateinit var splashScreenView: SplashScreenView

    @BindView(R.id.edpassword)
    lateinit var edtPassword: MaskedEditText

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    private var unbinder: Unbinder? = null
    /**
     * email and password are overwritten on each attempt after trimming, and the email may gain a
     * domain suffix.
     */
    private var email = ""
    private var password = ""

    companion object {
        fun newInstance(): SignInIcloudMailFragment = SignInIcloudMailFragment()
    }

    private fun initListeners() {
        val fragment = this

        // The same listener serves both fields. NEXT or DONE starts sign-in and consumes the
        // event; any other action returns false so default handling still runs.
        val imeListener = TextView.OnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.attemptSignIn()
                true
            } else {
                false
            }
        }

        fragment.edtPassword.setOnEditorActionListener(imeListener)
        fragment.edtEmail.setOnEditorActionListener(imeListener)

        fragment.btnBack.setOnClickListener {
            // Back navigation is left to the activity's own back handling.
            fragment.requireActivity().onBackPressed()
        }

        btnSignIn.setOnClickListener {
            FirebaseTracking.logEvent2("scr_icloud_login")

            fragment.attemptSignIn()
        }
        tvGeneratePass.setOnClickListener {
            FirebaseTracking.logEvent2("scr_icloud_generate_pass")

            // Opens an external help page for generating a password, logging the tap first.
            val activity = fragment.requireActivity()
            val supportUrl = "https://support.apple.com/en-in/102654"
            PurchaseRestorer.openUrl(activity, supportUrl)
        }
    }

    /**
     * Visibility and animation change together, so the animation is never left running while the
     * view is hidden.
     */
    private fun setSplashVisible(visible: Boolean) {
        splashScreenView.visibility = if (visible) View.VISIBLE else View.GONE
        splashScreenView.setAnimating(visible)
    }

    private fun attemptSignIn() {
        val fragment = this

        // The keyboard is hidden first so the toast or splash that follows is not covered.
        KeyboardUtils.hideKeyboard(fragment.context)

        // When offline, a toast is shown and the method returns before reading any field, so no
        // state changes.
        if (!NetworkUtil.isNetworkAvailable()) {

            fragment.requireActivity().run {
                Toast.makeText(this, R.string.lbl_download_file_failured, Toast.LENGTH_SHORT).show()
            }

            return
        }

        // The trim predicate strips spaces and ASCII control characters from both ends.
        fragment.email = fragment.edtEmail.text.toString().trim { it <= ' ' }

        if (!fragment.email.contains("@icloud.com")) {
            fragment.email += "@icloud.com"
        }

        fragment.password = fragment.edtPassword.text.toString().trim { it <= ' ' }

        // An empty message means the input passed every check.
        val errorMsg = fragment.validateCredentials(fragment.email, fragment.password)

        if (TextUtils.isEmpty(errorMsg)) {
            fragment.edtEmail.clearFocus()
            fragment.edtPassword.clearFocus()
            // The splash is shown before subscribing, so it covers the form for the whole request.
            fragment.setSplashVisible(true)
            // subscribeOn puts the sign-in work on the IO scheduler, and observeOn delivers the
            // callbacks on the main thread, where views can be touched.
            AccountService.getInstance()
                .signIn(fragment.email, fragment.password, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Account> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(result: Account) {

                        FirebaseTracking.logEvent2("scr_icloud_login_success")

                        fragment.run {
                            // The callback may arrive after the fragment is detached, so both
                            // checks guard view and activity access. The cast requires the host to
                            // be SignInHomeActivity.
                            if (activity != null && isAdded) {
                                (activity as SignInHomeActivity).onSignInSuccess(result, 9)
                                this.setSplashVisible(false)
                            }
                        }
                    }

                    override fun onError(e1: Throwable) {

                        FirebaseTracking.logEvent2("scr_icloud_login_failed")

                        fragment.run {
                            if (activity != null && isAdded) {
                                LogUtils.log("SignInFragment onFailure", e1.message)
                                Toast.makeText(requireActivity(), R.string.txt_mserror_common, Toast.LENGTH_SHORT).show()
                                this.setSplashVisible(false)
                            }
                        }
                    }

                    override fun onComplete() {}
                })
        } else {
            // Every validation message appears on the email field's layout, including the
            // password-length message.
            fragment.textInputLayout.error = errorMsg
        }
    }

    /**
     * Rules are checked in order and the first match wins. For example, a valid address with an
     * 18-character password returns the short-password message, while 19 or more characters return
     * "".
     */
    private fun validateCredentials(email: String, password: String): String = when {

        EmailEmptyChecker.isEmpty(email) ->
            getString(R.string.lbl_email_incorrect_format)

        !email.contains("@icloud.com") ->
            getString(R.string.lbl_email_incorrect_format)

        password.length < 19 ->
            getString(R.string.txt_mspass_signin_short)
        else -> ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sign_in_icloud, container, false)
        // The returned Unbinder is kept so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached only after binding, because touching the lateinit views any
        // earlier would throw.
        initListeners()
    }
}
