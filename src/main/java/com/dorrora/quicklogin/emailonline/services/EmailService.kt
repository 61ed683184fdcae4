package com.dorrora.quicklogin.emailonline.services

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.notification.NotificationBuilder

/**
 * Started by BootCompletedReceiver. In the foreground it checks the current account's inbox once,
 * saves the newest page, notifies the unread mails not notified yet, then stops.
 */
class EmailService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForegroundService allows only a few seconds before startForeground.
        startInForeground()
        val account = AccountManager.getCurrentAccount()
        // Without a signed-in account there is no mail to check.
        if (AccountManager.isInValidAccount(account)) {
            stop(startId)
            // START_NOT_STICKY: if the process is killed the system does not start the service
            // again.
            return START_NOT_STICKY
        }
        // onStartCommand runs on the main thread, and the sign-in and fetch block, so they run on
        // a thread of their own.
        Thread {
            try {
                // After a boot the store is always closed.
                val signedIn = if (JavaMailHelper.getInstance().isStoreConnected) account
                else AccountManager.signInWithCurrentAccount().blockingFirst()
                EmailWork.syncInbox(this, signedIn)
            } catch (e: Exception) {
                LogUtils.logError("EmailService", "check failed", e.message)
            } finally {
                // Stops in every case, so the foreground notification does not outlive the check.
                stop(startId)
            }
        }.start()
        return START_NOT_STICKY
    }

    private fun startInForeground() {
        // Makes sure "channel-01" exists.
        NotificationBuilder.getInstance(this)
        val notification = NotificationCompat.Builder(this, "channel-01")
            .setSmallIcon(R.drawable.logo_quick)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.update_mail))
            .setSilent(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the foreground type is passed with the call; dataSync fits a mail check.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun stop(startId: Int) {
        // true also removes the "updating mail" notification.
        stopForeground(true)
        // stopSelf(startId) stops only when this is the latest start, so a newer start keeps the
        // service running.
        stopSelf(startId)
    }

    companion object {
        /**
         * One fixed id, so each start reuses the same notification.
         */
        private const val NOTIFICATION_ID = 2024
    }
}
