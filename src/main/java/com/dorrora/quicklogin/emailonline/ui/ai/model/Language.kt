/*
 * Lists the supported language codes and maps each one to a flag resource name. CountryUtils reads
 * each code's flag with !!, so any code added here needs a mapFlag key too.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

internal val mapFlag = mapOf(
    "ar" to "flag_ar",
    "de" to "flag_de",
    "en" to "flag_en",
    "es" to "flag_es",
    "fr" to "flag_fr",
    "hi" to "flag_hi",
    "in" to "flag_id",    //id to in
    "ja" to "flag_ja",
    "ko" to "flag_ko",
    "pt" to "flag_pt",
    "vi" to "flag_vi",
    "zh" to "flag_zh",
    "zh-rHK" to "flag_zh_rhk"
)

data class Language(val code: String, val country: String = "", val flag: String)

val COUNTRY_CODES = arrayOf(
    "ar",
    "de",
    "en",
    "es",
    "fr",
    "hi",
    "in",    //id to in
    "ja",
    "ko",
    "pt",
    "vi",
    "zh",
    "zh-rHK",
)
