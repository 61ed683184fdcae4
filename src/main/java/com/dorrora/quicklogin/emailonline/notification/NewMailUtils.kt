package com.dorrora.quicklogin.emailonline.notification

import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Remembers which emails were already notified (ids joined by ";" in KEY_INFORMED_EMAIL_IDS,
 * as Utils.joinEmailIds joins them) and which notification shows each email (KEY_LIST_PUSH_ID,
 * a JSON map of email id to notification id).
 */
object NewMailUtils {

    private fun getInformedEmailIds(): LinkedHashSet<String> {
        val ids = LinkedHashSet<String>()
        // Empty pieces are dropped, so a missing or empty preference gives an empty set, and
        // "a;;b" still gives a and b.
        EmailSharedPreference.getInformedEmailIds()?.split(";")?.filterTo(ids) { it.isNotEmpty() }
        return ids
    }

    /**
     * The emails not notified yet, in the given order. With none left the list holds a single
     * null, so the caller's first element reads as null.
     */
    fun filterNewEmails(emails: List<Email>): List<Email?> {
        val informedIds = getInformedEmailIds()
        // Ids are matched exactly.
        val newEmails: List<Email?> = emails.filter { email -> !informedIds.contains(email.emailId) }
        return newEmails.ifEmpty { listOf(null) }
    }

    fun markEmailsNotified(emails: List<Email>) {
        val informedIds = getInformedEmailIds()
        // The set keeps first-seen order and each id once, so marking the same mails again adds
        // nothing.
        emails.forEach { email -> informedIds.add(email.emailId) }
        EmailSharedPreference.setInformedEmailIds(informedIds.joinToString(";"))
    }

    /**
     * A later notification for the same email replaces the id stored for it.
     */
    fun saveNotificationId(emailId: String, notificationId: Int) {
        val json = EmailSharedPreference.getListPushId()
        var pushIds: HashMap<String, Int>? = null
        // Missing or blank JSON starts an empty map instead of being parsed.
        if (!json.isNullOrBlank()) {
            pushIds = Gson().fromJson(json, object : TypeToken<HashMap<String, Int>>() {}.type)
        }
        // Gson returns null for the JSON "null", which also starts an empty map.
        val map = pushIds ?: HashMap()
        map[emailId] = notificationId
        EmailSharedPreference.setListPushId(Gson().toJson(map))
    }
}
