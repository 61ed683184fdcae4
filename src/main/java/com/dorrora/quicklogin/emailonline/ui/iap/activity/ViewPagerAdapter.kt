/*
 * Supplies a ViewPager2 with pages, each a PagePremiumFragment built from the page's own position.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The count is fixed at 4, so createFragment only receives positions 0 to 3.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return PagePremiumFragment.newInstance(position)
    }
}
