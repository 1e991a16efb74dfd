package app.callbacks

/**
 * The toolbar callbacks of the composable singletons (the lambdas that capture nothing, built
 * once per screen file). Those toolbars are the screens' static previews of their top bar, so
 * each kind, like the source lambda `{}` it stands for, does nothing when tapped; the live
 * screens pass their own navigation and help actions.
 */
class NavigationCallback(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
