/*
 * Starts EmailService whenever any non-null intent arrives, without checking its action, and sends
 * any exception thrown while starting it to Crashlytics so the receiver does not crash.
 */
package com.dorrora.quicklogin.emailonline.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null)
        {
            var hostIntent = Intent(context, EmailService::class.java)
            try
            {
                // From Android 8.0, background service starts go through startForegroundService;
                // older versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    // With a null context, nothing is started and no error is raised.
                    context?.startForegroundService(hostIntent)
                }
                else
                {
                    context?.startService(hostIntent)
                }
            }
            catch (e: Exception)
            {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }
    }
}
