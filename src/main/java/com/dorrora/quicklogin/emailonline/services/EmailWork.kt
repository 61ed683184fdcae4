package com.dorrora.quicklogin.emailonline.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.MailUtils
import com.dorrora.quicklogin.emailonline.notification.NewMailNotificationBuilder
import com.dorrora.quicklogin.emailonline.ui.main.MainModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The periodic sync EmailUtils.initWorker schedules. For the current account it does what the
 * splash and the mail list do: sign in again when the mail store is closed, run the work queued
 * offline, then fetch the newest inbox page, save it and notify its unread mails.
 */
class EmailWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * The blocking calls below need a background thread; Dispatchers.IO gives one.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val account = AccountManager.getCurrentAccount()
        // Without a signed-in account there is nothing to sync.
        if (AccountManager.isInValidAccount(account)) {
            // success, not failure: no retry can help without an account.
            return@withContext Result.success()
        }
        try {
            // The store is gone after the process was restarted.
            val signedIn = if (JavaMailHelper.getInstance().isStoreConnected) account
            else AccountManager.signInWithCurrentAccount().blockingFirst()
            // The queued offline work runs before the fetch, so the fetched page already shows it.
            MailUtils.refreshMail()
            syncInbox(applicationContext, signedIn)
            Result.success()
        } catch (e: Exception) {
            LogUtils.logError("EmailWork", "sync failed", e.message)
            // failure, not retry: the sync is periodic, so the next run tries again.
            Result.failure()
        }
    }

    companion object {
        @JvmStatic
        fun getWorkName(): String = "EmailWork"

        /**
         * Fetches the newest inbox page of the signed-in [account] (one page, as for an empty
         * list), saves it without deleting the mails stored beyond it and notifies its unread
         * mails. EmailService does the same after a boot.
         */
        fun syncInbox(context: Context, account: Account) {
            val inbox = account.folderNameInbox
            // Page 0 is the newest. blockingFirst throws on a fetch error, and the caller catches
            // it.
            val emails = MainModel.getSyncEmails(inbox, 0, account).blockingFirst()
            MainModel.saveSenderContacts(inbox, emails, false)
            // Every unread mail of the page is passed on, also ones notified in an earlier run.
            val unreadEmails = emails.filter { email -> email.isUnRead }
            if (unreadEmails.isNotEmpty()) {
                NewMailNotificationBuilder.notifyNewMail(context, account.accountEmail, unreadEmails)
            }
        }
    }
}
