/*
 * Logs a failure event keyed by type, then shows the string resource error.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import com.core.adslib.sdk.FirebaseTracking

fun SignInActivity.trackSignInFailure(type: Int, error: Int) {
    FirebaseTracking.logEvent2("scr_sign_in_failed_type_" + type)
    showError(getString(error))
}
