package com.dorrora.quicklogin.emailonline.utils

/**
 * Filters of the mail list; ALL shows every mail of the folder.
 */
enum class FilterType {
    ALL,
    UN_READ,
    FLAGGED,
    WITH_ATTACHMENTS
}
