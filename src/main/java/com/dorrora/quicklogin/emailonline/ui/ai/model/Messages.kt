/*
 * A chat message with a role, which defaults to "user", and its content.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

data class Messages (val role: String = "user", val content: String)
