/*
 * Sign-in screen for one mail provider that reuses the parent's password sign-in flow, changing
 * only the layout, the account code and how the typed address is completed with a domain.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment

import android.os.Bundle
import android.view.View
import com.core.adslib.sdk.important.isCountryUS
import com.dorrora.quicklogin.emailonline.R

class SignInGMXFragment : SignInWithPasswordFragment() {

    companion object {
        fun newInstance(): SignInGMXFragment {
            return SignInGMXFragment()
        }
    }

    override val accountType: Int
        get() = 11

    override fun getLayoutRes() = R.layout.fragment_sign_in_gmx

    override fun trimInputs() {
        email = edtEmail.text.toString().trim { it <= ' ' }
        if (!email.contains(inputLayoutEmail.suffixText!!.toString())) {
            email = email + inputLayoutEmail.suffixText!!
        }
        password = edtPassword.text.toString().trim { it <= ' ' }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null user info falls through to the .com domain.
        inputLayoutEmail.suffixText = if (getUserInfo()?.isCountryUS() == true) "@gmx.us" else "@gmx.com"
    }
}
