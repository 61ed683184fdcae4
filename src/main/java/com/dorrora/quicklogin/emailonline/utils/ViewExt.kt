/*
 * Reports taps within 500 ms of the last accepted one as rapid, using one app-wide timestamp.
 */
package com.dorrora.quicklogin.emailonline.utils

object ViewExt {
    private var lastClickTime: Long = 0L
    fun isRapidClick(): Boolean {
        return if (System.currentTimeMillis() - lastClickTime > 500L) {
            lastClickTime = System.currentTimeMillis()
            false
        } else {
            true
        }
    }
}
