/*
 * Counts down to a deadline, writing the remaining time into three text views and dismissing a
 * dialog when time runs out. All four fields are lateinit and must be set before the first tick;
 * reading one unset throws UninitializedPropertyAccessException.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textview.MaterialTextView

class SaleOffCountDownTimer protected constructor() : CountDownTimer(0, 0) {
    internal lateinit var hoursText: MaterialTextView
    internal lateinit var minutesText: MaterialTextView
    internal lateinit var secondsText: MaterialTextView
    internal lateinit var dialog: AlertDialog
    override fun onTick(millisUntilFinished: Long) {
        val minuteMillis = 60 * 1000L
        val hourMillis = 60 * minuteMillis
        // Example: 3,725,000 ms gives hour 1, rest 125,000, minute 2 and second 5, shown as "01",
        // "02", "05".
        val hour: Long = millisUntilFinished / hourMillis
        val rest = millisUntilFinished % hourMillis
        val minute: Long = rest / minuteMillis
        val second: Long = rest % minuteMillis / 1000L
        // Show each part with two digits
        hoursText.setText(if (hour in 0..9) "0$hour" else hour.toString())
        minutesText.setText(if (minute in 0..9) "0$minute" else minute.toString())
        secondsText.setText(if (second in 0..9) "0$second" else second.toString())
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
