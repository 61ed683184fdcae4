/*
 * Shows a list of contacts in a RecyclerView, grouped under letter headers. Each row shows the
 * contact's display text, address and a letter avatar. A row's header and divider are shown only
 * when its first letter differs, ignoring case, from the previous row's, so the grouping only
 * holds when items are sorted by display text. A click on a row passes its contact to the
 * registered listener.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllSuggestAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of Contact objects; every access casts to that type. A null list gives zero rows.
     */
    private List items;
    private ItfAllSuggestAccountListener listener;
    /**
     * First letter of the row above the one being bound; set from the list position in
     * onBindViewHolder, so it does not depend on bind order.
     */
    private String currentAlphabet;

    public AllSuggestAccountAdapter(List items) {
        this.items = items;
    }

    /**
     * Replaces the whole list and redraws every row, since no per-item change is computed.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItfAllSuggestAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_account, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This must be set before bind, which reads it. Example: at position 3 with "Bob" at
        // position 2, currentAlphabet becomes "B". At position 0 it is null, so there is no
        // previous letter to compare against.
        currentAlphabet = position > 0 ? ((Contact) items.get(position - 1)).getDisplayInfo().substring(0, 1) : null;
        ((MyViewHolder) holder).bind((Contact) items.get(position));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divTop)
        View divTop;
        @BindView(R.id.tvAlphabet)
        TextView tvAlphabet;
        @BindView(R.id.img_avatar)
        CircleImageView imvThumbnail;
        @BindView(R.id.imvThumbnailLetter)
        ImageView imvThumbnailLetter;
        @BindView(R.id.tvFileName)
        TextView tvFullName;
        @BindView(R.id.tvAddressMail)
        TextView tvAddress;
        private Contact contact;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the contact for the click handler, then fills the row's views.
         */
        private void bind(Contact contact) {
            this.contact = contact;
            tvFullName.setText(contact.getDisplayInfo());
            tvAddress.setText(contact.email);
            MyViewUtils.setLetterAvatar(imvThumbnailLetter, contact.getDisplayInfo());
            // Show the alphabet header only for the first contact of each letter
            if (!MyTextUtils.isEmpty(currentAlphabet) && contact.getDisplayInfo().substring(0, 1).equalsIgnoreCase(currentAlphabet))
                MyViewUtils.setVisibility(View.INVISIBLE, divTop, tvAlphabet);
            else {
                // The header keeps the contact's own casing: "alice" after "Bob" shows "a", while
                // "bob" after "Bob" hides the header. INVISIBLE rather than GONE keeps the row
                // height the same either way.
                tvAlphabet.setText(contact.getDisplayInfo().substring(0, 1));
                MyViewUtils.setVisibility(View.VISIBLE, divTop, tvAlphabet);
            }
        }

        @OnClick
        void onClick(View view) {
            // With no listener set, clicks are ignored.
            if (listener != null)
                listener.onAccountSelected(contact);
        }
    }

    /**
     * Receives the contact of a tapped row.
     */
    public interface ItfAllSuggestAccountListener {
        void onAccountSelected(Contact contact);
    }
}
