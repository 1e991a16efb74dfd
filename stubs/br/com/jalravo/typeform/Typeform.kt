// Stand-in for the Typeform Android SDK's form runner (the SDK is served by no registry here): it loads
// a form from the forms service (the SDK's server can't be had: a setting points at this machine),
// walks its fields in order, keeps the answer given to each and the path taken, so that the screens
// can go on, skip, go back and tell the last question.
package br.com.jalravo.typeform

import android.content.Context
import android.os.Handler
import android.os.Looper
import br.com.jalravo.R
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import okhttp3.OkHttpClient
import okhttp3.Request

class Typeform(val form: Form) {
    val answers = LinkedHashMap<String, Answer>()
    private val history = ArrayList<Int>()

    var currentFieldIndex = 0
        private set

    val numberOfQuestions: Int get() = form.fields.size

    val currentField: Field? get() = form.fields.getOrNull(currentFieldIndex)

    val canGoBack: Boolean get() = history.isNotEmpty()

    /** The thank-you screen that the form has reached: the first one, once past the last field (none before). */
    val thankyouScreen: ThankYouScreen? get() = if (currentField == null) form.thankyouScreens?.firstOrNull() else null

    /** Keeps [answer] for the current field and moves to the next one; null past the last field. */
    fun answerCurrentField(answer: Answer): Field? {
        currentField?.let { answers[it.id ?: it.ref.orEmpty()] = answer }
        return next()
    }

    /** Moves on without an answer for the current field. */
    fun skip(): Field? {
        currentField?.let { answers.remove(it.id ?: it.ref.orEmpty()) }
        return next()
    }

    /** Goes back to the field shown before this one. */
    fun back(): Field? {
        if (history.isNotEmpty()) currentFieldIndex = history.removeAt(history.size - 1)
        return currentField
    }

    /** Whether no field follows the current one (the fields go in order, whatever [answer] is). */
    fun isCurrentFieldLastField(answer: Answer?): Boolean = currentFieldIndex >= form.fields.size - 1

    private fun next(): Field? {
        history.add(currentFieldIndex)
        currentFieldIndex++
        return currentField
    }

    companion object {
        // The forms API's JSON: snake_case names, field types in lower case ("short_text").
        private val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(FieldType::class.java, JsonDeserializer { json, _, _ ->
                FieldType.values().firstOrNull { it.name == json.asString.uppercase() }
            })
            .create()

        /**
         * Loads the form [formId] (GET forms/{id} of the service at the string resource typeform_url)
         * on a worker thread; [callback] gets the result (SUCCESS, NOT_FOUND for a 404, else
         * UNKNOWN_ERROR) and, on success, the form's runner, on the main thread.
         */
        @JvmStatic
        fun initialize(context: Context, formId: String, callback: (InitializationResult, Typeform?) -> Unit) {
            val url = context.getString(R.string.typeform_url) + "forms/" + formId
            Thread {
                val loaded = try {
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        when {
                            response.isSuccessful -> Typeform(gson.fromJson(response.body.string(), Form::class.java))
                            response.code == 404 -> InitializationResultStatus.NOT_FOUND
                            else -> InitializationResultStatus.UNKNOWN_ERROR
                        }
                    }
                } catch (e: Exception) {
                    InitializationResultStatus.UNKNOWN_ERROR
                }
                Handler(Looper.getMainLooper()).post {
                    if (loaded is Typeform) callback(InitializationResult(InitializationResultStatus.SUCCESS), loaded)
                    else callback(InitializationResult(loaded as InitializationResultStatus), null)
                }
            }.start()
        }
    }
}
