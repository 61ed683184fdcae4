package com.dorrora.quicklogin.emailonline.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * Mail body WebView inside the detail ScrollView. While two or more fingers are down the parent
 * is kept from taking the gesture, so pinch zoom reaches the page; one-finger drags still scroll
 * the parent.
 */
class TouchyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The parent clears the request itself when the gesture ends.
        if (event.pointerCount > 1) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
