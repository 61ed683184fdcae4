/*
 * Completes sign-in: logs a type-specific event, stores the account as current, then starts the
 * main mail screen in a fresh task and finishes every activity in this affinity.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.content.Intent
import com.core.adslib.sdk.FirebaseTracking
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity

fun SignInActivity.handleSignInSuccess(type: Int, account: Account) {
    FirebaseTracking.logEvent2("scr_sign_in_first_user_success_type_" + type)
    AccountManager.setCurrentAccount(account)
    val i = Intent(this, MainMailActivity::class.java)
    // Clearing the task keeps Back from returning to sign-in.
    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    i.putExtra("EXTRA_START_FROM_SIGNING_IN", true)
    startActivity(i)
    finishAffinity()
}
