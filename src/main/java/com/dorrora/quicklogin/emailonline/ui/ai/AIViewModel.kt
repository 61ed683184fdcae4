/*
 * Builds chat-style requests to an AI model for spell checking, summarizing, replying, translating
 * and writing emails, and forwards whatever the Repository emits into one state flow that the UI
 * collects through flow. Language, length and tone choices live in LiveData seeded in init from
 * asset lists, and replyByAi and writeEmailViaAI read them when composing prompts. Spell check,
 * summary and translation emit an ERROR result and skip the network when their text is empty. Each
 * suspend function returns only after the repository flow it collects completes.
 */
package com.dorrora.quicklogin.emailonline.ui.ai

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrora.quicklogin.emailonline.ui.ai.model.CountryUtils
import com.dorrora.quicklogin.emailonline.ui.ai.model.Language
import com.dorrora.quicklogin.emailonline.ui.ai.model.Messages
import com.dorrora.quicklogin.emailonline.ui.ai.model.RequestModel
import com.dorrora.quicklogin.emailonline.ui.ai.model.ResultAI
import com.dorrora.quicklogin.emailonline.ui.ai.model.Tone
import com.dorrora.quicklogin.emailonline.ui.ai.model.ToneAssets
import com.dorrora.quicklogin.emailonline.ui.ai.model.Type
import com.dorrora.quicklogin.emailonline.ui.ai.service.Repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

import org.jsoup.Jsoup

class AIViewModel(private val application: Application) : ViewModel() {
    /**
     * Starts in SUBMITTING, so a collector that subscribes before any request sees that state
     * first.
     */
    private val stateFlow = MutableStateFlow(ResultAI("", "", "", Type.SUBMITTING))
    /**
     * Read-only view of the state flow, so only this class emits; a new collector first receives
     * the latest result.
     */
    val flow = stateFlow.asSharedFlow()

    private val repository: Repository = Repository()

    private var lastText = ""
    val languageLiveData = MutableLiveData<Language>()

    /**
     * These lists are indexed at 0 in init, so each must be non-empty or construction throws.
     */
    val textLengths = ToneAssets.getListTextLength(application)
    val tones = ToneAssets.getListTone(application)
    val countries = CountryUtils.getListCountries(application)

    val textLengthLiveData = MutableLiveData<Tone>()
    val toneLiveData = MutableLiveData<Tone>()

    var loading = false
    var counter = 0

    /**
     * postValue applies the defaults later on the main thread, so a prompt built right after
     * construction can still find these values unset; language then falls back to
     * CountryUtils.getLanguageDefault().
     */
    init {
        textLengthLiveData.postValue(textLengths[0])
        toneLiveData.postValue(tones[0])
        languageLiveData.postValue(countries[0])
    }

    /**
     * Empty content emits ERROR and returns before SUBMITTING, so no request is made.
     */
    suspend fun checkSpellViaAI(content: String) {
        if (content.isEmpty()) {
            stateFlow.emit(ResultAI("", "", "", Type.ERROR))
            return
        }

        stateFlow.emit(ResultAI("", "", "", Type.SUBMITTING))

        val prompt = "Please check and correct the spelling of the following text:\\n\\n$content"

        val request = RequestModel(
            messages = listOf(
                Messages(
                    "system",
                    "You are an expert in spelling and grammar. Please correct any spelling mistakes in the given text."
                ),
                Messages(content = prompt)
            ),
            max_tokens = 1500
        )

        // Emitting to a StateFlow does not suspend, so each repository result is forwarded as it
        // arrives.
        repository.requestModelAI(application, request).collectLatest {
            stateFlow.emit(it)
        }
    }

    suspend fun getSummarizeEmailViaAI(html: String) {
        // Strips markup to plain text, so "<p>Hi <b>there</b></p>" becomes "Hi there"; HTML with
        // no visible text yields an empty string and an ERROR.
        val content = Jsoup.parse(html).text()
        if (content.isEmpty()) {
            stateFlow.emit(ResultAI("", "", "", Type.ERROR))
            return
        }

        val prompt = "Please provide a concise summary of the following text:\\n\\n$content"

        val request = RequestModel(
            messages = listOf(
                Messages(
                    "system",
                    "You are a helpful assistant who specializes in summarizing texts. Please summarize the text using the same language and ensure the summary is around 100 words."
                ),
                Messages(content = prompt)
            ),
            max_tokens = 500
        )

        repository.requestModelAI(application, request).collectLatest {
            stateFlow.emit(it)
        }
    }

    /**
     * The system message carries the rules, and the subject and body follow as two separate user
     * messages.
     */
    suspend fun replyByAi(
        email: String, subject: String, otherPrompt: String
    ) {
        val language = languageLiveData.value?.country ?: CountryUtils.getLanguageDefault()
        val length = textLengthLiveData.value?.name
        val tone = toneLiveData.value?.name
        // The extra instruction is added as rule 4 only when given, so "keep it short" appends
        // "\n4. keep it short" after the tone line.
        val otherPrompt = if (otherPrompt.isNotEmpty()) "\n4. $otherPrompt" else ""


        val prompt =
            "You will be provided with the subject and content of an email. Your task is to reply to that email, meeting the following requirements: \n" +
                    "1. Written in $language. \n" +
                    "2. $length" + " in length.\n" +
                    "3. $tone" + " tone." +
                    otherPrompt

        val request = RequestModel(
            messages = listOf(Messages("system", prompt), Messages(content = subject), Messages(content = email)),
            max_tokens = 1500
        )

        repository.requestModelAI(application, request).collectLatest {
            stateFlow.emit(it)
        }
    }

    /**
     * An empty stripped body emits ERROR even when the subject has text.
     */
    suspend fun translateEmail(
        inputLanguage: String,
        outputLanguage: String,
        body: String,
        subject: String
    ) {
        val htmlContent = Jsoup.parse(body).text()
        if (htmlContent.isEmpty()) {
            stateFlow.emit(ResultAI("", "", "", Type.ERROR))
            return
        }

        val prompt =
            "You will be provided with a text in $inputLanguage, and your task is to translate it into $outputLanguage."

        val request = RequestModel(
            messages = listOf(Messages("system", prompt), Messages(content = htmlContent)), max_tokens = 2000
        )

        // The subject is quoted and sent as its own small request capped at 100 tokens, and
        // Repository.translateEmail receives both requests.
        val promptTitle = "Translate the text from $inputLanguage to $outputLanguage:\"$subject\""

        val requestTitle = RequestModel(
            messages = listOf(Messages(content = promptTitle)),
            max_tokens = 100
        )

        repository.translateEmail(
            application, requestTitle, request
        ).collectLatest {
            stateFlow.emit(it)
        }
    }

    /**
     * Builds one request for a subject line and one for the body, and passes both with the raw
     * prompt to the repository; unlike the other actions it does not check for empty input.
     */
    suspend fun writeEmailViaAI(prompt: String) {
        val language = languageLiveData.value?.country ?: CountryUtils.getLanguageDefault()
        val length = textLengthLiveData.value?.name
        val tone = toneLiveData.value?.name

        // The user's prompt is appended directly after the colon, with no separator.
        val promptTitle =
            "Write an email subject in $language language with following requirements:" + prompt

        val requestTitle = RequestModel(
            messages = listOf(Messages(content = promptTitle)),
            max_tokens = 100
        )

        val promptEmail =
            "You will be given a prompt. Your task is to write an email based on the provided content, meeting the following requirements:\n" + "1. Without subject\n" + "2. Written in $language\n" + "3. Clear and coherent presentation\n" + "4. $tone" + " language" + "5. The length of the email content is $length."

        val requestEmail = RequestModel(
            messages = listOf(Messages("system", promptEmail), Messages(content = prompt)),
            max_tokens = 1500
        )

        repository.getResponse(application, requestTitle, requestEmail, prompt).collectLatest {
            stateFlow.emit(it)
        }
    }
}
