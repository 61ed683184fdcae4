/*
 * Shows a bottom sheet that spell-checks a piece of text through AIViewModel and hands the
 * corrected text back to a caller-supplied listener. The text arrives in the arguments bundle from
 * newInstance, and onViewCreated chooses one of two layouts: an empty-content message with no
 * request, or a loading state that starts the check and counts it in the stored user info. A
 * coroutine tied to the fragment's lifecycle then collects the view model's flow and swaps between
 * loading, error and result views. Done, Apply and Reload all end in a listener callback, a
 * dismiss or another request.
 */
package com.dorrora.quicklogin.emailonline.ui.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import com.core.adslib.sdk.important.SharedPreference
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.ai.model.Type
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SpellCheckAIDialog : BottomSheetDialogFragment() {

    @BindView(R.id.tvResult)
    lateinit var tvResult: TextView

    @BindView(R.id.error)
    lateinit var error: LinearLayout

    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    @BindView(R.id.tvError1)
    lateinit var tvError1: TextView

    @BindView(R.id.tvError2)
    lateinit var tvError2: TextView

    @BindView(R.id.btnDone)
    lateinit var btnDone: TextView

    @BindView(R.id.btnApply)
    lateinit var btnApply: MaterialButton

    @BindView(R.id.btnReload)
    lateinit var btnReload: ImageView

    /**
     * Created lazily on first use, which is inside the coroutines launched from onViewCreated, so
     * the activity is attached by then.
     */
    private val viewModel by viewModels<AIViewModel> {
        AIViewModelFactory(requireActivity().application)
    }

    /**
     * Held only in this field, not in the arguments bundle, so until setResultListener is called
     * the ?. calls below skip every callback.
     */
    private var resultListener: SpellCheckResult? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.spellcheck_ai_dialog, container, false)
        ButterKnife.bind(this, root)
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ?: "" keeps content non-null, so a missing argument takes the same empty-content
        // path as an empty string.
        val content = requireArguments().getString("spellcheck", "") ?: ""
        val isEmptyContent = content.isEmpty()

        if (isEmptyContent) {
            progress.visibility = View.GONE
            tvResult.visibility = View.GONE
            tvError1.text = getString(R.string.empty_content_text)
            tvError2.text = getString(R.string.empty_content_try_write_and_check)
            btnApply.text = getString(R.string.done)
            btnReload.visibility = View.GONE
        } else {
            // The error container doubles as the loading message area: SUBMITTING writes its wait
            // text into tvError1 and tvError2.
            error.visibility = View.VISIBLE
            progress.visibility = View.VISIBLE
            tvResult.visibility = View.GONE
            btnApply.text = getString(R.string.apply)
            btnReload.visibility = View.VISIBLE
            // Count this AI request for the user
            val userInfo = SharedPreference.getUserInfo()
            val userAI = userInfo.userAI
            // Incremented each time this branch runs, so a view rebuilt with the same non-empty
            // text counts again.
            userAI.setCountSpellCheck(userAI.getCountSpellCheck() + 1)
            SharedPreference.setUserInfo(userInfo)
        }

        btnDone.setOnClickListener {
            resultListener?.onFailure()
            dismiss()
        }

        btnApply.setOnClickListener {
            // Before a SUCCESS state arrives tvResult is still empty, so Apply reports failure
            // rather than passing on empty text.
            val spellCheckResult = tvResult.text.toString()
            if (isEmptyContent || spellCheckResult.isEmpty()) {
                resultListener?.onFailure()
            } else {
                resultListener?.onSuccess(spellCheckResult)
            }
            dismiss()
        }

        btnReload.setOnClickListener {
            if (isEmptyContent) {
                dismiss()
            } else {
                // No collector is started here; the new result reaches the screen through the
                // single collector launched below.
                lifecycleScope.launch {
                    viewModel.checkSpellViaAI(content)
                }
            }
        }



        lifecycleScope.launch {
            if (isEmptyContent) return@launch
            // The first request is made before collecting starts; collectLatest then suspends
            // until the view lifecycle scope is cancelled.
            viewModel.checkSpellViaAI(content)
            viewModel.flow.collectLatest {
                // Any other Type value leaves the views exactly as the previous state set them.
                when (it.type) {
                    Type.SUBMITTING -> {
                        progress.visibility = View.VISIBLE
                        error.visibility = View.VISIBLE
                        tvResult.visibility = View.GONE
                        tvError1.text = getString(R.string.checking_spell_please_wait)
                        tvError2.text = getString(R.string.funny_loading_text)
                    }

                    Type.ERROR -> {
                        progress.visibility = View.GONE
                        error.visibility = View.VISIBLE
                        tvResult.visibility = View.GONE
                        tvError1.text = getString(R.string.error_when_processing_ai)
                        tvError2.text = getString(R.string.please_try_again_later)
                    }

                    Type.SUCCESS -> {
                        progress.visibility = View.GONE
                        error.visibility = View.GONE
                        tvResult.visibility = View.VISIBLE
                        tvResult.text = it.body
                    }

                    else -> {}
                }

            }
        }
    }

    fun setResultListener(resultListener: SpellCheckResult?) {
        // Call this before the user taps a button, or the result is lost.
        this.resultListener = resultListener
    }

    /**
     * onSuccess receives the text shown in tvResult; onFailure is sent by Done and by Apply with
     * empty input or no result.
     */
    interface SpellCheckResult {
        fun onSuccess(result: String)
        fun onFailure()
    }

    companion object {
        @JvmStatic
        fun newInstance(content: String): SpellCheckAIDialog {
            val fragment = SpellCheckAIDialog()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated, or content is always treated as
            // empty.
            bundle.putString("spellcheck", content)
            fragment.arguments = bundle
            return fragment
        }
    }
}
