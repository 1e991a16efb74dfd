// Stand-in for the Typeform Android SDK's form runner (the SDK is served by no registry here): it walks
// a loaded form's fields in order, keeps the answer given to each and the path taken, so that the
// screens can go on, skip, go back and tell the last question.
package br.com.jalravo.typeform

class Typeform(val form: Form) {
    val answers = LinkedHashMap<String, Answer>()
    private val history = ArrayList<Int>()

    var currentFieldIndex = 0
        private set

    val numberOfQuestions: Int get() = form.fields.size

    val currentField: Field? get() = form.fields.getOrNull(currentFieldIndex)

    val canGoBack: Boolean get() = history.isNotEmpty()

    val thankyouScreen: ThankYouScreen? get() = form.thankyouScreens?.firstOrNull()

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
}
