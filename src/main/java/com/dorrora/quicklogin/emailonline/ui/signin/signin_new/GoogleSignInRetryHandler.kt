/*
 * Relaunches Google sign-in through a client built for acct's email and ignores the Boolean; a
 * null email throws before launching.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper

class GoogleSignInRetryHandler(
    private val activity: SignInActivity,
    private val acct: GoogleSignInAccount
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val mSignInClient = GmailHelper.getInstance().getSignInClient(activity, acct.email!!)
        activity.signInLauncher.launch(mSignInClient.signInIntent)
    }
}
