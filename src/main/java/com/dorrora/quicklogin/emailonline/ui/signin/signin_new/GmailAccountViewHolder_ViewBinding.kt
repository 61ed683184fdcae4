/*
 * Assigns a GmailAccountViewHolder's itemEmail from the item_email view at construction, failing
 * if that view is missing or not an ItemMailLogInView; unbind only drops the held holder.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dorrora.quicklogin.emailonline.R

class `GmailAccountAdapter$GmailAccountViewHolder_ViewBinding` @UiThread constructor(
    target: GmailAccountAdapter.GmailAccountViewHolder,
    view: View
) : Unbinder {
    private var target: GmailAccountAdapter.GmailAccountViewHolder? = null

    init {
        this.target = target
        target.itemEmail = Utils.findRequiredViewAsType(view, R.id.item_email, "field 'itemEmail'", ItemMailLogInView::class.java)
    }

    override fun unbind() {
        val target = this.target
        // A second unbind call throws here.
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
    }
}
