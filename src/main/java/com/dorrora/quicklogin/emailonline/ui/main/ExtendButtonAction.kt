package com.dorrora.quicklogin.emailonline.ui.main

/**
 * Two callbacks, one for when an extend action starts and one for when it finishes.
 */
interface ExtendButtonAction {
    fun onExtendStarted()
    fun onExtendFinished()
}
