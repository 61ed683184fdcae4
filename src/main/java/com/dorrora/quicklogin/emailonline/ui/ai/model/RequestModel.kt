/*
 * A request body naming a model, messages and max tokens (default 1000).
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

data class RequestModel (val model: String = "gpt-3.5-turbo", val messages: List<Messages>, val max_tokens: Int = 1000)
