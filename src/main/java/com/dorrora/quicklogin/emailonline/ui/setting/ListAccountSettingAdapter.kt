/*
 * Lists accounts on the settings screen, showing each account's email and either its thumbnail or
 * a letter drawable. Rows are diffed by the supplied ItemCallback. The host sets
 * `itemClickListener`. Tapping a row's `ivMore` icon stores that row's Account in the tapped
 * view's tag and then calls the listener, so the listener reads the account from `view.tag`. The
 * holder's `ButterKnife.bind` call fills the view fields before any `bind`.
 */
package com.dorrora.quicklogin.emailonline.ui.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils
import de.hdodenhof.circleimageview.CircleImageView

class ListAccountSettingAdapter(
    val context: Context,
    diffUtil: DiffUtil.ItemCallback<Account>
) : ListAdapter<Account, ListAccountSettingAdapter.ListAccountViewHolder>(diffUtil) {
    /**
     * While null, taps on `ivMore` do nothing, because the call on it is null-safe.
     */
    var itemClickListener: View.OnClickListener? = null
    override fun onBindViewHolder(holder: ListAccountViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAccountViewHolder {
        // Inflates with the adapter's context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches rows itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_account_setting_child, parent, false)
        return ListAccountViewHolder(view)
    }

    inner class ListAccountViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        @JvmField
        @BindView(R.id.tvAccountEmail)
        var tvAccountEmail: TextView? = null

        @JvmField
        @BindView(R.id.ivMore)
        var ivMore: ImageView? = null

        @JvmField
        @BindView(R.id.imgProfileLetter)
        var imgProfileLetter: ImageView? = null

        @JvmField
        @BindView(R.id.imgProfile)
        var imgProfile: CircleImageView? = null

        @JvmField
        @BindView(R.id.rlContent)
        var rlContent: RelativeLayout? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        private fun handleItemClick(
            item: Account,
            adapter: ListAccountSettingAdapter,
            v: View
        ) {
            // Carries the account captured when this row was last bound, so the shared listener
            // can tell which row was tapped.
            v.tag = item
            adapter.itemClickListener?.onClick(v)
        }

        fun bind(account: Account, position: Int) {
            val drawable = MyViewUtils.getLetterDrawable(account.displayInfo)
            tvAccountEmail!!.text = account.accountEmail
            // A null or empty `thumbnailUrl` shows the letter drawable; any other value hides the
            // letter view and loads the URL into `imgProfile`.
            if (account.thumbnailUrl == null || account.thumbnailUrl!!.length == 0) {
                imgProfileLetter!!.visibility = View.VISIBLE
                imgProfileLetter!!.setImageDrawable(drawable)
            } else {
                imgProfileLetter!!.visibility = View.GONE
                MyViewUtils.loadImage(context,
                    account.thumbnailUrl,
                    imgProfile!!)
            }
            // Set again on every bind, so a recycled row reports the account it now shows rather
            // than an earlier one.
            ivMore!!.setOnClickListener { v: View -> handleItemClick(account, this@ListAccountSettingAdapter, v) }
        }
    }
}
