package com.dorrora.quicklogin.emailonline.utils

/**
 * Verifies if a string value is numeric, no matter the type
 * */
fun String.isNumeric() = this.toDoubleOrNull() != null
