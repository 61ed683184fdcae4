package com.dorrora.quicklogin.emailonline.ui.signin

import android.content.Intent
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity

/**
 * Google sign-in for a gmail.com address typed into the email + password form (extra
 * EX_GOOGLE_SIGN_IN_FROM_OTHER_MAIL): Google's picker opens with that address chosen, and the
 * signed-in account goes straight to the mail screen, since the form that started this screen
 * waits for no result.
 */
class SignInOtherMailActivity : SignInGemailActivity() {

    override val preselectedEmail: String?
        get() = intent.getStringExtra("EX_GOOGLE_SIGN_IN_FROM_OTHER_MAIL")

    override fun onSignInSuccess(account: Account) {
        // Made current before the mail screen starts, so that screen opens with this account.
        AccountManager.setCurrentAccount(account)
        startActivity(Intent(this, MainMailActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK drops the sign-in screens, so Back does not return to them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("EXTRA_START_FROM_SIGNING_IN", true)
        })
        finish()
    }
}
