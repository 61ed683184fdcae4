/*
 * Sign-out callback that does nothing with the Boolean result it receives.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

object MicrosoftGmailCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
