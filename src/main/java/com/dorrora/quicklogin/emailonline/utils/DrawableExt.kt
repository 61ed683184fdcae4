package com.dorrora.quicklogin.emailonline.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Looks a drawable up by its resource name (e.g. "tone_1"); null when there is none.
 */
fun getDrawableByName(context: Context, name: String): Drawable? {
    val resId = context.resources.getIdentifier(name, "drawable", context.packageName)
    // getIdentifier returns 0 when no drawable has that name.
    if (resId == 0) return null
    return ContextCompat.getDrawable(context, resId)
}

fun Context.loadDrawable(name: String): Drawable? = getDrawableByName(this, name)

/**
 * For icons the caller can't do without: a name with no drawable throws.
 */
fun buildIconDrawable(context: Context, iconName: String): Drawable =
    getDrawableByName(context, iconName) ?: throw Resources.NotFoundException("drawable $iconName")
