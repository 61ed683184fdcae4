/*
 * Builds the language choices for the AI screens. Each code in COUNTRY_CODES becomes a Language,
 * named in its own locale and given a flag from mapFlag, and an entry for the device locale goes
 * first. Names are title-cased by toDisplayCase.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

import android.content.Context
import android.text.TextUtils
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.utils.LocaleHelper
import java.util.Locale

object CountryUtils {
    /**
     * Uppercases the first char and each char after a space, apostrophe, hyphen or slash, and
     * lowercases the rest; "english (united states)" gives "English (united States)", because a
     * parenthesis does not trigger a capital.
     */
    private fun toDisplayCase(s: String): String {
        val delimiters = " '-/"
        val sb = StringBuilder()
        var capNext = true
        for (c in s.toCharArray()) {
            val c2 = if (capNext) c.uppercaseChar() else c.lowercaseChar()
            capNext = delimiters.indexOf(c2) >= 0
            sb.append(c2)
        }
        return sb.toString()
    }

    fun getLanguageDefault(): String {
        val language =
            "${Locale.getDefault().language}${if (TextUtils.isEmpty(Locale.getDefault().country)) "" else "-" + Locale.getDefault().country}"

        val arr =
            language.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val locale = when {
            arr.size > 1 -> Locale(arr[0], arr[1])
            else -> Locale(language)
        }
        return LocaleHelper.toDisplayCase(locale.getDisplayName(locale))
    }

    /**
     * Splits on hyphens and drops trailing empty parts, so "zh-rHK" becomes Locale("zh", "rHK"),
     * while "en" or "en-" passes the whole code to Locale.
     */
    fun getLanguageDisplayByCode(code: String): String {
        val arr =
            code.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val locale = when {
            arr.size > 1 -> Locale(arr[0], arr[1])
            else -> Locale(code)
        }
        val country = locale.getDisplayName(locale)
        return toDisplayCase(country)
    }

    fun getListCountries(context: Context): List<Language> {
        val list = ArrayList<Language>()
        COUNTRY_CODES.forEach { country ->
            val languageName = getLanguageDisplayByCode(country)
            // Throws if a code has no mapFlag entry; each current code has one.
            val flag = mapFlag[country]!!
            list.add(Language(country, languageName, flag))
        }

        val language =
            "${Locale.getDefault().language}${if (TextUtils.isEmpty(Locale.getDefault().country)) "" else "-" + Locale.getDefault().country}"
        // The default entry always goes at index 0, so the list has one item more than
        // COUNTRY_CODES. A device tag such as "en-US" is not among the codes, so that entry gets
        // an empty flag.
        if (COUNTRY_CODES.contains(language)) {
            val languageDefault = context.getString(R.string.lbl_default_text)
            val flag = mapFlag[language]!!
            list.add(0, Language(language, languageDefault, flag))
        } else {
            val languageDefault = context.getString(R.string.lbl_default_text)
            list.add(0, Language(language, languageDefault, ""))
        }
        return list
    }
}
