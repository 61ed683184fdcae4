package com.dorrora.quicklogin.emailonline.ui.main.common;

/**
 * Actions on emails, from the list (selection mode, swipe), the detail screen and the new-mail
 * notification; ActionEmailHelper carries them out. Passed as an Intent extra, so it stays
 * Serializable.
 */
public enum ActionEvent {
    /**
     * Each constant needs its own case in ActionEmailHelper.performAction, or it does nothing.
     */
    READ,
    FLAGGED,
    MOVE,
    SPAM,
    DELETE
}
