package app.phone

/**
 * The steps of the account screen. Sign-up runs PersonalInfo, Password, Summary in this order (the
 * view model's next step is the next entry); route is the step's navigation route, its name.
 * index is the step's place in the sign-up progress (0 of 3 shows "1 of 3"), title the progress
 * label and buttonText the label of the screen's main button on that step.
 */
enum class AccountScreenStep(val index: Int, val title: String, val buttonText: String) {
    Login(0, "Entrar", "Entrar"),
    EditInfo(0, "Dados pessoais", "Salvar"),
    PersonalInfo(0, "Dados pessoais", "Continuar"),
    Password(1, "Senha", "Continuar"),
    Summary(2, "Resumo", "Cadastrar");

    val route: String get() = name
}
