/*
 * Holds the fixed step lists for the how-to pages, one list per sign-in flow. Each list is read by
 * a FragmentHowUse subclass and drawn through AdapterUse. Each Step carries its own number,
 * counting from 1 in list order, and an image name that AdapterUse passes to loadDrawable.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

object Utils {
    /**
     * Three steps, read by both HowToUseGoogle and HowToUseOther.
     */
    val googleSteps = listOf(
        Step(
            1,
            "Select the \"Google\" sign in button",
            "iv_guide_google_1"
        ),
        Step(
            2,
            "If you have an account, select an existing account If you don't have an account, add another account to log in",
            "iv_guide_google_2"
        ),
        Step(3, "Successful login. Let's start using the application", "iv_guide_google_3"))
    /**
     * Four steps, read by HowToUseOutlook.
     */
    val outlookSteps = listOf(
        Step(
            1,
            "Select the \"Outlook\" sign in button",
            "iv_guide_outlook_1"
        ),
        Step(
            2,
            "If you have an account, select an existing account If you don't have an account, add another account to log in",
            "iv_guide_outlook_2"
        ),
        Step(
            3,
            "Continue pressing the \"Continue\" button to log in to your account",
            "iv_guide_outlook_3"
        ),
        Step(
            4,
            "Successful login. Let's start using the application",
            "iv_guide_outlook_4"
        )
    )
    /**
     * Four steps, read by both HowToUseHotmail and HowToUseOffice365. The texts match outlookSteps
     * apart from the first button name and the image names.
     */
    val hotmailSteps = listOf(
        Step(
            1,
            "Select the \"Hotmail\" sign in button",
            "iv_guide_hotmail_1"
        ),
        Step(
            2,
            "If you have an account, select an existing account If you don't have an account, add another account to log in",
            "iv_guide_hotmail_2"
        ),
        Step(
            3,
            "Continue pressing the \"Continue\" button to log in to your account",
            "iv_guide_hotmail_3"
        ),
        Step(
            4,
            "Successful login. Let's start using the application",
            "iv_guide_hotmail_4"
        )
    )
    /**
     * Nine steps, read by HowToUseICloud. Step 2 is the only Step in any list with a guide2, so
     * its card alone shows the second block. Step numbers are typed in by hand, so inserting a
     * step means renumbering every step after it.
     */
    val icloudSteps = listOf(
        Step(
            1,
            "Select the \"ICloud\" sign in button",
            "iv_guide_icloud_1"
        ),
        Step(
            2,
            "Please enter your icloud email address and password to log in",
            "iv_guide_icloud_2",
            "If you haven't gotten the password yet, click on the text \"Generate an app-specific password\""
        ),
        Step(
            3,
            "Access the link and find \" How to generate an app - specific password\u201d Then click on the link \"appleid.apple.com\"",
            "iv_guide_icloud_3"
        ),
        Step(
            4,
            "Select \"App-Specific Passwords\"",
            "iv_guide_icloud_4"
        ),
        Step(
            5,
            "Click the \"Generate an app-specific password\" button",
            "iv_guide_icloud_5"
        ),
        Step(
            6,
            "Enter e.g.Bills and create a password",
            "iv_guide_icloud_6"
        ),
        Step(
            7,
            "Copy the displayed password and press the \"Done\" button",
            "iv_guide_icloud_7"
        ),
        Step(
            8,
            "Paste the retrieved password into the password field and log in",
            "iv_guide_icloud_8"
        ),
        Step(
            9,
            "Successful login. Let's start using the application",
            "iv_guide_icloud_9"
        )
    )
}
