/*
 * Fills and clears the two view fields of the language row holder. The constructor finds
 * `tvCountry` and `ivCheckItem` in the source view by id and class, and it fails if either is
 * missing or of another type. `unbind` nulls them, and it works once only: a second call throws
 * `IllegalStateException`.
 */
package com.dorrora.quicklogin.emailonline.ui.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dorrora.quicklogin.emailonline.R

class `AdapterChangeLanguage$ChangeLanguageViewHolder_ViewBinding` @UiThread constructor(
    target: AdapterChangeLanguage.ChangeLanguageViewHolder,
    source: View
) : Unbinder {
    private var target: AdapterChangeLanguage.ChangeLanguageViewHolder? = target

    init {
        target.tvCountry = Utils.findRequiredViewAsType(source,
            R.id.tvCountry,
            "field 'tvCountry'",
            TextView::class.java)
        target.ivCheckItem = Utils.findRequiredViewAsType(source,
            R.id.ivCheckItem,
            "field 'ivCheckItem'",
            ImageView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.tvCountry = null
        target.ivCheckItem = null
    }
}
