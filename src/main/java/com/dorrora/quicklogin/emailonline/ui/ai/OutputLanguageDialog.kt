package com.dorrora.quicklogin.emailonline.ui.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.ai.adapter.ChangeOutputLanguageAdapter
import com.dorrora.quicklogin.emailonline.ui.ai.model.Language
import com.dorrora.quicklogin.emailonline.ui.ai.view.MaterialSearchView

/**
 * Picks the language the AI writes in; the choice goes to the activity's
 * AIViewModel.languageLiveData.
 */
class OutputLanguageDialog : BottomSheetDialogFragment() {

    @BindView(R.id.rvLanguage)
    lateinit var rvLanguage: RecyclerView

    @BindView(R.id.materialSearchView)
    lateinit var materialSearchView: MaterialSearchView

    private lateinit var languageAdapter: ChangeOutputLanguageAdapter

    private val aiViewModel: AIViewModel by activityViewModels {
        AIViewModelFactory(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_output_language, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val languages = aiViewModel.countries.toMutableList()
        languageAdapter = ChangeOutputLanguageAdapter(requireContext())
        languageAdapter.updateLanguages(languages)
        // The current language is checked; none chosen yet means the first (default) row.
        val current = aiViewModel.languageLiveData.value
        languageAdapter.selectedPosition = languages.indexOfFirst { it == current }.coerceAtLeast(0)

        languageAdapter.languageAction = object : ChangeOutputLanguageAdapter.ChangeLanguageAction {
            override fun onLanguageSelected(selectedLanguage: Language, selectedPosition: Int) {
                aiViewModel.languageLiveData.postValue(selectedLanguage)
                dismiss()
            }
        }

        rvLanguage.layoutManager = LinearLayoutManager(requireContext())
        rvLanguage.adapter = languageAdapter

        materialSearchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String) {
                languageAdapter.filter.filter(newText)
            }
        })
    }

    companion object {
        fun newInstance(): OutputLanguageDialog {
            return OutputLanguageDialog()
        }
    }
}
