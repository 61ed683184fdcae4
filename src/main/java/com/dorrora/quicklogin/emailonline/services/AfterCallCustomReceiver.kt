/*
 * Handles incoming broadcasts and, for the phone-state action or the Calldorado search action,
 * passes a new AfterCallCustomView built on the received context to Calldorado.j; other actions
 * are only logged.
 */
package com.dorrora.quicklogin.emailonline.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calldorado.Calldorado
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.ui.customview.AfterCallCustomView

class AfterCallCustomReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.log("setAftercallCustomView", "onReceive")
        // A null context or intent is ignored, since the view needs a context.
        if (intent != null && context != null) {
            // Kotlin's nullable equals lets a missing action compare false instead of throwing.
            if (intent.action.equals("android.intent.action.PHONE_STATE") || intent.action.equals("com.calldorado.android.intent.SEARCH")) {
                LogUtils.log("setAftercallCustomView")
                Calldorado.j(context, AfterCallCustomView(context))
            }
        }
    }

}
