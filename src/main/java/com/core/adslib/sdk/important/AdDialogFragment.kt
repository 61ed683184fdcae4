/*
 * Shows a dialog that counts down for a set number of seconds, then dismisses itself and asks the
 * listener to show an ad. Tapping the no-thanks button cancels the dialog instead, and the
 * listener gets onCancelAd. onCreate reads the countdown length from the arguments, and
 * onCreateDialog then builds the view and starts the timer. onDestroy stops the timer, and each
 * step logs a Firebase event.
 */
package com.core.adslib.sdk.important

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.core.adslib.sdk.FirebaseTracking
import com.google.android.adslib.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.MessageFormat

class AdDialogFragment : DialogFragment() {
    private var listener: AdDialogInteractionListener? = null
    private var remainingSeconds: Long = 0
    private var countDownTimer: CountDownTimer? = null
    fun getListener(): AdDialogInteractionListener? = listener
    fun setListener(listener: AdDialogInteractionListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        val adDialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_ad, null)

        builder.setView(adDialogView)

        FirebaseTracking.logEvent2("open_dialog")

        val dialog = builder.create()

        val btnNoThanks = adDialogView.findViewById<TextView>(R.id.btn_no_thank)
        btnNoThanks.setOnClickListener { this.onNoThanksClick(it) }

        startCountdown(counterTime, adDialogView)

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before onCreateDialog, so the timer uses this value. It lives in the
        // companion, so every instance shares it, and it falls back to 3 seconds when the argument
        // is absent.
        counterTime = requireArguments().getLong("EXTRA_COUNTER_TIME", 3L)
    }

    private fun startCountdown(time: Long, adDialogView: View) {

        val timerTextView = adDialogView.findViewById<TextView>(R.id.timer)

        countDownTimer = object : CountDownTimer(time * 1000, 50) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds, so the text never shows 0: 2950 ms left gives 2 + 1
                // = 3, and 999 ms gives 0 + 1 = 1.
                remainingSeconds = (millisUntilFinished / 1000) + 1

                val message = MessageFormat.format(
                    "{0} {1}",
                    getString(R.string.video_starting_in_text),
                    remainingSeconds
                )

                timerTextView.text = message
            }

            override fun onFinish() {
                // Uses dismiss rather than cancel, so onCancel does not run and only onShowAd
                // reaches the listener.
                dialog?.dismiss()

                Log.d("AdDialogFragment", "onFinish: Calling onShowAd().")

                FirebaseTracking.logEvent2("dialog_ads_show_ad")

                listener?.onShowAd()
            }
        }.start()
    }

    private fun onNoThanksClick(view: View) {
        FirebaseTracking.logEvent2("dialog_ads_no_thanks")
        this.dialog?.cancel()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)

        Log.d("AdDialogFragment", "onCancel: Calling onCancelAd().")

        listener?.onCancelAd()
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.d("AdDialogFragment", "onDestroy: Cancelling the timer.")

        // Stops a pending timer here so that onFinish, and with it onShowAd, does not run after
        // the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    companion object {
        private var counterTime: Long = 3
    }
}
