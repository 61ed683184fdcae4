/*
 * Collects an email and password and signs in with them, sending gmail.com addresses to
 * SignInOtherMailActivity instead. attemptSignIn runs from the sign-in button or from the
 * keyboard's next or done action. It clears the old error, checks the network, trims and validates
 * the input, then calls AccountService.signIn off the main thread. On success the account goes to
 * the host activity. On failure the typed credentials go to the host's manual sign-in fragment.
 * The host must be a SignInHomeActivity, because both paths and the manual-config button cast
 * requireActivity() to it. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.textfield.TextInputEditText
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.AccountService
import com.dorrora.quicklogin.emailonline.helpers.EmailEmptyChecker
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.helpers.KeyboardUtils
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SignInWithPasswordFragment : BaseFragment() {

    // @formatter:off
    @JvmField
    @BindView(R.id.splash_screen_view)
    var splashScreenView: SplashScreenView? = null

    @BindView(R.id.btn_close)
    lateinit var btnClose: ImageView

    @BindView(R.id.tv_other_mail)
    lateinit var btnOtherMail: TextView

    @BindView(R.id.edt_password)
    lateinit var edtPassword: TextInputEditText

    @BindView(R.id.edt_email)
    lateinit var edtEmail: TextInputEditText

    @BindView(R.id.tv_login_failed)
    lateinit var tvLoginFailed: TextView

    @BindView(R.id.btn_manual_config)
    lateinit var tvManualConfig: TextView

    // @formatter:on
    private var unbinder: Unbinder? = null
    /**
     * Hold the last trimmed input so the error callback can pass it on to the manual sign-in
     * screen.
     */
    private var email: String? = null
    private var password: String? = null

    private fun bindListeners() {
        // Returns true only for next or done, which marks the action as handled; any other action
        // returns false and keeps its default behaviour.
        val actionListener = TextView.OnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_DONE) {
                attemptSignIn()
                return@OnEditorActionListener true
            }
            false
        }
        // Focusing the password field while the email ends in gmail.com opens the other-mail
        // screen at once, before any password is typed.
        edtPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && EmailUtils.getDomain(edtEmail.text.toString())
                    ?.equals("gmail.com") == true
            ) openOtherMail()
        }
        edtPassword.setOnEditorActionListener(actionListener)
        edtEmail.setOnEditorActionListener(actionListener)
    }

    private fun openOtherMail() {
        val activity = requireActivity()
        val intent = Intent(activity, SignInOtherMailActivity::class.java)
        // The trim drops spaces and control characters, meaning any character up to ' ', from both
        // ends.
        intent.putExtra("EX_GOOGLE_SIGN_IN_FROM_OTHER_MAIL", edtEmail.text.toString().trim { it <= ' ' })
        activity.startActivity(intent)
    }

    private fun attemptSignIn() {
        tvLoginFailed.text = ""
        KeyboardUtils.hideKeyboard(context)
        if (!NetworkUtil.isNetworkAvailable()) {
            tvLoginFailed.setText(R.string.lbl_download_file_failured)
            return
        }
        email = edtEmail.text.toString().trim { it <= ' ' }
        password = edtPassword.text.toString().trim { it <= ' ' }
        // password cannot be null here because it was just assigned from a trimmed string.
        val error = validateInput(email, password!!)
        // Any non-empty string returned by validateInput is a message to show to the user.
        if (!error.isEmpty()) {
            tvLoginFailed.text = error
            return
        }
        // This check comes after validation, so a malformed address shows the format error rather
        // than redirecting.
        if (EmailUtils.getDomain(email)?.equals("gmail.com") == true) {
            openOtherMail()
            return
        }
        edtEmail.clearFocus()
        edtPassword.clearFocus()
        showLoading(true)
        // subscribeOn affects the upstream wherever it sits in the chain, so signIn still runs on
        // IO and results arrive on the main thread.
        AccountService.getInstance()
            .signIn(email, password, 4)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Account> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Account) {
                    // Results are dropped once the fragment is detached, since its views and host
                    // may be gone.
                    if (getActivity() == null || !isAdded) {
                        return
                    }
                    val activity = getActivity() as SignInHomeActivity?
                    activity!!.onSignInSuccess(result, 4)
                    showLoading(false)
                }

                override fun onError(e: Throwable) {
                    if (getActivity() == null || !isAdded) {
                        return
                    }
                    showLoading(false)
                    val accountTemp = Account()
                    accountTemp.accountEmail = email!!
                    accountTemp.accountType = 4
                    accountTemp.password = password
                    // A failed sign-in opens manual configuration prefilled with the email and
                    // password that were tried.
                    signInWithCredentials(email, password)
                }
            })
    }

    fun showLoading(isShowing: Boolean) {
        val visibility = if (isShowing) View.VISIBLE else View.GONE
        // Does nothing when the splash view is not bound.
        if (splashScreenView != null) {
            splashScreenView!!.visibility = visibility
            splashScreenView!!.setLoading(isShowing)
        }
    }

    @OnClick
    fun onClick(view: View) {
        // Repeated taps caught by isDoubleClick are ignored.
        if (KeyboardUtils.isDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.btn_close -> requireActivity().onBackPressed()
            R.id.btn_sign_in -> attemptSignIn()
            // When opened from the button, manual configuration gets the default empty email and
            // password.
            R.id.btn_manual_config -> signInWithCredentials()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (unbinder != null) unbinder!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init
        showLoading(false)
        bindListeners()
    }

    fun signInWithCredentials(
        email: String? = "",
        pass: String? = ""
    ) {
        (requireActivity() as SignInHomeActivity).showManualSignInFragment(email, pass)
    }

    companion object {
        /**
         * The factory takes no arguments, because all sign-in data comes from what the user types.
         */
        fun createInstance(): SignInWithPasswordFragment {
            return SignInWithPasswordFragment()
        }
    }

    /**
     * An empty or malformed email gets the same format message. A valid email with "abc" (3
     * characters) gets the short-password message, while "abcd" passes and returns "".
     */
    fun validateInput(email: String?, passwod: String): String {
        return if (EmailEmptyChecker.isEmpty(email)) {
            getString(R.string.lbl_email_incorrect_format)
        } else if (!EmailUtils.isValidEmail(email)) {
            getString(R.string.lbl_email_incorrect_format)
        } else if (passwod.length < 4) {
            getString(R.string.txt_mspass_signin_short)
        } else {
            ""
        }
    }
}
