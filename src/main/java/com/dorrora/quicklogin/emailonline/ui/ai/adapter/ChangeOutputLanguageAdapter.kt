/*
 * Lists output languages in a RecyclerView with a checkbox on the chosen one, and supports search
 * through Filterable. The adapter keeps the full list and the list currently shown. Filtering
 * swaps the shown list, while selectedPosition keeps indexing the full list, so the chosen
 * language stays checked across searches. A row click moves the selection, refreshes the
 * previously checked row if it is visible, and reports the language to languageAction.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.ai.model.Language
import com.dorrora.quicklogin.emailonline.utils.getDrawableByName
import java.util.Locale

class ChangeOutputLanguageAdapter(
    val context: Context
) :
    RecyclerView.Adapter<ChangeOutputLanguageAdapter.ChangeLanguageViewHolder>(), Filterable {
    /**
     * Index into allLanguages, not into the shown list; it defaults to 0, so the first language is
     * checked until a caller sets it.
     */
    var selectedPosition = 0
    var languageAction: ChangeLanguageAction? = null
    private var previousPosition = 0
    private var displayedLanguages: MutableList<Language> = ArrayList()
    private var allLanguages: MutableList<Language> = ArrayList()

    /**
     * Matches when the lowercased country name contains the key with leading and trailing spaces
     * and control characters removed, e.g. " fr" becomes "fr" and matches "France";
     * performFiltering lowercases the key first.
     */
    fun filterLanguages(key: String): List<Language> {
        return allLanguages.filter { language ->
            language.country.lowercase(Locale.getDefault()).contains(key.trim { it <= ' ' })
        }
    }

    override fun onBindViewHolder(
        holder: ChangeLanguageViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChangeLanguageViewHolder {
        return ChangeLanguageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_change_language, parent, false)
        )
    }

    /**
     * Both fields point at the same passed list, so the shown list starts unfiltered.
     */
    fun updateLanguages(listCountries: MutableList<Language>) {
        allLanguages = listCountries
        displayedLanguages = listCountries
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val query = constraint.toString().lowercase(Locale.getDefault());
                // An empty query restores the whole list instead of filtering.
                val filteredList = if (constraint.isEmpty()) allLanguages else filterLanguages(query)
                val results = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Replaces the shown list and rebinds every row, since row positions change with
                // each filter.
                displayedLanguages = results.values as MutableList<Language>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return displayedLanguages.size
    }

    interface ChangeLanguageAction {
        fun onLanguageSelected(
            selectedLanguage: Language,
            selectedPosition: Int
        )
    }

    inner class ChangeLanguageViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        @BindView(R.id.cbCountry)
        lateinit var cbCountry: CheckBox

        @BindView(R.id.ivFlag)
        lateinit var ivFlag: ImageView

        @BindView(R.id.llItemChangeLanguage)
        lateinit var llItemChangeLanguage: LinearLayout

        @BindView(R.id.tvCountry)
        lateinit var tvCountry: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(pos: Int) {
            val currentLanguage = displayedLanguages[pos]
            tvCountry.text = currentLanguage.country

            // INVISIBLE keeps the flag's space, so country names stay aligned when a language has
            // no flag.
            if (currentLanguage.flag.isEmpty()) {
                ivFlag.visibility = View.INVISIBLE
            } else {
                ivFlag.visibility = View.VISIBLE
                ivFlag.setImageDrawable(
                    getDrawableByName(
                        context,
                        currentLanguage.flag
                    )
                )
            }

            // selectedPosition is a position in the full list, so it stays on the picked language
            // while filtering.
            val ischecked = selectedPosition == allLanguages.indexOf(currentLanguage)
            // Unchecked rows also get a disabled checkbox, leaving the row layout's click listener
            // as the way to change the selection.
            cbCountry.isEnabled = ischecked
            cbCountry.isChecked = ischecked

            llItemChangeLanguage.setOnClickListener {
                previousPosition = selectedPosition
                selectedPosition = allLanguages.indexOf(currentLanguage)

                // Maps the old selection from the full list to its shown position; if that
                // language is filtered out, indexOf gives -1 and no row is refreshed, e.g. an old
                // selection of Germany while the search is "fr".
                val previousDisplayed =
                    allLanguages.getOrNull(previousPosition)?.let { displayedLanguages.indexOf(it) } ?: -1
                if (previousDisplayed >= 0) notifyItemChanged(previousDisplayed)

                // Checks this row directly instead of rebinding it.
                cbCountry.isEnabled = true
                cbCountry.isChecked = true

                languageAction?.onLanguageSelected(currentLanguage, selectedPosition)
            }
        }
    }
}
