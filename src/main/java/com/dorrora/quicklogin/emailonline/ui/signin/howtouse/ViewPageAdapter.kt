/*
 * Supplies the six how-to pages to the ViewPager2, making a new fragment for each position.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        // Matches the six titles in HowToUseActivity; more pages than titles would throw there.
        return 6
    }

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 5 follow the tab title order; any other position falls back to
        // HowToUseOther.
        return when(position)
        {
            0-> HowToUseGoogle.newInstance()
            1-> HowToUseOutlook.newInstance()
            2-> HowToUseHotmail.newInstance()
            3-> HowToUseOffice365.newInstance()
            4-> HowToUseICloud.newInstance()
            5-> HowToUseOther.newInstance()
            else -> HowToUseOther.newInstance()
        }
    }

}
