package com.dorrora.quicklogin.emailonline.ui.splash

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Loading overlay laid over a sign-in form: a spinner on a dimmed background. The callers switch
 * the overlay's visibility themselves and then start or stop the spinner through one of the
 * setters below, which all do the same thing.
 */
class SplashScreenView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context).apply {
        isIndeterminate = true
        // Hidden until a setter turns it on.
        visibility = GONE
    }

    init {
        // ARGB black at alpha 0x66, about 40% opacity.
        setBackgroundColor(0x66000000)
        // Clickable so taps on the overlay do not reach the form behind it while it shows.
        isClickable = true
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setLoading(loading: Boolean) {
        // Only the spinner changes; the dimmed overlay stays as the caller left it.
        progressBar.visibility = if (loading) VISIBLE else GONE
    }

    fun setAnimating(animating: Boolean) = setLoading(animating)

    fun showLoading(isShowing: Boolean) = setLoading(isShowing)

    fun showProgress(isShow: Boolean) = setLoading(isShow)
}
