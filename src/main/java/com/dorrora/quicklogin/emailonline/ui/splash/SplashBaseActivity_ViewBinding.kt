package com.dorrora.quicklogin.emailonline.ui.splash

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dorrora.quicklogin.emailonline.R
import com.hanks.htextview.typer.TyperTextView

/**
 * Also serves SplashAppActivity, which has no binding of its own: ButterKnife falls back to the
 * superclass binding.
 */
open class SplashBaseActivity_ViewBinding @UiThread constructor(
    target: SplashBaseActivity,
    source: View
) : Unbinder {
    private var target: SplashBaseActivity? = null

    init {
        this.target = target
        // Required views throw an IllegalStateException naming the field when the layout lacks
        // them.
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TyperTextView::class.java)
        target.tvLoadAds = Utils.findRequiredViewAsType(source, R.id.tvLoadAds, "field 'tvLoadAds'", TextView::class.java)
        target.tvAlertShowAds = Utils.findRequiredViewAsType(source, R.id.tvAlertShowAds, "field 'tvAlertShowAds'", TextView::class.java)
        // Optional: the field is nullable and every use checks it.
        target.progressLoading = Utils.findOptionalViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressBar::class.java)
    }

    override fun unbind() {
        val target = this.target
        // Calling unbind a second time throws an IllegalStateException.
        checkNotNull(target) { "Bindings already cleared." }
        // Cleared first, so a second unbind fails the check above instead of reaching the activity
        // again.
        this.target = null

        target.progressLoading = null
    }
}
