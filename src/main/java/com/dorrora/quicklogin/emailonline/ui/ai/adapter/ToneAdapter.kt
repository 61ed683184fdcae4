/*
 * Shows a list of Tone items in a RecyclerView, keeps one row selected by position and reports
 * clicks to an optional listener. Submitted lists are diffed on one background thread: items match
 * by name and are compared by full equality. Each bind marks a row's OptionAIView selected when
 * its position equals selectedPosition. A click moves selectedPosition, marks the clicked view at
 * once, rebinds the old row to clear it, then calls selectedAction.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.ai.model.Tone
import com.dorrora.quicklogin.emailonline.ui.ai.view.OptionAIView
import java.util.concurrent.Executors

class ToneAdapter(private val context: Context) :
    ListAdapter<Tone, ToneAdapter.ToneViewHolder>(
        AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Tone>() {
            /**
             * A renamed tone counts as a removed row plus an added row, since rows are matched
             * only by name.
             */
            override fun areItemsTheSame(oldItem: Tone, newItem: Tone): Boolean {
                return oldItem.name == newItem.name
            }

            override fun areContentsTheSame(oldItem: Tone, newItem: Tone): Boolean {
                return oldItem == newItem
            }
        })
            .setBackgroundThreadExecutor(Executors.newSingleThreadExecutor())
            .build()
    ) {

    // Starts at 0, so the first row shows as selected before any click; nothing here changes it
    // when a new list is submitted.
    var selectedPosition = 0
    private var previousPosition = 0

    var selectedAction: ToneSelectedAction? = null

    interface ToneSelectedAction {
        fun onToneSelected(item: Tone, position: Int)
    }

    inner class ToneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, itemView)
        }

        @BindView(R.id.optionTone)
        lateinit var optionTone: OptionAIView


        fun bind(position: Int) {
            val tone = getItem(position)

            // Bind the tone data to the ViewHolder
            optionTone.setData(tone)

            // Update selection state
            optionTone.isSelected = selectedPosition == position

            // Set click listener for the item
            optionTone.setOnClickListener {
                // position is captured when the row is bound, so the click reports the index from
                // the last bind.
                handleClick(this@ToneAdapter, position, tone, it)
            }
        }
    }

    private fun handleClick(
        adapter: ToneAdapter,
        position: Int,
        tone: Tone,
        view: View
    ) {

        // Update the selected position
        adapter.previousPosition = adapter.selectedPosition
        adapter.selectedPosition = position
        view.isSelected = true
        // Rebinding the old row clears its highlight. Clicking the row that is already selected
        // rebinds that row, and it stays selected because both positions match.
        notifyItemChanged(adapter.previousPosition)

        // Notify any action listeners
        if (adapter.selectedAction != null) adapter.selectedAction?.onToneSelected(tone, position)
    }

    override fun onBindViewHolder(holder: ToneViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToneViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_tone, parent, false)
        return ToneViewHolder(view)
    }

}
