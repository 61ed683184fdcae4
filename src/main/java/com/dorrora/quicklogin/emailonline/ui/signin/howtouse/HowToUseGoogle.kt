/*
 * A how-to page listing Utils.googleSteps, the Google sign-in steps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

class HowToUseGoogle : FragmentHowUse() {
    override val steps = Utils.googleSteps


    companion object {
        fun newInstance() = HowToUseGoogle()
    }
}
