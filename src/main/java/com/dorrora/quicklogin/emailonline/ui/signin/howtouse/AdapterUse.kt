/*
 * Shows a list of Step values as cards in a RecyclerView. onCreateViewHolder inflates item_use,
 * and each ViewHolder binds its views with ButterKnife as it is built. onBindViewHolder then hands
 * the Step at that position to ViewHolder.bind. The list is held as given and never changed here,
 * so the item count stays fixed.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.utils.loadDrawable

class AdapterUse(
    val context: Context,
    private val listStep: List<Step>
) :
    RecyclerView.Adapter<AdapterUse.ViewHolder>() {
    /**
     * Inner, so that bind can reach the adapter's context for strings and drawables.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Runs when the holder is built; the lateinit views below throw if they are read
            // before this.
            ButterKnife.bind(this, itemView)
        }

        @BindView(R.id.tvNumberStep)
        lateinit var tvNumberStep: TextView

        @BindView(R.id.tvStep)
        lateinit var tvStep: TextView

        @BindView(R.id.tvGuide)
        lateinit var tvGuide: TextView

        @BindView(R.id.tvGuide2)
        lateinit var tvGuide2: TextView

        @BindView(R.id.image)
        lateinit var image: ImageView

        @BindView(R.id.guide2)
        lateinit var guide2: ConstraintLayout
        fun bind(step: Step) {
            tvNumberStep.text = step.step.toString()
            // The step number is put into the lbl_step format string; numbers come from Step.step,
            // not from the position.
            tvStep.text = String.format(
                context.getString(R.string.lbl_step),
                step.step
            )
            tvGuide.text = step.guide
            // The image is looked up from its name string through loadDrawable.
            image.setImageDrawable(context.loadDrawable(step.imageName))
            // The second guide block is only shown when the step has extra text
            if (step.guide2.isNotEmpty()) {
                guide2.visibility = View.VISIBLE
                tvGuide2.text = step.guide2
            } else {
                guide2.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listStep[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.item_use,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listStep.size
    }

}
