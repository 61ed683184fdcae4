/*
 * Holds a parsed reply: a nullable list of choices, each with an index, message and finish reason,
 * plus nullable token usage.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

data class ResponseModel(
    val choices: List<Choice>?,
    val usage: Usage?
) {
    data class Choice(
        val index: Int,
        val message: Messages,
        val finish_reason: String
    )
    /**
     * Token counts are strings, so callers must parse them before doing any arithmetic.
     */
    data class Usage(
        val prompt_tokens: String,
        val completion_tokens: String,
        val total_tokens: String
    )

}
