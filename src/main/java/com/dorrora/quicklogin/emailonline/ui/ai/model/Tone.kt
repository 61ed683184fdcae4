/*
 * Defines the Tone record and two fixed English name lists. ToneAssets reads these lists by
 * position to give each localized label a name.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

data class Tone(
    val id: Int,
    val displayName: String,
    val name: String,
    val iconName: String,
)

/**
 * Order matters: the entry at index i becomes the name of tone_ai entry i.
 */
val listToneDefault: List<String> = listOf(
    "Formal", "Friendly", "Brutal",
    "Expert", "Informative", "Inspirational",
    "Loving", "Joyful", "Grieved",
    "Exciting", "Cautionary", "Persuasive",
    "Confident", "Thoughtful", "Surprised"
)

val listTextLength: List<String> = listOf(
    "Short",
    "Medium",
    "Long"
)
