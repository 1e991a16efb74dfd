package listeners

/** The answer to a confirmation question: [confirmed] or not. */
fun interface ConfirmationListener {
    fun onConfirm(confirmed: Boolean)
}
