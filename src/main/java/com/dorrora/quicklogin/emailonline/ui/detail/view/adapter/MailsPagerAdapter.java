package com.dorrora.quicklogin.emailonline.ui.detail.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorrora.quicklogin.emailonline.ui.detail.view.fragment.MailDetailFragment;

import java.util.List;

/**
 * One MailDetailFragment page per email id; a page finds its id through its position in the
 * container view model's list.
 */
public class MailsPagerAdapter extends FragmentStateAdapter {
    private final List<String> emailIds;

    public MailsPagerAdapter(@NonNull FragmentActivity activity, @NonNull List<String> emailIds) {
        super(activity);
        // The list is kept by reference, not copied. getItemCount reads its current size, so the
        // adapter must be notified after the list changes.
        this.emailIds = emailIds;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the position is passed, so this list and the view model's list must keep the same
        // order.
        return MailDetailFragment.Companion.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return emailIds.size();
    }
}
