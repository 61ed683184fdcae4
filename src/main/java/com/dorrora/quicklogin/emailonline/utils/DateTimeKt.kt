package com.dorrora.quicklogin.emailonline.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stored form of a point in time, e.g. "2024-03-15 09:05:00"; fixed pattern and locale so it
 * reads back the same on every device.
 */
fun formatDateTime(date: Date): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
