/*
 * Collects an email address and password, checks them, and signs the account in through
 * JavaMailHelper, handing the outcome to the hosting activity through
 * ActionChangeSignInInListener. ButterKnife binds the views in onCreateView, and onViewCreated
 * then wires the listeners, so views are usable only until onDestroyView unbinds them. A sign-in
 * attempt starts from the sign-in button or the keyboard's next/done action. Addresses whose
 * domain is gmail.com are sent to SignInOtherMailActivity instead. On success the signed-in
 * account goes to onAccountSignedIn; on failure the typed credentials go to
 * onCredentialsSubmitted. Subclasses can change the layout, account type, trimming and validation
 * through the open members.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.core.adslib.sdk.FirebaseTracking
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment
import com.dorrora.quicklogin.emailonline.ui.signin.SignInOtherMailActivity
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.ActionChangeSignInInListener
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class SignInWithPasswordFragment :
    BaseFragment() {
    /**
     * Set only in onAttach when the host context implements the interface; otherwise it stays null
     * and both result callbacks are skipped.
     */
    var listener: ActionChangeSignInInListener? = null
        private set
    private var unbinder: Unbinder? = null
    @BindView(R.id.inputLayoutEmail)
    lateinit var inputLayoutEmail: TextInputLayout

    @BindView(R.id.edt_email)
    lateinit var edtEmail: TextInputEditText

    @BindView(R.id.inputLayoutPassword)
    lateinit var inputLayoutPassword: TextInputLayout

    @BindView(R.id.edt_password)
    lateinit var edtPassword: TextInputEditText

    @BindView(R.id.rootLayout)
    lateinit var rootLayout: View

    /**
     * Nullable so that showSplash works with layouts that lack this view.
     */
    @BindView(R.id.splash_screen_view)
    @JvmField
    var splashScreenView: SplashScreenView? = null

    @BindView(R.id.tv_other_mail)
    lateinit var btnOtherMail: TextView

    @BindView(R.id.btn_manual_config)
    @JvmField
    var tvManualConfig: TextView? = null

    /**
     * Filled by trimInputs; the last trimmed values are what sign-in and the failure dialog use,
     * not the live field text.
     */
    var email: String = ""
    var password: String = ""

    open fun getLayoutRes(): Int {
        return R.layout.fragment_sign_in_with_password
    }

    open fun setupListeners() {
        rootLayout.setOnClickListener(View.OnClickListener { view: View -> this.onRootClick(view) })
        tvManualConfig?.setOnClickListener(View.OnClickListener { view: View ->
            this.onManualConfigClick(
                view
            )
        })

        // One listener serves both fields, so next/done on either the email or the password field
        // starts validation and sign-in.
        val listener =
            TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                this.onPasswordEditorAction(
                    v, actionId, event
                )
            }

        // Attached to the password field: when focus moves into it and the typed address already
        // ends in gmail.com, the Gmail sign-in screen opens before any password is entered.
        edtPassword.setOnFocusChangeListener(View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            this.onEmailFocusChange(
                v, hasFocus
            )
        })

        edtPassword.setOnEditorActionListener(listener)
        edtEmail.setOnEditorActionListener(listener)
    }

    private fun onRootClick(view: View) {
    }

    private fun onManualConfigClick(view: View) {
        this.showDialogConfiguration()
    }

    /**
     * Returning true consumes next/done so the keyboard does not also run its default action; any
     * other action returns false and keeps default handling.
     */
    private fun onPasswordEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            validateInfoAndSignIn()
            return true
        }
        return false
    }

    private fun onEmailFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && EmailUtils.getDomain(edtEmail.text.toString()) == "gmail.com") {
            this.openOtherMailActivity()
        }
    }

    /**
     * Stored on the Account and built into the failure event name; with 4 the event is
     * "scr_sign_in_failed_type_4".
     */
    open val accountType: Int = 4

    private fun openOtherMailActivity() {
        val activity: Activity = requireActivity()
        val intent = Intent(activity, SignInOtherMailActivity::class.java)
        // Forwards the trimmed address so the Gmail screen can start with it filled in.
        intent.putExtra(
            "EX_GOOGLE_SIGN_IN_FROM_OTHER_MAIL",
            edtEmail.text.toString().trim { it <= ' ' })
        activity.startActivity(intent)
    }

    fun showSplash(isShowing: Boolean) {
        splashScreenView?.visibility = if (isShowing) View.VISIBLE else View.GONE
        splashScreenView?.setLoading(isShowing)
    }

    /**
     * Order matters: the keyboard is hidden, then network is checked, then input is validated,
     * then the Gmail redirect applies, and only then does sign-in start.
     */
    private fun validateInfoAndSignIn() {
        MyViewUtils.hideKeyboard(requireActivity())
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.lbl_download_file_failured)
            return
        }
        if (this.validateInput()) {
            // Uses the trimmed email field set by validateInput, so surrounding spaces do not stop
            // the gmail.com match.
            if (EmailUtils.getDomain(email) == "gmail.com") {
                openOtherMailActivity()
                return
            }

            edtEmail.clearFocus()
            edtPassword.clearFocus()

            this.showSplash(true)
            val account = Account()
            account.setAccountEmail(email)
            account.setPassword(password)
            account.setAccountType(accountType)
            // signIn runs on the IO scheduler and results arrive on the main thread, so onNext can
            // update views directly.
            JavaMailHelper.getInstance().signIn(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Account> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: Account) {
                        if (listener != null) {
                            listener!!.onAccountSignedIn(result, accountType)
                        }
                        showSplash(false)
                    }

                    override fun onError(e: Throwable) {
                        FirebaseTracking.logEvent2("scr_sign_in_failed_type_$accountType")
                        // Moves to the main thread through the fragment's lifecycleScope, so the
                        // work is tied to the fragment's lifecycle; the dialog receives the
                        // credentials that were just tried.
                        this@SignInWithPasswordFragment.lifecycleScope.launch(Dispatchers.Main) {
                            showSplash(false)
                            showDialogConfiguration(email, password)
                        }
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Trims first, then stops at the first failure: an empty or malformed email shows the same
     * error, and the password is checked only once the email passes. Passwords shorter than 4
     * characters after trimming fail, so "  abc " becomes "abc" (length 3) and is rejected. Each
     * error is cleared with "" once its field passes.
     */
    open fun validateInput(): Boolean {
        trimInputs()
        if (MyTextUtils.isEmpty(email)) {
            inputLayoutEmail.error = getString(R.string.lbl_incorrect_email)
            return false
        }
        if (!EmailUtils.isValidEmail(email)) {
            inputLayoutEmail.error = getString(R.string.lbl_incorrect_email)
            return false
        }
        inputLayoutEmail.error = ""

        if (password.length < 4) {
            inputLayoutPassword.error = getString(R.string.txt_mspass_signin_short)
            return false
        }
        inputLayoutPassword.error = ""

        return true
    }

    open fun trimInputs() {
        // The predicate strips leading and trailing spaces and control characters, not only plain
        // spaces.
        email = edtEmail.text.toString().trim { it <= ' ' }
        password = edtPassword.text.toString().trim { it <= ' ' }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionChangeSignInInListener) {
            listener = context
        }
    }

    /**
     * The defaults are empty strings when the manual-config link opens the dialog without a failed
     * attempt.
     */
    private fun showDialogConfiguration(email: String = "", password: String = "") {
        listener?.onCredentialsSubmitted(email, password)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutRes(), container, false)
        // Keeps the Unbinder so onDestroyView can release the bindings that were made here.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    @OnClick
    fun onClick(view: View) {
        // Drops rapid repeat taps before the view id is used to dispatch to back or sign-in.
        if (MyViewUtils.isDoubleClick()) return
        val id = view.id
        if (id == R.id.imgBack) {
            requireActivity().onBackPressed()
        } else if (id == R.id.btnSignIn) {
            this.validateInfoAndSignIn()
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The splash is hidden at first and only shown while a sign-in request is running.
        this.showSplash(false)
        this.setupListeners()
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all input comes from the bound fields.
         */
        fun newInstance(): SignInWithPasswordFragment {
            return SignInWithPasswordFragment()
        }
    }
}
