package com.dorrora.quicklogin.emailonline.utils

import android.app.Application
import android.content.Context
import com.dorrora.quicklogin.emailonline.ui.iap.BillingClientLifecycle

object PurchaseRestorer {

    /**
     * Asks Play again for the owned subscriptions and in-app items; the premium screens observe
     * the purchased SKUs and apply what comes back.
     */
    fun restore(context: Context) {
        // The application context is used so the shared billing client does not hold the calling
        // screen.
        BillingClientLifecycle.getInstance(context.applicationContext as Application).queryPurchases()
    }

    fun restorePurchases(context: Context) {
        restore(context)
    }

    /**
     * Same check as Context.hasPermissions, for one permission.
     */
    fun hasPermission(context: Context, permission: String): Boolean = context.hasPermissions(permission)

    fun openUrl(context: Context, url: String) {
        context.openUrl(url)
    }
}
