/*
 * Shows a bottom sheet that translates one mail on request. newInstance packs the mail and an
 * analytics bundle into the arguments, and onViewCreated reads them back. It also fills both
 * language fields with display names from COUNTRY_CODES and wires the button to translate.
 * translate sends the two chosen names, with the subject and body, to its own AIViewModel and
 * takes the flow's first value. It logs the wait time and status, then either shows the
 * translation in a dialog and closes, or re-enables the button with an error toast.
 */
package com.dorrora.quicklogin.emailonline.ui.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import com.core.adslib.sdk.FirebaseTracking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.ai.model.COUNTRY_CODES
import com.dorrora.quicklogin.emailonline.ui.ai.model.CountryUtils
import com.dorrora.quicklogin.emailonline.ui.ai.model.Type
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Translates the open mail (subject and body) from one language to another and shows the
 * translation. The analytics bundle of the detail screen comes along and is logged with the result.
 */
class ChooseLanguageForTranslateDialog : BottomSheetDialogFragment() {

    /**
     * ButterKnife fills these three views in onCreateView, so they must not be touched before the
     * view exists.
     */
    @BindView(R.id.textFieldInputLanguage)
    lateinit var textFieldInputLanguage: TextInputLayout

    @BindView(R.id.textFieldOutLanguage)
    lateinit var textFieldOutLanguage: TextInputLayout

    @BindView(R.id.btnTranslate)
    lateinit var btnTranslate: MaterialButton

    // A model of its own: the detail screen's model feeds the summary, which must not get this
    // result.
    private val aiViewModel by viewModels<AIViewModel> {
        AIViewModelFactory(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_choose_language_translate, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val email = requireArguments().getParcelable<Email>("email")
        // The mail can be null, since newInstance accepts one, and a missing event bundle becomes
        // an empty one.
        val eventBundle = requireArguments().getBundle("event_bundle") ?: Bundle()

        // The lists hold display names, not codes, and translate sends whatever display text the
        // fields hold.
        val languages = COUNTRY_CODES.map { CountryUtils.getLanguageDisplayByCode(it) }
        // From English by default, into the device language.
        setupLanguageField(textFieldInputLanguage, languages, CountryUtils.getLanguageDisplayByCode("en"))
        setupLanguageField(textFieldOutLanguage, languages, CountryUtils.getLanguageDefault())

        btnTranslate.setOnClickListener { translate(email, eventBundle) }
    }

    private fun setupLanguageField(field: TextInputLayout, languages: List<String>, language: String) {
        // The layout must give this field an AutoCompleteTextView, or the cast throws.
        val input = field.editText as AutoCompleteTextView
        // false: no filtering, so the drop-down keeps every language.
        input.setText(language, false)
        input.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, languages))
    }

    private fun translate(email: Email?, eventBundle: Bundle) {
        if (email == null) {
            dismiss()
            return
        }
        // Read at tap time, so text typed freely into a field is sent as it stands, even when it
        // is not in the list.
        val inputLanguage = textFieldInputLanguage.editText!!.text.toString()
        val outputLanguage = textFieldOutLanguage.editText!!.text.toString()

        // Blocks a second tap while the request runs; only failure re-enables it, since success
        // closes the sheet.
        btnTranslate.isEnabled = false
        btnTranslate.text = getString(R.string.loading)
        val startTime = System.currentTimeMillis()

        // Bound to the view's lifecycle, so the coroutine is cancelled if the sheet's view is
        // destroyed before the result arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            aiViewModel.translateEmail(inputLanguage, outputLanguage, email.body.orEmpty(), email.subject.orEmpty())
            // The request has returned, so the flow holds its result.
            val result = aiViewModel.flow.first()

            // wait_time is milliseconds from tap to result, e.g. a tap at 1000 and a result at
            // 3500 log 2500; status is 1 only for SUCCESS.
            eventBundle.putLong("wait_time", System.currentTimeMillis() - startTime)
            eventBundle.putInt("status", if (result.type == Type.SUCCESS) 1 else 0)
            FirebaseTracking.logEvent2("event_translate_mail", eventBundle)

            if (result.type == Type.SUCCESS) {
                // Built on the activity so the dialog stays up after this sheet dismisses.
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(result.subject)
                    .setMessage(result.body)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                dismiss()
            } else {
                btnTranslate.isEnabled = true
                btnTranslate.text = getString(R.string.lbl_translate)
                ToastUtils.showToast(R.string.error_when_processing_ai)
            }
        }
    }

    companion object {
        /**
         * Both values travel in the arguments, so a recreated sheet gets them back.
         */
        fun newInstance(email: Email?, eventBundle: Bundle): ChooseLanguageForTranslateDialog {
            val fragment = ChooseLanguageForTranslateDialog()
            val bundle = Bundle()
            bundle.putParcelable("email", email)
            bundle.putBundle("event_bundle", eventBundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
