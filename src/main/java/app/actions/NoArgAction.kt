package app.actions

/** A no-argument action of the balance list's composable singletons; it captures nothing. */
class NoArgAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
