/*
 * Fills and clears the five view fields of the account row holder. The constructor finds each view
 * by id and checks its class, so a missing view or one of another type makes construction fail.
 * The error message names the field. `unbind` drops the held target first and then nulls every
 * field. Because the target is gone, a second `unbind` throws `IllegalStateException` instead of
 * running again.
 */
package com.dorrora.quicklogin.emailonline.ui.setting

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dorrora.quicklogin.emailonline.R
import de.hdodenhof.circleimageview.CircleImageView

class `ListAccountSettingAdapter$ListAccountViewHolder_ViewBinding` @UiThread constructor(
    target: ListAccountSettingAdapter.ListAccountViewHolder,
    source: View
) : Unbinder {
    private var target: ListAccountSettingAdapter.ListAccountViewHolder? = target

    /**
     * Lookups run in order, so if one fails, construction stops and the fields assigned before it
     * stay set.
     */
    init {
        target.tvAccountEmail = Utils.findRequiredViewAsType(source,
            R.id.tvAccountEmail,
            "field 'tvAccountEmail'",
            TextView::class.java)
        target.ivMore = Utils.findRequiredViewAsType(source,
            R.id.ivMore,
            "field 'ivMore'",
            ImageView::class.java)
        target.imgProfileLetter = Utils.findRequiredViewAsType(source,
            R.id.imgProfileLetter,
            "field 'imgProfileLetter'",
            ImageView::class.java)
        target.imgProfile = Utils.findRequiredViewAsType(source,
            R.id.imgProfile,
            "field 'imgProfile'",
            CircleImageView::class.java)
        target.rlContent = Utils.findRequiredViewAsType(source,
            R.id.rlContent,
            "field 'rlContent'",
            RelativeLayout::class.java)
    }

    override fun unbind() {
        // Clearing the reference before nulling the fields is what lets a repeated call fail.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.tvAccountEmail = null
        target.ivMore = null
        target.imgProfileLetter = null
        target.imgProfile = null
        target.rlContent = null
    }
}
