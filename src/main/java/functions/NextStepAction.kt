package functions

/** The route after the shown one (null: there is none). */
fun interface NextStepAction {
    fun next(route: String?): String?
}
