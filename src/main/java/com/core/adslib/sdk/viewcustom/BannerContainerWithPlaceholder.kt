/*
 * Compound banner view that inflates banner_container into itself and exposes its shimmer
 * placeholder and ad frame once inflation finishes.
 */
package com.core.adslib.sdk.viewcustom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.adslib.R

class BannerContainerWithPlaceholder(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    lateinit var shimmer: ShimmerFrameLayout
    lateinit var frAdsContainer: FrameLayout

    init {
        // Inflating in init adds the children before onFinishInflate looks them up.
        inflateLayout(context, attrs)
    }

    /**
     * The only constructor takes a non-null AttributeSet, so the view comes from XML, where
     * LayoutInflater calls this and fills both lateinit fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        shimmer = findViewById(R.id.shimmer_layout)
        frAdsContainer = findViewById(R.id.fr_banner_ads_container)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.banner_container, this)
    }
}
