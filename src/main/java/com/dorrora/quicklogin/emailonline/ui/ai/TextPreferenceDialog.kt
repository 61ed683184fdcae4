/*
 * Shows a bottom sheet where the user picks a writing tone from a wrapping list and a text length
 * from three option views. Both choices are written to an AIViewModel shared with the host
 * activity. Views are bound in onCreateView, then onViewCreated fills the tone list and the length
 * options from the view model's current values. Clicks post new values to the view model's
 * LiveData and update the on-screen selection directly, so the dialog never observes that LiveData
 * itself.
 */
package com.dorrora.quicklogin.emailonline.ui.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.ai.adapter.ToneAdapter
import com.dorrora.quicklogin.emailonline.ui.ai.model.Tone
import com.dorrora.quicklogin.emailonline.ui.ai.view.OptionAIView

class TextPreferenceDialog : BottomSheetDialogFragment() {
    @BindView(R.id.rvWritingTone)
    lateinit var rvWritingTone: RecyclerView

    /**
     * Holds the three length views in short, medium, long order, and setupTextLengthOptions pairs
     * each with the length at the same index.
     */
    @BindViews(R.id.optionTextShort, R.id.optionTextMedium, R.id.optionTextLong)
    lateinit var listOptionTextLengthView: Array<OptionAIView>

    @BindView(R.id.optionTextLong)
    lateinit var optionTextLong: OptionAIView

    @BindView(R.id.optionTextMedium)
    lateinit var optionTextMedium: OptionAIView

    @BindView(R.id.optionTextShort)
    lateinit var optionTextShort: OptionAIView
    private lateinit var listOptionTextLength: List<Tone>

    private lateinit var toneAdapter: ToneAdapter

    /**
     * Scoped to the activity, so choices made here stay in the view model after the dialog is
     * dismissed.
     */
    private val aiViewModel: AIViewModel by activityViewModels()

    /**
     * Marks the view whose length has the given id and clears the rest; callers pass the list
     * index, so this relies on each length's id equalling its position, e.g. id 2 for the long
     * option.
     */
    private fun updateSelection(selectedId: Int) {
        listOptionTextLengthView.forEach { optionView ->
            val tone = optionView.tone
            optionView.isSelected = tone != null && tone.id == selectedId
        }
    }

    private fun setupTextLengthOptions() {
        listOptionTextLength = aiViewModel.textLengths
        // Falls back to the first length when nothing has been chosen yet, which needs textLengths
        // to be non-empty.
        val currentSelectedLength = aiViewModel.textLengthLiveData.value ?: listOptionTextLength[0]

        // Indexes the length list by view position, so textLengths must return at least three
        // entries.
        listOptionTextLengthView.forEachIndexed { index, optionView ->
            optionView.setData(listOptionTextLength[index])

            // 更新选择状态
            val isSelected = listOptionTextLength[index].id == currentSelectedLength.id
            optionView.isSelected = isSelected
        }
    }

    private fun setupToneList() {
        val tones = aiViewModel.tones

        toneAdapter = ToneAdapter(requireContext())

        // Uses 0 when no tone has been chosen, and the tone id is then used as the adapter
        // position, so tone ids are expected to match list positions.
        val selectedToneId = aiViewModel.toneLiveData.value?.id ?: 0

        toneAdapter.selectedPosition = selectedToneId

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)

        rvWritingTone.layoutManager = flexboxLayoutManager

        rvWritingTone.adapter = toneAdapter
        toneAdapter.submitList(tones)

        // postValue applies the tone later on the main thread, so reading toneLiveData.value right
        // after a click may still return the old tone.
        toneAdapter.selectedAction = object : ToneAdapter.ToneSelectedAction {
            override fun onToneSelected(
                item: Tone,
                selectedPosition: Int,
            ) {
                aiViewModel.toneLiveData.postValue(item)
            }
        }
    }

    @OnClick(R.id.optionTextShort, R.id.optionTextMedium, R.id.optionTextLong)
    fun onClickTextLengthOption(view: View) {
        when (view.id) {
            R.id.optionTextLong -> {
                // Index 2 is long, 1 medium and 0 short, matching the view order in
                // listOptionTextLengthView.
                aiViewModel.textLengthLiveData.postValue(listOptionTextLength[2])
                updateSelection(2)
            }

            R.id.optionTextMedium -> {
                aiViewModel.textLengthLiveData.postValue(listOptionTextLength[1])
                updateSelection(1)
            }

            R.id.optionTextShort -> {
                aiViewModel.textLengthLiveData.postValue(listOptionTextLength[0])
                updateSelection(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View =
            inflater.inflate(R.layout.dialog_ai_text_preference, container, false)
        ButterKnife.bind(this, view)

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read bound views, so they must run after ButterKnife.bind in onCreateView.
        setupToneList()
        setupTextLengthOptions()
    }

    companion object {
        fun newInstance(): TextPreferenceDialog {
            return TextPreferenceDialog()
        }
    }
}
