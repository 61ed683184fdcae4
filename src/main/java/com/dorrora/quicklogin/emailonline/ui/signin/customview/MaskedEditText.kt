package com.dorrora.quicklogin.emailonline.ui.signin.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.dorrora.quicklogin.emailonline.ui.signin.pattern.PatternedTextWatcher

/**
 * Password field for an iCloud app-specific password: the text keeps the form
 * "xxxx-xxxx-xxxx-xxxx", the dashes going in as the user types, so a whole password is 19
 * characters long.
 */
class MaskedEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    init {
        addTextChangedListener(
            PatternedTextWatcher.Builder(MASK)
                .setPlaceholder("*")
                .build()
        )
    }

    companion object {
        private const val MASK = "****-****-****-****"
    }
}
