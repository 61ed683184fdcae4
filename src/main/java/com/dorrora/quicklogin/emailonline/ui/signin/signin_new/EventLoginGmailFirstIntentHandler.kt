/*
 * Forwards a Gmail sign-in intent, which may be null, to the activity's signInLauncher.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.content.Intent

class EventLoginGmailFirstIntentHandler(private val activity: SignInActivity) : (Intent?) -> Unit {
    override fun invoke(intent: Intent?) {
        activity.signInLauncher.launch(intent)
    }
}
