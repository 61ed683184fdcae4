package com.dorrora.quicklogin.emailonline.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * Opens the page in a browser; without an app that can show it nothing happens.
 */
@JvmName("openUrlFrom")
fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (anfe: ActivityNotFoundException) {
        // Only logged; the caller gets no sign that nothing opened.
        Log.e("ContextExt", "unable to open $url")
    }
}

fun openUrl(context: Context, url: String) {
    context.openUrl(url)
}

/**
 * This app's Play Store page: the store app when installed, else the web page.
 */
fun Context.openStore() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (anfe: ActivityNotFoundException) {
        openUrl("https://play.google.com/store/apps/details?id=$packageName")
    }
}

fun rateApp(context: Context) {
    context.openStore()
}

/**
 * True when no permissions are passed, since all() over nothing is true.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
