package com.dorrora.quicklogin.emailonline.ui.ai.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.dorrora.quicklogin.emailonline.R

/**
 * One-line search field; each change of the typed text goes to the query listener.
 */
class MaterialSearchView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private val searchText = AppCompatEditText(context)

    private var queryTextListener: OnQueryTextListener? = null

    interface OnQueryTextListener {
        fun onQueryTextChange(newText: String)
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryTextListener = listener
    }

    init {
        searchText.setSingleLine()
        // Done only closes the keyboard; the list already follows the text.
        searchText.imeOptions = EditorInfo.IME_ACTION_DONE
        searchText.hint = context.getString(R.string.hint_search_language)
        searchText.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0)
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                queryTextListener?.onQueryTextChange(s?.toString().orEmpty())
            }
        })
        addView(searchText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
