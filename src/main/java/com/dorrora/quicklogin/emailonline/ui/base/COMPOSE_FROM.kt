package com.dorrora.quicklogin.emailonline.ui.base

import com.dorrora.quicklogin.emailonline.helpers.TimeUtils

/**
 * Screen a compose screen was opened from, passed as the int "TYPE_FROM"; a send from the mail
 * detail screen reports its result there.
 */
enum class COMPOSE_FROM(private val type: Int) {
    MAIL_DETAIL(TimeUtils.FROM_MAIL_DETAIL);

    fun getType(): Int = type
}
