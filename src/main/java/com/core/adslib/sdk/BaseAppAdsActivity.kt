package com.core.adslib.sdk

import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.adslib.R

/**
 * Base for screens that show ads: holds the loading dialog shown while a full-screen ad is about
 * to appear.
 */
abstract class BaseAppAdsActivity : AppCompatActivity() {

    /**
     * One dialog per activity; a second show replaces the first.
     */
    private var loadingDialog: Dialog? = null

    fun showLoadingDialog() {
        showLoadingDialog(getString(R.string.mess_wait_load_ads))
    }

    /**
     * A spinner with the message that the user can't dismiss. Close it with hideLoadingDialog.
     */
    fun showLoadingDialog(message: String) {
        // Dismissing the earlier dialog first matters: otherwise it would stay on screen with no
        // reference left to close it.
        hideLoadingDialog()
        // 16dp in pixels; at density 2.0 this is 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.HORIZONTAL
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.addView(ProgressBar(this))
        val tvMessage = TextView(this)
        tvMessage.text = message
        tvMessage.setPadding(padding, 0, 0, 0)
        content.addView(tvMessage)
        loadingDialog = AlertDialog.Builder(this).setView(content).setCancelable(false).show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        // Cleared so a later hide does nothing and the dismissed dialog isn't held.
        loadingDialog = null
    }
}
