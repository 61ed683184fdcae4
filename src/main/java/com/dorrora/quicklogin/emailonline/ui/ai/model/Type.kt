/*
 * Marks a ResultAI's stage: still submitting, failed, or succeeded.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.model

enum class Type {
    SUBMITTING, ERROR, SUCCESS
}
