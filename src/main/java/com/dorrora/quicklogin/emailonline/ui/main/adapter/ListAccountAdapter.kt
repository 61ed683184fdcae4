/*
 * Shows the stored accounts as rows, each with its email, a profile picture or letter image, and a
 * highlight when it is the current account. ListAdapter uses the given DiffUtil callback to update
 * rows when a new list is submitted. Each holder fills its views through ButterKnife when it is
 * created, and bind then fills them for one Account. When a row is clicked, the Account is put in
 * the view's tag, the shared clickListener is called, and then that row's highlight is checked
 * again against AccountManager.
 */
package com.dorrora.quicklogin.emailonline.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils
import de.hdodenhof.circleimageview.CircleImageView

class ListAccountAdapter(context: Context, diffUtil: DiffUtil.ItemCallback<Account>) : ListAdapter<Account, ListAccountAdapter.ListAccountViewHolder>(diffUtil) {
    val context: Context = context

    /**
     * One listener for every row; it gets the clicked row view with its Account in the tag. When
     * it is null, a click only refreshes the row's highlight.
     */
    var clickListener: View.OnClickListener? = null

    override fun onBindViewHolder(holder: ListAccountViewHolder, position: Int) {
        val account = getItem(position)
        holder.bind(account, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAccountViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are set.
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_account, parent, false)
        return ListAccountViewHolder(view)
    }

    inner class ListAccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.tv_account_email)
        lateinit var tvAccountEmail: TextView

        @BindView(R.id.iv_selected)
        lateinit var ivSelected: ImageView

        @BindView(R.id.img_profile_letter)
        lateinit var imgProfileLetter: ImageView

        @BindView(R.id.img_profile)
        lateinit var imgProfile: CircleImageView

        @BindView(R.id.rl_content)
        lateinit var rlContent: RelativeLayout

        fun bind(account: Account, position: Int) {
            updateSelection(account)
            val letterDrawable = MyViewUtils.createLetterDrawable(account.getDisplayInfo())
            tvAccountEmail.text = account.accountEmail
            // Both branches set the letter view's visibility, so a recycled row does not keep the
            // state of its previous account.
            if (account.thumbnailUrl.isNullOrEmpty()) {
                imgProfileLetter.visibility = View.VISIBLE
                imgProfileLetter.setImageDrawable(letterDrawable)
            } else {
                imgProfileLetter.visibility = View.GONE
                MyViewUtils.loadImage(context, account.thumbnailUrl, imgProfile)
            }
            itemView.setOnClickListener { v ->
                v.tag = account
                clickListener?.onClick(v)
                // Only this row is refreshed here; other rows show the change the next time they
                // are bound.
                updateSelection(account)
            }
        }

        // Marks the row of the currently active account.
        fun updateSelection(account: Account) {
            // For example, if the current email equals this account's email, the check icon shows
            // and item_selected is used. Otherwise the icon becomes INVISIBLE, which keeps its
            // space.
            ivSelected.visibility = if (AccountManager.getCurrentAccountEmail() == account.accountEmail) View.VISIBLE else View.INVISIBLE
            val colorId = if (AccountManager.getCurrentAccountEmail() == account.accountEmail) R.color.item_selected else R.color.white_b
            rlContent.setBackgroundColor(ContextCompat.getColor(context, colorId))
        }

        init {
            // Fills the lateinit view fields. Reading any of them before this runs throws
            // UninitializedPropertyAccessException.
            ButterKnife.bind(this, itemView)
        }
    }
}
