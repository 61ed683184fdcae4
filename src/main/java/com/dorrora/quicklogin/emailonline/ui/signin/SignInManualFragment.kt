/*
 * Collects manual IMAP and SMTP server settings, checks them, builds an Account and signs it in
 * through JavaMailHelper, handing the result to the host activity. onViewCreated fills the email,
 * both service fields and both password fields from the arguments, then sets up two security
 * dropdowns whose chosen positions are kept in imapSslIndex and smtpSslIndex. Tapping next shows
 * the loading view and runs attemptSignIn, which either hides it again with a toast or starts the
 * sign-in. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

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
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView
import com.dorrora.quicklogin.emailonline.utils.NumberValidator

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SignInManualFragment : BaseFragment() {

    @BindView(R.id.toolbar) lateinit var toolBar: MaterialToolbar
    @BindView(R.id.spinner_image_ssl) lateinit var imapSsl: TextInputLayout
    @BindView(R.id.spinner_image_security_smtp_managual) lateinit var smtpSsl: TextInputLayout
    @JvmField @BindView(R.id.activity_sign_in_loading) var splashScreenView: SplashScreenView? = null

    //imap
    @BindView(R.id.edt_your_email) lateinit var edtYourEmail: TextInputEditText
    @BindView(R.id.edt_display_name) lateinit var edtDisplayName: TextInputEditText

    @BindView(R.id.edt_imap_service) lateinit var etImapService: TextInputEditText
    @BindView(R.id.edt_imap_username) lateinit var etImapUsername: TextInputEditText
    @BindView(R.id.edt_imap_pass) lateinit var etImapPass: TextInputEditText
    @BindView(R.id.edt_imap_port) lateinit var etImapPort: TextInputEditText

    //smtp
    @BindView(R.id.edt_manual_smtp_service) lateinit var etSmtpService: TextInputEditText
    @BindView(R.id.edt_manual_smtp_user_name) lateinit var etSmtpUsername: TextInputEditText
    @BindView(R.id.edt_manual_smtp_password) lateinit var etSmtpPass: TextInputEditText
    @BindView(R.id.edt_manual_smtp_port) lateinit var etSmtpPort: TextInputEditText

    /**
     * The position in this list is what is stored as imapSSL and smtpSSL: 0 is None, 1 is
     * StartTls, 2 is SSL/TLS.
     */
    private val sslOptions = listOf("None", "StartTls", "SSL/TLS")
    /**
     * Starts at 0 to match the "None" text both dropdowns show before the user picks anything.
     */
    private var imapSslIndex = 0
    private var smtpSslIndex = 0



    /**
     * Taken from the arguments only to prefill fields; attemptSignIn reads the email field into
     * its own local instead.
     */
    private var email = ""
    private var password = ""

    /**
     * One adapter serves both dropdowns, built on its first use in setupImapSsl.
     */
    private val sslAdapter by lazy {
        ArrayAdapter(
            mContext,
            R.layout.list_item_ssl,
            sslOptions
        )
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setupImapSsl(){
        (imapSsl.editText as? AutoCompleteTextView)?.apply {
            setText(sslOptions[0])
            setAdapter(sslAdapter)
            onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    onImapSslSelected(parent, view, position, id)
                }
        }
    }


    /**
     * The adapter is built from sslOptions, so position maps straight to that list's index.
     */
    private fun onImapSslSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        imapSslIndex = position
    }

    private fun setupSmtpSsl() {
        (smtpSsl.editText as? AutoCompleteTextView)?.apply {
            setText(sslOptions[0])
            setAdapter(sslAdapter)
            onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    onSmtpSslSelected(parent, view, position, id)
                }
        }
    }

    private fun onSmtpSslSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        smtpSslIndex = position
    }
    /**
     * Every failing check overwrites cancelSignIn, so only the last failure's message is shown.
     * For example, a bad email and an empty SMTP port give only the SMTP port message. An empty
     * value means every check passed.
     */
    private fun attemptSignIn() {
        var cancelSignIn: CharSequence =""
        val email = edtYourEmail.text.toString()
        if(email.isEmpty() || !EmailUtils.isValidEmail(email)){
            cancelSignIn = getString(R.string.lbl_email_incorrect)
        }

        val imapService = etImapService.text.toString()
        if(imapService.isEmpty()){
            cancelSignIn = getString(R.string.lbl_imap_must_not_be_empty)
        }

        val imapUserName = etImapUsername.text.toString()
        if(imapUserName.isEmpty()){
            cancelSignIn = getString(R.string.lbl_imap_username_must_not_be_empty)
        }

        val imapPass = etImapPass.text.toString()
        if(imapPass.isEmpty()){
            cancelSignIn = getString(R.string.lbl_imap_password_must_not_be_empty)
        }

        val imapPort = etImapPort.text.toString()
        if(imapPort.isEmpty()){
            cancelSignIn = getString(R.string.lbl_imap_port_must_not_be_empty)
        }else if(!NumberValidator.isNumber(imapPort)){
            cancelSignIn = getString(R.string.lbl_number_format_imap)
        }

        //smtp
        val smtpService = etSmtpService.text.toString()
        if(smtpService.isEmpty()){
            cancelSignIn = getString(R.string.lbl_smtp_must_not_be_empty)
        }

        val smtpUserName = etSmtpUsername.text.toString()
        if(smtpUserName.isEmpty()){
            cancelSignIn = getString(R.string.lbl_username_must_not_be_empty)
        }

        val smtpPass = etSmtpPass.text.toString()
        if(smtpPass.isEmpty()){
            cancelSignIn = getString(R.string.lbl_smtp_pass_must_not_be_empty)
        }

        val smtpPort = etSmtpPort.text.toString()
        if(smtpPort.isEmpty()){
            cancelSignIn = getString(R.string.lbl_smtp_port_must_not_be_empty)
        }else if(!NumberValidator.isNumber(smtpPort)){
            cancelSignIn = getString(R.string.lbl_number_format_smtp)
        }

        if (cancelSignIn.isEmpty()){
            val account = Account()
            account.accountEmail = email
            // A blank display name falls back to the email address.
            account.fullName = edtDisplayName.text.toString().ifEmpty { email }
            // The same 10 is passed to onSignInSuccess below.
            account.accountType = 10
            // The top-level password is left empty; the credentials are held in the IMAP and SMTP
            // fields.
            account.password = ""

            account.imapUserName = imapUserName
            account.imapSSL = this.imapSslIndex
            account.imapPassword = imapPass
            account.imapPort = Integer.parseInt(imapPort)
            account.imapService = imapService

            account.smtpUserName = smtpUserName
            account.smtpSSL = this.smtpSslIndex
            account.smtpPassword = smtpPass
            account.smtpPort = Integer.parseInt(smtpPort)
            account.smtpService = smtpService

            // signIn runs on the IO scheduler, and its callbacks are delivered on the main thread
            // so they can touch views.
            JavaMailHelper.getInstance()
                .signIn(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<Account> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: Account) {
                        // The result can arrive after the fragment has been detached; in that case
                        // it is dropped and the loading view is left as it is.
                        if(activity == null || !isAdded){
                            return
                        }
                        (activity as SignInHomeActivity?)?.onSignInSuccess(result, 10)
                        setLoading(false)
                    }

                    // On failure a toast is shown and loading is hidden, so the user can edit the
                    // fields and tap next again.
                    override fun onError(e: Throwable) {
                        ToastUtils.show(R.string.signin_manual_failed)
                        setLoading(false)
                    }
                })
        }else{
            setLoading(false)
            Toast.makeText(requireContext(), cancelSignIn, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * splashScreenView is nullable, so both calls do nothing when the layout has no such view.
     */
    fun setLoading(isShowing:Boolean) {
        splashScreenView?.apply {
            visibility = if (isShowing) View.VISIBLE else View.GONE
        }
        splashScreenView?.showLoading(isShowing)
    }

    @OnClick(R.id.bt_next)
    fun login() {
        // Loading is shown before validating, which is why the failure branch of attemptSignIn has
        // to hide it again.
        setLoading(true)
        attemptSignIn()
    }

    private var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_sign_in_manual, container, false)
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolBar.setNavigationOnClickListener { onNavigationClick(it) }

        // requireArguments throws if the fragment was created without arguments. getString returns
        // "" both for a missing key and for a null value, which newInstance can store.
        email = requireArguments().getString("EXTRA_EMAIL", "")
        password = requireArguments().getString("EXTRA_PASSWORD", "")

        edtYourEmail.setText(email)

        // Both service fields start out as the whole email address, so they pass the non-empty
        // check unless the user clears them.
        etImapService.setText(email)
        etImapPass.setText(password)

        etSmtpService.setText(email)
        etSmtpPass.setText(password)

        // This must run after the views are bound, because it reads imapSsl and smtpSsl.
        setupImapSsl()
        setupSmtpSsl()
    }

    companion object {
        /**
         * A null email or password is stored as null and later read as "" by onViewCreated.
         */
        fun newInstance(email: String?, password: String?) : SignInManualFragment{
            val args = Bundle().apply {
                putString("EXTRA_EMAIL", email)
                putString("EXTRA_PASSWORD", password)
            }
            return SignInManualFragment().apply { arguments = args }
        }
    }
}
