/*
 * Builds one page of the premium carousel. newInstance stores the page position in the fragment
 * arguments, and onCreateView reads it back to pick the picture and the text at that index of two
 * parallel resource arrays. Because the position is kept in the arguments, the page can rebuild
 * itself when the system recreates the fragment.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorrora.quicklogin.emailonline.R

/**
 * One page of the premium feature carousel. The position picks the picture and the feature text.
 */
class PagePremiumFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_page_premium, container, false)
        // requireArguments throws if the fragment was not made through newInstance. A position
        // outside 0 to 3 falls outside both arrays.
        val position = requireArguments().getInt(ARG_POSITION)
        view.findViewById<ImageView>(R.id.iv_page_premium).setImageResource(PAGE_IMAGES[position])
        view.findViewById<TextView>(R.id.tv_page_premium).setText(PAGE_TEXTS[position])
        return view
    }

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"

        // One entry per page of ViewPagerAdapter
        private val PAGE_IMAGES = intArrayOf(
            R.drawable.ic_king,
            R.drawable.ic_infi_blue,
            R.drawable.ic_star,
            R.drawable.ic_king_green
        )
        /**
         * Indexed in step with PAGE_IMAGES: for example, position 2 shows ic_star with the
         * spell-check label.
         */
        private val PAGE_TEXTS = intArrayOf(
            R.string.lbl_remove_ads,
            R.string.lbl_compose_by_ai,
            R.string.lbl_spell_check_by_ai,
            R.string.txt_Unlimited_premium_feature
        )

        fun newInstance(position: Int): PagePremiumFragment {
            val fragment = PagePremiumFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_POSITION, position) }
            return fragment
        }
    }
}
