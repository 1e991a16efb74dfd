package screens

/**
 * What the tag portability form asks for: going back, help, the question and red-flag notices, or
 * sending the plates, the chosen vehicles' ids and each plate's activation data (the fields of
 * TagPortabilityBody they replace).
 */
sealed class FormPortabilityAction {
    object Back : FormPortabilityAction()
    object Help : FormPortabilityAction()
    object QuestionException : FormPortabilityAction()
    object Red : FormPortabilityAction()
    data class Send(val plates: List<*>?, val vehicles: List<*>?, val tagActivations: List<*>?) : FormPortabilityAction()
}
