package com.dorrora.quicklogin.emailonline.ui.base

/**
 * Result of a send, posted on the EventBus: source is TimeUtils.FROM_MAIL_DETAIL or FROM_OTHER.
 */
class EmailSend {
    @JvmField
    var source: Int = 0

    @JvmField
    var success: Boolean = false
}
