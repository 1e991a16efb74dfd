package app.phone

/**
 * The steps of the account screen. Sign-up runs PersonalInfo, Password, Summary in this order (the
 * view model's next step is the next entry); route is the step's navigation route, its name.
 */
enum class AccountScreenStep {
    Login,
    EditInfo,
    PersonalInfo,
    Password,
    Summary;

    val route: String get() = name
}
