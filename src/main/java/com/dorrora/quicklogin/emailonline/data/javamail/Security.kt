/*
 * Marker annotation kept only in source and discarded at compile time.
 */
package com.dorrora.quicklogin.emailonline.data.javamail

@Retention(AnnotationRetention.SOURCE)
annotation class Security {
    companion object
}
