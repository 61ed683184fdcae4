package com.dorrora.quicklogin.emailonline.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    /**
     * Returns the context with the saved app language (a tag such as "fr" or "pt-BR"; the device
     * language until one is picked). Preferences are set up here too, since this runs from
     * attachBaseContext.
     */
    fun applyLocale(context: Context): Context {
        // Must come before languageSelected is read.
        SharedPreference.initPreferences(context)
        val locale = toLocale(EmailSharedPreference.languageSelected)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // The copied configuration leaves the incoming context unchanged.
        return context.createConfigurationContext(config)
    }

    // "pt-BR" gives language pt, country BR; a tag without "-" is a language only
    private fun toLocale(tag: String): Locale {
        val parts = tag.split("-")
        // Only the first two parts are used, so "a-b-c" gives language a and country b.
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(tag)
    }

    fun getCurrentLanguagePosition(): Int = EmailSharedPreference.selectedLanguagePosition

    /**
     * Capitalises only the first character and keeps the rest as the locale wrote it, e.g.
     * "français (France)" becomes "Français (France)".
     */
    fun toDisplayCase(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
