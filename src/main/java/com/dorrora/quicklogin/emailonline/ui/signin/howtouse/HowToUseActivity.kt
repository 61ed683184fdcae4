/*
 * Hosts the how-to pages: a ViewPager2 holds one fragment per sign-in service from
 * ViewPageAdapter, and TabLayoutMediator labels each tab from listTitle by position. The toolbar's
 * navigation button closes the screen.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity

class HowToUseActivity : BaseActivity() {
    //views
    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.viewPage)
    lateinit var viewPage: ViewPager2

    private var unbinder: Unbinder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to_use)
        // Must follow setContentView, since the bound views come from that layout.
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener {
           onNavigationClick(it)
        }
        // The order must match the positions in ViewPageAdapter; a position past the last entry
        // throws when its tab is titled.
        val listTitle = listOf(
            "Google",
            "Outlook",
            "Hotmail",
            "Office365",
            "ICloud",
            getString(R.string.lbl_action_from_another_app)
        )
        viewPage.apply {
            adapter = ViewPageAdapter(this@HowToUseActivity)
        }
        // attach links the tabs to the pages and calls the lambda once per tab.
        TabLayoutMediator(tabLayout, viewPage) { tab, position ->
            tab.setTabTitle(listTitle, position)
        }.attach()
    }

    private fun TabLayout.Tab.setTabTitle(listTitle: List<String>, position: Int) {
       text=listTitle[position]
    }

    private fun onNavigationClick(it: View?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ButterKnife bindings made in onCreate.
        unbinder?.unbind()
    }
}
