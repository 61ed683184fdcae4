package com.dorrora.quicklogin.emailonline.ui.signin.fragment

import android.os.Bundle
import android.view.View
import com.core.adslib.sdk.important.isUsUser
import com.dorrora.quicklogin.emailonline.R

class SignInGMXFragment : SignInWithPasswordFragment() {

    companion object {
        fun newInstance(): SignInGMXFragment {
            return SignInGMXFragment()
        }
    }

    override fun getAccountType(): Int {
        return 11
    }

    override fun getLayoutRes() = R.layout.fragment_sign_in_gmx

    override fun trimInputs() {
        setEmail(edtEmail.text.toString().trim { it <= ' ' })
        if (!email.contains(inputLayoutEmail.suffixText!!.toString())) {
            setEmail(email + inputLayoutEmail.suffixText!!)
        }
        setPassword(edtPassword.text.toString().trim { it <= ' ' })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // US users get the "@gmx.us" suffix, everyone else "@gmx.com"; a null userInfo counts as
        // non-US.
        inputLayoutEmail.suffixText = if (userInfo?.isUsUser() == true) "@gmx.us" else "@gmx.com"
    }
}
