/*
 * Navigates only from an expected source screen, and tints drawables with the color-filter API
 * suited to the Android version.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import androidx.navigation.NavController

fun NavController.navigateSafely(currentDestinationId: Int, destinationId: Int, args: Bundle? = null) {
    // Navigation happens only while the source screen is current, so a repeated call after it has
    // moved on does nothing.
    if (currentDestination?.id == currentDestinationId) {
        navigate(destinationId, args)
    } else {
        try {
            getBackStackEntry(currentDestinationId)
        } catch (e: IllegalArgumentException) {
            // The source screen is no longer on the back stack; ignore the tap.
        }
    }
}

fun Drawable.setTintColor(color: Int){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
