/*
 * Pairs one generated subject and body with a key and a Type status.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

data class ResultAI(
    val key: String,
    val subject: String,
    val body: String,
    val type: Type
)
