/*
 * Shows language names with a check mark on the selected row. The selection starts at
 * LocaleHelper's current language position. A row tap moves `currentPosition` to that row and
 * shows its check at once. It then has the old row rebound, so `bind` hides that row's check.
 * `currentItem` reads the chosen name from the submitted list.
 */
package com.dorrora.quicklogin.emailonline.ui.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.utils.LocaleHelper

class AdapterChangeLanguage(
    context: Context,
    diffUtil: DiffUtil.ItemCallback<String>
) : ListAdapter<String, AdapterChangeLanguage.ChangeLanguageViewHolder>(diffUtil) {
    /**
     * Row that held the check before the latest tap, kept only so `onClick` can have it rebound.
     */
    private var previousPosition = 0
    /**
     * Index into the submitted list, not a language code; only a row tap changes it, since the
     * setter is private.
     */
    var currentPosition = LocaleHelper.getCurrentLanguagePosition()
        private set
    override fun onBindViewHolder(holder: ChangeLanguageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeLanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_language, parent, false)
        return ChangeLanguageViewHolder(view)
    }

    inner class ChangeLanguageViewHolder(view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        @JvmField
        @BindView(R.id.tvCountry)
        var tvCountry: TextView? = null

        @JvmField
        @BindView(R.id.ivCheckItem)
        var ivCheckItem: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(item: String, position: Int) {
            tvCountry!!.text = item
            // Only the row whose index equals `currentPosition` shows the check, which is how a
            // rebound previous row loses its mark.
            ivCheckItem!!.visibility = if (currentPosition == position) View.VISIBLE else View.GONE
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Saved before being overwritten; moving from row 2 to row 5 rebinds row 2, which
            // hides its check, while row 5 sets its own check visible directly.
            previousPosition = currentPosition
            currentPosition = absoluteAdapterPosition
            ivCheckItem!!.visibility = View.VISIBLE
            notifyItemChanged(previousPosition)
        }
    }

    /**
     * Throws if `currentPosition` is outside `currentList`, for example when the list is empty.
     */
    val currentItem: String
        get() = currentList[currentPosition]
}
