package app.handlers

/** A one-argument callback of the balance list's composable singletons; it captures nothing. */
class SingleArgAction(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
