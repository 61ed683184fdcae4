/*
 * Lazily creates one shared T from the creator under double-checked locking on a volatile field;
 * the creator is nulled after first use so whatever it captured can be freed.
 */
package com.dorrora.quicklogin.emailonline.data.javamail

open class GmailSingleton<out T>(creator: () -> T) {

    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(): T {
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!()
                instance = created
                creator = null
                created
            }
        }
    }
}
