package com.dorrora.quicklogin.emailonline.utils

import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager

/**
 * True when the account still has to be signed in: there is no account or it has no email. The
 * splash screen then opens sign-in, and the reminder worker keeps showing the login reminder.
 */
fun isAccountSignedIn(account: Account?): Boolean = AccountManager.isInValidAccount(account)

// Same check, called on the account.
@JvmName("isAccountSignedInFor")
fun Account?.isAccountSignedIn(): Boolean = AccountManager.isInValidAccount(this)

/**
 * No account, or an account without an email.
 */
fun Account?.isInvalidAccount(): Boolean = AccountManager.isInValidAccount(this)
