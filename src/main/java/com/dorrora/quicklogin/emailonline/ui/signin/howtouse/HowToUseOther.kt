/*
 * A how-to page for the last tab, listing Utils.googleSteps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

class HowToUseOther : FragmentHowUse() {
    override val steps = Utils.googleSteps
    companion object {
        fun newInstance() = HowToUseOther()
    }
}
