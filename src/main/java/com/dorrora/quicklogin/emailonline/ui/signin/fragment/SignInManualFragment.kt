/*
 * Shows a form for entering an email account's IMAP and SMTP settings by hand, checks the fields,
 * builds an Account from them and asks JavaMailHelper to sign it in. The flow starts at login(),
 * which shows the loading view and then calls submitAccount(). That method either shows a toast
 * for a failed check or subscribes to the sign-in on an IO thread, with results delivered on the
 * main thread. Results go to the host activity through ActionChangeSignInInListener. The two SSL
 * dropdowns write into imapSslIndex and smtpSslIndex, and submitAccount() reads both fields.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.ActionChangeSignInInListener
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.utils.isNumeric
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.mail.AuthenticationFailedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SignInManualFragment : BaseFragment() {
    /**
     * Set in onAttach only when the host implements the interface; when it stays null, sign-in
     * results are dropped without notice.
     */
    private var listener: ActionChangeSignInInListener? = null
    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the
     * bound views.
     */
    private var unbinder: Unbinder? = null

    /**
     * Nullable, unlike the other bound views, so showProgressLoading uses safe calls on it.
     */
    @BindView(R.id.splash_screen_view)
    @JvmField
    var splashScreenView: SplashScreenView? = null

    @BindView(R.id.toolbar)
    lateinit var toolBar: MaterialToolbar

    @BindView(R.id.et_your_display_name)
    lateinit var edtDisplayName: TextInputEditText

    @BindView(R.id.et_your_email)
    lateinit var edtYourEmail: TextInputEditText

    @BindView(R.id.et_imap_name)
    lateinit var etImapUsername: TextInputEditText

    @BindView(R.id.et_imap_pass)
    lateinit var etImapPass: TextInputEditText

    @BindView(R.id.et_imap_service)
    lateinit var etImapService: TextInputEditText

    @BindView(R.id.et_imap_port)
    lateinit var etImapPort: TextInputEditText

    @BindView(R.id.imap_ssl)
    lateinit var imapSsl: TextInputLayout

    @BindView(R.id.et_smtp_service)
    lateinit var etSmtpService: TextInputEditText

    @BindView(R.id.et_smtp_name)
    lateinit var etSmtpUsername: TextInputEditText

    @BindView(R.id.et_smtp_pass)
    lateinit var etSmtpPass: TextInputEditText

    @BindView(R.id.et_smtp_port)
    lateinit var etSmtpPort: TextInputEditText

    @BindView(R.id.smtp_ssl)
    lateinit var smtpSsl: TextInputLayout

    /**
     * Positions in sslOptions, stored as-is into the Account's SSL fields; the defaults 1 and 2
     * match the texts the dropdown setup shows first, "SSL/TLS" and "StartTls".
     */
    private var imapSslIndex = 1
    private var smtpSslIndex = 2

    private val sslOptions = listOf("None", "SSL/TLS", "StartTls")
    /**
     * Lazy because requireActivity() only works once the fragment is attached; both dropdowns
     * share this one adapter.
     */
    private val sslAdapter by lazy {
        ArrayAdapter(
            requireActivity(),
            R.layout.list_item_ssl,
            sslOptions,
        )
    }

    private var initialEmail = ""
    private var initialPassword = ""

    companion object {
        /**
         * The keys set here must match the ones onViewCreated reads back with requireArguments().
         */
        fun newInstance(email: String, pass: String): SignInManualFragment {
            val fragment = SignInManualFragment()
            val args = Bundle()
            args.putString("EXTRA_EMAIL", email)
            args.putString("EXTRA_PASSWORD", pass)
            fragment.arguments = args
            return fragment
        }
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setupImapSslDropdown() {
        // The safe cast means that if the layout's edit text is not an AutoCompleteTextView, no
        // text, adapter or listener is set, and imapSslIndex keeps its default.
        val dropdown = imapSsl.editText as? AutoCompleteTextView
        dropdown?.setText(sslOptions[1])
        dropdown?.setAdapter(sslAdapter)
        dropdown?.setOnItemClickListener { parent, view, position, id ->
            onImapSslSelected(parent, view, position, id)
        }
    }

    private fun onImapSslSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // For example, choosing "None" stores 0, and choosing "StartTls" stores 2.
        imapSslIndex = position
    }

    private fun setupSmtpSslDropdown() {
        val dropdown = smtpSsl.editText as? AutoCompleteTextView
        dropdown?.setText(sslOptions[2])
        dropdown?.setAdapter(sslAdapter)
        dropdown?.setOnItemClickListener { parent, view, position, id ->
            onSmtpSslSelected(parent, view, position, id)
        }
    }

    private fun onSmtpSslSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        smtpSslIndex = position
    }

    private fun submitAccount() {
        // Each failed check below overwrites this value, so only the last failed check's message
        // reaches the toast; an empty value means every check passed.
        var errorMuse = ""
        val email = edtYourEmail.text.toString()
        if (email.isEmpty()) errorMuse = getString(R.string.lbl_email_incorrect)
        if (!EmailUtils.isValidEmail(email)) {
            val format = getString(R.string.lbl_enter_valid_email)
            errorMuse = String.format(format, email)
        }

        val imapService = etImapService.text.toString()
        if (imapService.isEmpty()) errorMuse = getString(R.string.lbl_imap_must_not_be_empty)
        val imapNameValue = etImapUsername.text.toString()
        if (imapNameValue.isEmpty()) errorMuse =
            getString(R.string.lbl_imap_username_must_not_be_empty)
        val imapPasswordValue = etImapPass.text.toString()
        if (imapPasswordValue.isEmpty()) errorMuse =
            getString(R.string.lbl_imap_password_must_not_be_empty)
        val imapPortValue = etImapPort.text.toString()
        // The isNumeric check comes before the toInt() call further down; this guard is what
        // allows that call to run.
        if (imapPortValue.isEmpty()) errorMuse =
            getString(R.string.lbl_imap_port_must_not_be_empty)
        else if (!imapPortValue.isNumeric()) errorMuse =
            getString(R.string.lbl_number_format_imap)

        val smtpService = etSmtpService.text.toString()
        if (smtpService.isEmpty()) errorMuse =
            getString(R.string.lbl_smtp_must_not_be_empty)
        val smtpNameValue = etSmtpUsername.text.toString()
        if (smtpNameValue.isEmpty()) errorMuse =
            getString(R.string.lbl_username_must_not_be_empty)
        val smtpPasswordValue = etSmtpPass.text.toString()
        if (smtpPasswordValue.isEmpty()) errorMuse =
            getString(R.string.lbl_smtp_pass_must_not_be_empty)
        val smtpPortValue = etSmtpPort.text.toString()
        if (smtpPortValue.isEmpty()) errorMuse =
            getString(R.string.lbl_smtp_port_must_not_be_empty)
        else if (!smtpPortValue.isNumeric()) errorMuse =
            getString(R.string.lbl_number_format_smtp)

        // The sign-in is only started when every check passed; otherwise the else branch shows the
        // message and hides the loading view.
        if (errorMuse.isEmpty()) {
            val account = Account()
            account.accountEmail = email
            var fullName = edtDisplayName.text.toString()
            // A blank display name falls back to the email address.
            if (fullName.isEmpty()) fullName = email
            account.fullName = fullName
            // The same value 10 is passed to both listener callbacks below.
            account.accountType = 10
            account.password = ""
            // imap
            account.imapUserName = imapNameValue
            account.imapSSL = imapSslIndex
            account.imapPassword = imapPasswordValue
            account.imapPort = imapPortValue.toInt()
            account.imapService = imapService
            // smtp
            account.smtpUserName = smtpNameValue
            account.smtpSSL = smtpSslIndex
            account.smtpPassword = smtpPasswordValue
            account.smtpPort = smtpPortValue.toInt()
            account.smtpService = smtpService
            // Runs the sign-in on an IO thread and delivers results on the main thread, so the
            // callbacks can touch views and the listener directly.
            JavaMailHelper.getInstance()
                .signIn(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Account> {
                    override fun onSubscribe(d: Disposable) {}

                    // Tells the host first and then hides the loading view that login() showed.
                    override fun onNext(acc: Account) {
                        listener?.onAccountSignedIn(acc, 10)
                        showProgressLoading(false)
                    }

                    override fun onError(e: Throwable) {
                        // Only an authentication failure gets its own message; any other error
                        // maps to the generic manual sign-in failure text.
                        val message = if (e is AuthenticationFailedException) {
                            R.string.lbl_authentication_failed
                        } else {
                            R.string.signin_manual_failed
                        }
                        listener?.onSignInFailed(10, message)
                        showProgressLoading(false)
                    }

                    override fun onComplete() {}
                })
        } else {
            // The validation path must hide the loading view itself, because no sign-in was
            // started to do it.
            Toast.makeText(requireContext(), errorMuse, Toast.LENGTH_SHORT).show()
            showProgressLoading(false)
        }
    }

    @OnClick
    fun login() {
        // The loading view is shown before the checks run, so every path through submitAccount()
        // is responsible for hiding it again.
        showProgressLoading(true)
        submitAccount()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionChangeSignInInListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_sign_in_manual_v2, container, false)
        // The bound fields are only usable after this call and until unbind() in onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolBar.setNavigationOnClickListener(this::onNavigationClick)

        // Missing arguments become empty strings, so the setText calls below always get a non-null
        // value.
        initialEmail = requireArguments().getString("EXTRA_EMAIL", "")
        initialPassword = requireArguments().getString("EXTRA_PASSWORD", "")

        edtYourEmail.setText(initialEmail)
        // The email is also copied into both server fields, and the password into both password
        // fields, as starting values the user can edit.
        etImapService.setText(initialEmail)
        etImapPass.setText(initialPassword)
        etSmtpService.setText(initialEmail)
        etSmtpPass.setText(initialPassword)

        // Runs after the fields are filled, so the dropdowns' default texts and listeners are set
        // once the view exists.
        setupImapSslDropdown()
        setupSmtpSslDropdown()
    }

    /**
     * Launches on the main dispatcher in the view's lifecycle scope; the returned Job lets callers
     * wait for or cancel the visibility change.
     */
    fun showProgressLoading(isShowing: Boolean): Job = lifecycleScope.launch(Dispatchers.Main) {
        splashScreenView?.isVisible = isShowing
        splashScreenView?.showLoading(isShowing)
    }
}
