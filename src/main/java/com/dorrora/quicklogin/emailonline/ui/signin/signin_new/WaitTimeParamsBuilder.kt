/*
 * Adds the stored wait time as a wait_time parameter to a Firebase analytics event.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.google.firebase.analytics.ktx.ParametersBuilder

class WaitTimeParamsBuilder(private val waitTime: Long) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        builder.param("wait_time", waitTime)
    }
}
