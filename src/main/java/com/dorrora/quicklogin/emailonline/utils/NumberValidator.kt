package com.dorrora.quicklogin.emailonline.utils

object NumberValidator {
    /**
     * Same check as String.isNumeric: anything that parses as a number, decimals included.
     */
    fun isNumber(value: String): Boolean = value.isNumeric()
}
