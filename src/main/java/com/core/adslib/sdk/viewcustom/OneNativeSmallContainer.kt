package com.core.adslib.sdk.viewcustom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Slot for a small native ad. Only the two-argument constructor exists, so this view is meant to
 * be inflated from XML; the ad goes into frameContainer.
 */
class OneNativeSmallContainer(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    val frameContainer: FrameLayout = FrameLayout(context)

    init {
        // The inner frame fills the width and takes the ad's height; ads go into it rather than
        // into this view.
        addView(frameContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
