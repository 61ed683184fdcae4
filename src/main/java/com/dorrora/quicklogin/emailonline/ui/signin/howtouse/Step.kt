/*
 * One card's data; an empty guide2 hides the card's second text block.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

data class Step(val step: Int, val guide: String, val imageName: String, val guide2 : String="")
