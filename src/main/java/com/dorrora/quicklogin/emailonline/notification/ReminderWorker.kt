package com.dorrora.quicklogin.emailonline.notification

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.utils.isInvalidAccount
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.TimeUnit

/**
 * Each run shows at most one notification and then re-enqueues itself, so the reminders form a
 * chain of one-time jobs.
 */
class ReminderWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {


    /**
     * Shows the sign-in reminder when no account is signed in and
     * notifications are permitted, then schedules the next reminder.
     *
     * @return The results of whether or not the work was successful
     */
    override suspend fun doWork(): Result = coroutineScope {
        // The finally block reschedules even when the account lookup or the notification throws. A
        // failed check then does not end the chain, although the exception still propagates.
        try {
            var status = AccountManager.getCurrentAccount()

            // Check that no account is signed in
            if (status.isInvalidAccount() &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                //UPDATE NOTIFICATION
                NewMailNotificationBuilder.showLoginNotification(applicationContext)
            }

            // Indicate whether the work finished successfully with the Result
            Result.success()
        } finally {
            // Ensures rescheduling next reminder even if the check fails
            scheduleReminder(applicationContext)
        }
    }


    companion object {
        /**
         * Schedules the next reminder work while no account is signed in
         * @param context: Context used to get the WorkManager
         */
        fun scheduleReminder(context: Context) {
            // This is read again here because the method is also called from outside the worker.
            // Once an account is signed in, nothing is enqueued and the chain stops.
            var status = AccountManager.getCurrentAccount()

            // Only scheduled on Android 8.0 (Oreo) or above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (status.isInvalidAccount()) {
                    val workManager =
                        WorkManager.getInstance(context)
                    // Time until the next reminder time
                    var duration = 0L
                    // The loop repeats only while the whole-second delay comes out as exactly
                    // zero, so the request is never enqueued with no delay.
                    while (duration == 0L)
                    {
                        duration = TimeReminderUtils.timeUntilNextReminder()
                            .seconds
                    }

                    // Enqueue the work request
                    workManager.enqueueUniqueWork(
                        /* uniqueWorkName = */ "ReminderWorker",
                        /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
                        /* work = */ OneTimeWorkRequest
                            .Builder(ReminderWorker::class.java)
                            .setInitialDelay(duration, TimeUnit.SECONDS)
                            .build()
                    )
                }
            }
        }
    }
}
