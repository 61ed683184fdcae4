/*
 * Writes a text report of an uncaught exception to a private app file, then passes the exception
 * to whatever handler was the default when this object was built.
 */
package com.dorrora.quicklogin.emailonline.ui.base

import android.content.Context
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import java.io.IOException

class UnexpectedCrashSaver(app: Context) : Thread.UncaughtExceptionHandler {
    private val defaultHandler: Thread.UncaughtExceptionHandler?
    private val context: Context

    init {
        context = app
        // The chain points at the handler that was the default at construction time. If that is
        // null, only the report is written.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val stackTrace: Array<StackTraceElement> = e.getStackTrace()
        var report = e.toString() + "\n\n"
        report += "--------- Stack trace ---------\n\n"
        for (i in stackTrace.indices) {
            report += """    ${stackTrace[i]}
"""
        }
        report += "-------------------------------\n\n"
        report += "--------- Cause ---------\n\n"
        // Only the direct cause is reported; deeper causes in the chain are left out.
        val cause: Throwable? = e.cause
        if (cause != null) {
            report += """$cause

"""
            val causeStackTrace: Array<StackTraceElement> = cause.stackTrace
            for (i in causeStackTrace.indices) {
                report += """    ${causeStackTrace[i]}
"""
            }
        }
        report += "-------------------------------\n\n"

        try {
            // MODE_PRIVATE overwrites crash_log.txt, so only the latest crash report is kept.
            val trace = context.openFileOutput(
                "crash_log.txt",
                Context.MODE_PRIVATE
            )
            trace.write(report.toByteArray())
            trace.close()
        } catch (ioe: IOException) {
            LogUtils.error("uncaughtException", ioe.message)
        }
        defaultHandler?.uncaughtException(t, e)
    }
}
