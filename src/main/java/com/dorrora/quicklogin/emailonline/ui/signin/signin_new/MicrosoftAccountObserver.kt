/*
 * Receives the result of saving a Microsoft account. On success it may sign out the current
 * account through GmailHelper, hides progress and hands the account to the activity with type 2.
 * On error it logs a failure event and reports failure with type 2.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.core.adslib.sdk.FirebaseTracking
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.utils.isInvalidAccount
import com.dorrora.quicklogin.emailonline.utils.isNull

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MicrosoftAccountObserver(private val activity: SignInActivity) : Observer<Account> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(account: Account) {
        FirebaseTracking.logEvent2("scr_login_microsoft_success")
        val acct = AccountManager.getCurrentAccount()
        // Sign-out runs only when a current account exists, is not invalid, isNull reports true
        // for its email and accountType equals 1; its result goes to a no-op callback.
        if (acct != null && !acct.isInvalidAccount() &&
            acct.accountEmail.isNull() && acct.accountType == 1
        ) {
            GmailHelper.getInstance().signOut(
                activity,
                acct.accountEmail,
                MicrosoftGmailCallback
            )
        }
        activity.showProgress(false)
        activity.onAccountSignedIn(account, 2)
    }

    override fun onError(e: Throwable) {
        FirebaseTracking.logEvent2("scr_login_microsoft_fail")
        activity.onSignInFailed(2)
    }

    override fun onComplete() {}
}
