/*
 * Callbacks for the sign-in flow: submitted credentials, a failure with a mail type and message
 * resource, and a signed-in account.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account

interface ActionChangeSignInInListener {
    fun onCredentialsSubmitted(email: String, pass: String)
    fun onSignInFailed(typeMail: Int, msg: Int = R.string.login_failed)
    fun onAccountSignedIn(account: Account,typeMail: Int)
}
