/*
 * Builds Tone lists from string-array resources. Each localized entry keeps its position as its id
 * and takes the English name at the same index from the fixed lists. It also gets an icon name
 * built from that index.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

import android.content.Context
import com.dorrora.quicklogin.emailonline.R

object ToneAssets {
    fun getListTextLength(context: Context): List<Tone> {
        // Entry 1 gives id 1, name "Medium" and iconName "textlength_1". The resource array may
        // hold at most three entries, or the index lookup throws.
        return context.resources.getStringArray(R.array.text_length)
            .mapIndexed { index, name ->
                Tone(
                    id = index,
                    displayName = name,
                    name = listTextLength[index],
                    iconName = "textlength_$index",
                )
            }
    }

    fun getListTone(context: Context): List<Tone> {
        // Likewise bounded by listToneDefault's fifteen entries.
        return context.resources.getStringArray(R.array.tone_ai)
            .mapIndexed { index, name ->
                Tone(
                    id = index,
                    displayName = name,
                    name = listToneDefault[index],
                    iconName = "tone_$index",
                )
            }
    }
}
