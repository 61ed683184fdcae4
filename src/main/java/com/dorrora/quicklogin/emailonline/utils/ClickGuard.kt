package com.dorrora.quicklogin.emailonline.utils

/**
 * Delegates only; the timing state lives in ViewExt.
 */
object ClickGuard {
    /**
     * The app-wide 500 ms guard of ViewExt: true for a click too soon after the last accepted one.
     */
    fun isFastClick(): Boolean = ViewExt.isRapidClick()
}
