/*
 * Shows a dialog that loops an intro video from the app's raw resources, with a submit card and a
 * skip link. onCreateView inflates the layout and binds the views with ButterKnife. onViewCreated,
 * which runs after it, sets up the video and the click handlers on those views. Both buttons log a
 * tracking event and then dismiss the dialog, but only submit also calls the host's
 * onSubmitClickListener.
 */
package com.dorrora.quicklogin.emailonline.ui.main

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.VideoView

import butterknife.BindView
import butterknife.ButterKnife

import com.core.adslib.sdk.FirebaseTracking
import com.google.android.material.card.MaterialCardView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.base.BaseDialogFragment

class DialogIntroAIEmail : BaseDialogFragment() {

    @BindView(R.id.videoView)
    lateinit var videoView: VideoView

    @BindView(R.id.submitButton)
    lateinit var submitButton: MaterialCardView

    @BindView(R.id.skipButton)
    lateinit var skipButton: TextView

    /**
     * May stay null, in which case submit only logs its event and dismisses the dialog.
     */
    var onSubmitClickListener: View.OnClickListener? = null

    companion object;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = null
        val dialog = dialog
        // Removes the title area before the layout is inflated, since a window feature must be
        // requested before content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // A tap outside the dialog does not close it, so only the two buttons dismiss it.
        dialog?.setCanceledOnTouchOutside(false)

        view = inflater.inflate(R.layout.dialog_intro_ai_email, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onResume() {
        super.onResume()
        try {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // Makes the window full width with a height that wraps the content; if the dialog or
            // its window is null, the catch below logs the error instead of crashing.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (npe: NullPointerException) {
            Log.d("DialogIntroAIEmail", "onResume NullPointerException")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds an android.resource URI from the package name and the raw resource id of the
        // intro video.
        val uri = Uri.parse("android.resource://" + "com.dorrora.quicklogin.emailonline" + "/" + R.raw.compose_intro_video)

        with(videoView) {
            setVideoURI(uri)
            // Once the player is prepared, looping is switched on and playback starts, so the
            // video repeats until the dialog closes.
            setOnPreparedListener { loopVideo(it) }
        }

        submitButton.setOnClickListener {
            onSubmitClicked(it)
        }
        skipButton.setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun loopVideo(player: MediaPlayer) {
        player.isLooping = true
        player.start()
    }

    private fun onSubmitClicked(view: View) {
        FirebaseTracking.logEvent2("scr_main_submit_compose_dialog_intro")
        // The host listener runs before dismiss, so it is called while the dialog is still
        // showing.
        onSubmitClickListener?.onClick(view)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        FirebaseTracking.logEvent2("scr_main_cancel_compose_dialog_intro")
        dismiss()
    }

}
