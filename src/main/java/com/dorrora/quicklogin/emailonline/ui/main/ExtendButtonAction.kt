package com.dorrora.quicklogin.emailonline.ui.main

/**
 * Two callbacks from the mail list's scrolling: extend the host's button when the list scrolls up,
 * shrink it when it scrolls down.
 */
interface ExtendButtonAction {
    fun extendButton()
    fun shrinkButton()
}
