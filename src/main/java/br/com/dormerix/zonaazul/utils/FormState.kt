package br.com.dormerix.zonaazul.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.dispatch5.AnswerSubmitter
import br.com.jalravo.typeform.Answer
import br.com.jalravo.typeform.Field
import br.com.jalravo.typeform.Typeform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The state of the Zul form (a Typeform) that its field screens share: the running form, the field
 * being shown, whether the current field may be submitted or was answered, whether the screens are
 * moving forward (which side the next one slides in from), whether the form button shows, and the
 * analytics path the field screens are tracked under.
 */
object FormState {
    @JvmField
    val typeform: MutableState<Typeform?> = mutableStateOf(null)

    @JvmField
    var currentField: Field? = null

    @JvmField
    val buttonVisibility: MutableState<Boolean> = mutableStateOf(false)

    /** A field that may be submitted (typed into, an option chosen) shows the form button: the button's state. */
    @JvmField
    val canSubmit: MutableState<Boolean> = buttonVisibility

    /** A scale or rating answered shows the form button: the button's state. */
    @JvmField
    val answered: MutableState<Boolean> = buttonVisibility

    @JvmField
    val navigating: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    var basePath: String = ""

    /** Answers [field] (or skips it when the answer is empty and the field optional) and moves on. */
    suspend fun saveAnswer(field: Field, answer: Answer?, skipEmpty: Boolean) {
        withContext(Dispatchers.Default, AnswerSubmitter(field, answer, skipEmpty))
    }

    /** Forgets the form, once its screens are closed. */
    @JvmStatic
    fun clearFormState() {
        typeform.value = null
        currentField = null
        canSubmit.value = false
        answered.value = false
        navigating.value = false
        buttonVisibility.value = false
        basePath = ""
    }
}
