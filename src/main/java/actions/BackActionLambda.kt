package actions

/**
 * The click actions of the composable singletons (the preview content of the account, OTP and
 * forgot-password screens): they capture nothing, so they act on nothing; [kind] tells them apart.
 */
class BackActionLambda(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
