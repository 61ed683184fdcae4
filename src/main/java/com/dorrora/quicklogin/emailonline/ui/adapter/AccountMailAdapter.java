/*
 * Shows one row per Account with name, address and either a loaded thumbnail or a letter avatar.
 * Taps on the card or the remove button go, with the account and its position, to an optional
 * listener. The adapter keeps the caller's list itself, so the caller changes that list and then
 * notifies the adapter.
 */
package com.dorrora.quicklogin.emailonline.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AccountMailAdapter extends RecyclerView.Adapter<AccountMailAdapter.MyViewHolder> {
    private Context context;
    /**
     * Left package-visible so the inner view holder can read it; every element must be an Account,
     * since bind casts it.
     */
    List items;
    /**
     * May stay null, in which case both clicks are ignored.
     */
    private AccountMailAdapter.ItfAccountAdapter listener;

    public AccountMailAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setOnAccountItemListener(AccountMailAdapter.ItfAccountAdapter listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_mail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default, so every row shares one view type and layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    public interface ItfAccountAdapter {
        public void onAccountSelected(Account account, int pos);
        public void onAccountRemoved(Account account, int pos);
    }

    /**
     * Non-static so it can read the adapter's items, context and listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rltContainer)
        View rltContainer;

        @BindView(R.id.tvFullName)
        TextView tvFullName;

        @BindView(R.id.tvEmailAddress)
        TextView tvEmailAddress;

        @BindView(R.id.imgAvatar)
        CircleImageView imgAvatar;

        @BindView(R.id.imvAvatarLetter)
        ImageView imvAvatarLetter;

        @BindView(R.id.btnRemove)
        ImageButton btnRemove;

        @BindView(R.id.cvContainer)
        MaterialCardView cvContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through AccountMailAdapter$MyViewHolder_ViewBinding; it
            // must run before bind touches them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position handed to listeners is the one captured at bind time, so it matches the
         * list only while rows are rebound after changes.
         */
        private void bind(final int position) {
            Account account = (Account) items.get(position);
            tvFullName.setText(account.getDisplayInfo());
            tvEmailAddress.setText(account.getAccountEmail());

            Drawable ic = MyViewUtils.createAvatarDrawable(account.getDisplayInfo());

            // A null or empty thumbnail URL shows the letter drawable; otherwise the letter view
            // is hidden and the image loads into imgAvatar.
            if (!MyTextUtils.isNullOrEmpty(account.getThumbnailUrl())) {
                imvAvatarLetter.setVisibility(View.GONE);
                MyViewUtils.loadAvatar(context, account.getThumbnailUrl(), imgAvatar);
            } else {
                imvAvatarLetter.setVisibility(View.VISIBLE);
                imvAvatarLetter.setImageDrawable(ic);
            }

            // Listeners are replaced on every bind so a recycled holder never reports its previous
            // account.
            cvContainer.setOnClickListener(v -> onContainerClick(account, position, v));
            btnRemove.setOnClickListener(v -> onRemoveClick(account, position, v));
        }

        private void onContainerClick(Account account, int position, View v) {
            if (listener != null) {
                listener.onAccountSelected(account, position);
            }
        }

        private void onRemoveClick(Account account, int position, View v) {
            if (listener != null) {
                listener.onAccountRemoved(account, position);
            }
        }
    }
}
