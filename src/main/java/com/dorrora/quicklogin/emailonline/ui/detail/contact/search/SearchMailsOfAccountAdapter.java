package com.dorrora.quicklogin.emailonline.ui.detail.contact.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrora.quicklogin.emailonline.ui.main.adapter.MailAdapter;

/**
 * Rows of the sender search. Its screen has no selection mode (that belongs to the main screen),
 * so a long press or a tap on the avatar opens the mail, as a tap does.
 */
public class SearchMailsOfAccountAdapter extends MailAdapter {

    public SearchMailsOfAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public MailViewHolder createViewHolder(View itemView) {
        // Every row of this adapter gets the search holder, which adds the long-press and avatar
        // handlers.
        return new SearchMailViewHolder(itemView);
    }

    class SearchMailViewHolder extends MailViewHolder {

        SearchMailViewHolder(View itemView) {
            super(itemView);
            // Returning true consumes the long press, so no ordinary click follows it.
            getLayoutContent().setOnLongClickListener(v -> {
                openMail();
                return true;
            });
            getImgAvatar().setOnClickListener(v -> openMail());
        }

        private void openMail() {
            // NO_POSITION while the row is being removed or rebound; the tap is then dropped.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || getOnActionListener() == null) return;
            getOnActionListener().onItemLongClick(getMail(), position);
        }
    }
}
