package com.dorrora.quicklogin.emailonline.testing

import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf

/**
 * Idles the main looper until [condition] holds, for up to 20 s, while the app's background work
 * (RxJava io, Room, JavaMail) goes on; fails naming [what] it waited for.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    // The deadline is checked before each idle, so a condition that already holds returns at once
    // without idling the looper.
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep hands time to the background threads instead of polling in a tight loop.
        Thread.sleep(50)
    }
}

/** Runs [block] on another thread and returns its result: Room refuses the main thread, the test's. */
fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()
