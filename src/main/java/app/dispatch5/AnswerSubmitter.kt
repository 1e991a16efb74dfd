/*
 * Suspend callback that advances the shared FormState form by answering the current field, or
 * skipping it when it is optional and the answer is null, empty or set to be skipped.
 */
package app.dispatch5

import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.typeform.Answer
import br.com.jalravo.typeform.Field
import kotlinx.coroutines.CoroutineScope

class AnswerSubmitter(
    private val field: Field,
    private val answer: Answer?,
    private val skipEmpty: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null flag counts as not required.
        val req = field.required == true || field.validations?.required == true
        // Required fields are never skipped; without an answer nothing is sent
        if ((answer != null && answer.raw != "" && !skipEmpty) || req) {
            if (answer != null) {
                FormState.currentField = FormState.typeform.value?.answerCurrentField(answer)
            }
        } else {
            FormState.currentField = FormState.typeform.value?.skip()
        }
    }
}
