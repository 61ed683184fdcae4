/*
 * Compound native-ad view that inflates a placeholder layout chosen by the native_placeholder_type
 * XML attribute. If the attribute is absent, it falls back to
 * native_container_large_with_place_holder. After inflation it exposes that layout's shimmer and
 * ad frame.
 */
package com.core.adslib.sdk.viewcustom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.adslib.R

class NativeContainerWithPlaceholder(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    companion object

    /**
     * This holds -1 only until inflatePlaceholder resolves a layout during construction.
     */
    private var placeholderLayoutId = -1

    lateinit var shimmer: ShimmerFrameLayout
    lateinit var frAdsContainer: FrameLayout

    init {
        inflatePlaceholder(context, attrs)
    }

    private fun inflatePlaceholder(context: Context, attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.NativeContainerWithPlaceholder, 0, 0)
        try {
            // If the attribute is not set in XML, getResourceId returns the large placeholder
            // layout given as the default.
            placeholderLayoutId =
                typedArray.getResourceId(
                    R.styleable.NativeContainerWithPlaceholder_native_placeholder_type,
                    R.layout.native_container_large_with_place_holder
                )
        } catch (e: Exception) {
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            typedArray.recycle()
        }

        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(placeholderLayoutId, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        shimmer = findViewById(R.id.shimmer_layout)
        // Any layout the attribute selects needs both shimmer_layout and fr_ads_container, or
        // these non-null fields cannot be filled.
        frAdsContainer = findViewById(R.id.fr_ads_container)
    }

}
