package com.dorrora.quicklogin.emailonline.data.javamail.microsoft

/**
 * Builds one instance lazily from the argument of the first call; later arguments are ignored. The
 * creator runs at most once and is dropped afterwards.
 */
open class MicrosoftSingleton<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        // The volatile read avoids locking once the instance exists.
        val i = instance
        // The volatile read makes this shortcut valid: once the instance is seen it is fully
        // built.
        if (i != null) {
            return i
        }
        return synchronized(this) {
            // Checked again under the lock because another thread may have built it while this one
            // waited.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // Cannot be null here: creator is cleared only after instance is set, and a set
                // instance returns above.
                val created = creator!!(arg)
                instance = created
                // Dropped so whatever the creator captured can be garbage-collected.
                creator = null
                created
            }
        }
    }
}
