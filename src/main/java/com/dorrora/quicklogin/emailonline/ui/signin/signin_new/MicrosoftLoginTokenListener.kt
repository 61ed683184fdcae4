/*
 * Reacts to Microsoft token outcomes: success saves the account on an IO thread and delivers the
 * result to MicrosoftAccountObserver on the main thread; failure reports type 2 and hides the
 * dialog; cancel only hides the dialog.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.javamail.microsoft.MicrosoftMailHelper
import com.dorrora.quicklogin.emailonline.helpers.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MicrosoftLoginTokenListener(private val activity: SignInActivity) : MicrosoftMailHelper.ActionTokenListener {
    override fun onSuccess(account: Account) {
        // subscribeOn affects the source wherever it sits in the chain, so saving runs on IO.
        JavaMailHelper.getInstance().saveAccount(account)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(MicrosoftAccountObserver(activity))
    }

    override fun onFailure(error: Exception) {
        activity.onSignInFailed(2)
        Utils.hideProgressDialog()
    }

    override fun onCancel() {
        Utils.hideProgressDialog()
    }
}
