/*
 * Turns a received token into the save operation for the given account, logging a success event
 * first.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.core.adslib.sdk.FirebaseTracking
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper

import io.reactivex.ObservableSource

/** Token → Account based on [authenticatedAccount]. */
class GoogleAuthAccountMapper(private val authenticatedAccount: Account) : (String?) -> ObservableSource<out Account> {
    override fun invoke(token: String?): ObservableSource<out Account> {
        FirebaseTracking.logEvent2("scr_login_gmail_get_token_success")
        // Mutates the shared account instance in place, and a null token is stored as it is.
        authenticatedAccount.yandexAuthToken = token
        return JavaMailHelper.getInstance().saveAccount(authenticatedAccount)
    }
}
