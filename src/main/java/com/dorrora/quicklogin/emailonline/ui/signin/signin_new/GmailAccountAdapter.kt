/*
 * Lists device accounts in a RecyclerView, one ItemMailLogInView per row, with ListAdapter diffing
 * submitted lists through the given callback. Each bind reads the row's Account from currentList,
 * shows its name and marks it logged when that name equals the current account email. A click
 * stores the Account in the clicked view's tag and passes the view to clickListener, so the
 * listener reads the tag to know which account was picked.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.accounts.Account
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.local.AccountManager

class GmailAccountAdapter(val context: Context, diffUtil: DiffUtil.ItemCallback<Account>) :
    ListAdapter<Account, GmailAccountAdapter.GmailAccountViewHolder>(diffUtil) {
    /**
     * When null, row clicks are ignored.
     */
    var clickListener: View.OnClickListener? = null
    inner class GmailAccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.item_email)
        lateinit var itemEmail: ItemMailLogInView

        init {
            ButterKnife.bind(this, itemView)
        }

        private fun onItemClicked(account: Account, adapter: GmailAccountAdapter, view: View) {
            view.tag = account
            adapter.clickListener?.onClick(view)
        }

        fun bind(pos: Int) {
            val account = currentList.get(pos)
            itemEmail.email = account.name
            itemEmail.icon = ContextCompat.getDrawable(context, R.drawable.icon_mail_signin_new)
            itemEmail.logged = account.name.equals(AccountManager.getCurrentAccountEmail())
            // Set again on every bind because a recycled holder shows a different account.
            itemView.setOnClickListener { onItemClicked(account, this@GmailAccountAdapter, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GmailAccountViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.row_gmail_account, parent, false)
        return GmailAccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: GmailAccountViewHolder, position: Int) {
        holder.bind(position)
    }

}
