/*
 * Signs an account out by deleting its stored emails and its account row from the Room database,
 * clearing the saved current account when asked, and, for Google and Microsoft accounts, then
 * ending the provider session. Every public entry point launches a coroutine on the main
 * dispatcher, runs the shared local cleanup on the IO dispatcher and reports through the success
 * callback. The provider step runs only after the local cleanup reports success, so a failed
 * delete never reaches the remote sign-out.
 */
package com.dorrora.quicklogin.emailonline.ui.base

import android.app.Activity
import com.core.adslib.sdk.openbeta.AppContext
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper
import com.dorrora.quicklogin.emailonline.data.javamail.microsoft.MicrosoftMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogOutHelper {
    /**
     * Both deletes always run, even when the first one reports failure. A count below zero from
     * either DAO call makes the whole result false, while zero rows deleted still counts as
     * success.
     */
    private suspend fun removeSession(currentAccount: Account, isCurrentAccount: Boolean): Boolean {
        val resultDeleteEmail = withContext(Dispatchers.IO) {
            RoomDbHelper.getInstance().database.emailDao()
                .deleteAllEmailsOfAccount(currentAccount.accountEmail) >= 0
        }
        val resultDeleteAcc = withContext(Dispatchers.IO) {
            RoomDbHelper.getInstance().database.accountDao().deleteAccountWithResult(currentAccount) >= 0
        }

        // The saved current account is cleared whether or not the deletes succeeded, so the active
        // account changes even when the result is false.
        if (isCurrentAccount) {
            EmailSharedPreference.currentAccountEmail = ""
            EmailSharedPreference.setCurrentAccount(Account())
        }
        return resultDeleteAcc && resultDeleteEmail
    }

    fun logOut(account: Account?, isCurrentAccount: Boolean, success: (Boolean) -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // A null account ends the coroutine without calling success, so the caller gets no
            // callback at all.
            account?: return@launch
            val result = removeSession(account, isCurrentAccount)
            success(result)
        }
    }

    fun logOutGmail(
        activity: Activity,
        currentAccount: Account,
        isCurrentAccount: Boolean,
        success: (Boolean) -> Unit
    ): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val result = removeSession(currentAccount, isCurrentAccount)
            // Token revocation starts only after the local data is gone. success(true) is reported
            // once revokeToken returns, with no check of its outcome.
            if (result) {
                val helper = GmailHelper.getInstance()
                helper.revokeToken(currentAccount.accountEmail, activity)
                success(true)
            } else {
                success(false)
            }
        }
    }

    fun logOutMicrosoftAccount(
        currentAccount: Account,
        isCurrentAccount: Boolean,
        success: (Boolean) -> Unit
    ): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val result = removeSession(currentAccount, isCurrentAccount)
            if (result) {
                val context = AppContext.getInstance().context
                // Here success comes from the sign-out callback rather than from this coroutine,
                // so it arrives only when signOut calls back.
                MicrosoftMailHelper.getInstance(context).signOut(object :
                    IMultipleAccountPublicClientApplication.RemoveAccountCallback {
                    override fun onRemoved() {
                        success.invoke(true)
                    }
                    // the local session is already removed, so this still reports success
                    override fun onError(exception: MsalException) {
                        success.invoke(true)
                    }
                })
            } else {
                success.invoke(false)
            }
        }
    }

    /** Logs the account out the way its type signed in: Google, Microsoft, or with a password. */
    fun logOutByType(activity: Activity, account: Account, isCurrentAccount: Boolean, success: (Boolean) -> Unit) {
        // The Job each branch returns is dropped here, so callers of this method cannot cancel or
        // join the logout.
        when (account.accountType) {
            AccountManager.AccountType.GOOGLE -> logOutGmail(activity, account, isCurrentAccount, success)
            AccountManager.AccountType.OUTLOOK -> logOutMicrosoftAccount(account, isCurrentAccount, success)
            else -> logOut(account, isCurrentAccount, success)
        }
    }
}
