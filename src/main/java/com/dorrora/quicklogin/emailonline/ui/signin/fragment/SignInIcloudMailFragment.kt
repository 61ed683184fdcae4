/*
 * Sign-in screen for iCloud mail built on the shared password sign-in flow. It completes the
 * address with the iCloud domain and shapes the password field into dash-separated groups of four.
 * validateInput checks both fields, and a link opens a support page.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.core.adslib.sdk.FirebaseTracking
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.signin.pattern.PatternedTextWatcher
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.utils.openUrl
import java.util.regex.Pattern

class SignInIcloudMailFragment : SignInWithPasswordFragment() {

    companion object {
        fun newInstance(): SignInIcloudMailFragment {
            return SignInIcloudMailFragment()
        }
    }

    @BindView(R.id.tv_generate_pass)
    lateinit var tvGeneratePass: TextView

    override val accountType: Int
        get() = 9

    override fun getLayoutRes() = R.layout.fragment_sign_in_icloud_mail

    override fun setupListeners() {
        super.setupListeners()
        tvGeneratePass.setOnClickListener {
            FirebaseTracking.logEvent2("scr_icloud_generate_pass")
            openUrl(requireActivity(), "https://support.apple.com/en-in/102654")
        }
    }

    /**
     * Calls trimInputs first so the checks see the completed address. Both errors are cleared,
     * then only the first failing field is flagged, so a bad address hides a bad password.
     */
    override fun validateInput(): Boolean {
        trimInputs()
        inputLayoutEmail.error = ""
        inputLayoutPassword.error = ""
        if (!EmailUtils.isIcloudAddress(email)) {
            inputLayoutEmail.error = getString(R.string.icloud_mail_address_not_same_format)
            return false
        } else if (!matchesPasswordPattern(password)) {
            inputLayoutPassword.error = getString(R.string.icloud_password_not_same_format)
            return false
        } else {
            return true
        }
    }

    override fun trimInputs() {
        email = edtEmail.text.toString().trim { it <= ' ' }
        if (!email.contains("@icloud.com"))
            email = "$email@icloud.com"
        password = edtPassword.text.toString().trim { it <= ' ' }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        installPatternWatcher()
    }

    private fun installPatternWatcher() {
        // Keeps the dashes in the text, so the stored password has the shape
        // matchesPasswordPattern tests.
        val patternedTextWatcher: PatternedTextWatcher = PatternedTextWatcher.Builder("****-****-****-****")
            .setAutoInsert(true)
            .setPlaceholderVisible(true)
            .setPlaceholder("*")
            .setNumericOnly(true)
            .setRemoveSeparator(false)
            .build()
        edtPassword.addTextChangedListener(patternedTextWatcher)
    }

    private fun matchesPasswordPattern(password: String): Boolean {
        // Accepts any four characters per group, so 'abcd-efgh-ijkl-mnop' passes, while
        // 'abcd-efgh' or a password without dashes fails.
        val pattern = Pattern.compile("^.{4}-.{4}-.{4}-.{4}$");
        return pattern.matcher(password).matches()
    }
}
