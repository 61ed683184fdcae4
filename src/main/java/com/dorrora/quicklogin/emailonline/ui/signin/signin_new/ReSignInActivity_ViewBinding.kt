/*
 * Connects ReSignInActivity's signingInView to the inflated layout and detaches it again. The
 * constructor keeps the activity and sets the field; unbind clears both, so it can run only once.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView

class ReSignInActivity_ViewBinding @UiThread constructor(
    target: ReSignInActivity,
    source: View
) : Unbinder {
    private var target: ReSignInActivity? = null

    init {
        this.target = target
        // Optional: the field is nullable, so a layout without the view leaves it null.
        target.signingInView = Utils.findOptionalViewAsType(source, R.id.signingInView, "field 'signingInView'", SplashScreenView::class.java)
    }

    override fun unbind() {
        val target = this.target
        checkNotNull(target) { "Bindings already cleared." }
        // Dropping the stored activity is what makes a second unbind fail the check above.
        this.target = null

        target.signingInView = null
    }
}
