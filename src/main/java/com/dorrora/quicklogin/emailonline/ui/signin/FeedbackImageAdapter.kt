package com.dorrora.quicklogin.emailonline.ui.signin

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorrora.quicklogin.emailonline.R

/**
 * Thumbnails of the images picked for a feedback mail. The list is the activity's own, so images it
 * adds show after notifyDataSetChanged; the remove button takes one out here and tells the listener.
 */
class FeedbackImageAdapter(
    private val context: Context,
    val images: MutableList<Uri>
) : RecyclerView.Adapter<FeedbackImageAdapter.ImageViewHolder>() {

    private var removeListener: ((Int) -> Unit)? = null

    /**
     * Called after an image is removed, with the position it had.
     */
    fun setRemoveListener(listener: (Int) -> Unit) {
        removeListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_image_feedback, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.ivImage.setImageURI(images[position])
        holder.ivRemove.setOnClickListener {
            // Read at click time, not taken from bind time: earlier removals shift rows without
            // binding them again.
            val pos = holder.bindingAdapterPosition
            // NO_POSITION while the row is leaving or not yet laid out; a click then does nothing.
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            images.removeAt(pos)
            notifyItemRemoved(pos)
            // The listener gets the position the image had, after the list has already shrunk.
            removeListener?.invoke(pos)
        }
    }

    override fun getItemCount(): Int = images.size

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.iv_image_feedback)
        val ivRemove: ImageView = view.findViewById(R.id.iv_remove_image_feedback)
    }
}
