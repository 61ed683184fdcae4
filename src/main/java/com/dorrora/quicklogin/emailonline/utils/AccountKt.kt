package com.dorrora.quicklogin.emailonline.utils

import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager

/**
 * No account, or an account without an email: it still has to be signed in. The splash screen
 * then opens sign-in, and the reminder worker keeps showing the login reminder.
 */
fun Account?.isInvalidAccount(): Boolean = AccountManager.isInValidAccount(this)
