/*
 * Draft-folder variant of MailAdapter: its rows never show the unread, star or attachment
 * indicators, and the sender line lists the mail's recipients.
 */
package com.dorrora.quicklogin.emailonline.ui.main.adapter

import android.content.Context
import android.view.View
import com.dorrora.quicklogin.emailonline.helpers.MailUtils

class DraftMailAdapter (context: Context) : MailAdapter(context) {

    override fun createViewHolder(itemView: View): MailViewHolder {
        return DraftMailViewHolder(itemView)
    }

    inner class DraftMailViewHolder(itemView: View) : MailViewHolder(itemView) {
        init {
            ivUnread.visibility = View.GONE
            imgStar.visibility = View.GONE
            imgAttachment.visibility = View.GONE
        }

        override fun bind(position: Int) {
            // The recipients are written after the base bind, so they replace any sender text it
            // set.
            super.bind(position)
            tvSender.text = MailUtils.formatRecipients(mail)
        }
    }
}
