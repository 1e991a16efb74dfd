/*
 * Runnable bound to the account activity. Kind 0 resets the view model and navigates to the
 * password step, and any other kind leaves register mode and refreshes the screen.
 */
package app.ui.callbacks

import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import app.ui.screen.ScreenActions
import app.phone.AccountScreenStep
import androidx.navigation.NavOptionsBuilder

class AccountUserRunnable(
    val activity: AccountUserActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        val self = this.activity
        when (this.kind) {
            0 -> {
                self.viewModel.resetState()
                val qu = self.navController
                qu.navigate(AccountScreenStep.Password.route, ScreenActions(29) as NavOptionsBuilder.() -> Unit)
                return
            }
            else -> {
                // The flag is cleared before refreshScreen is called.
                self.isRegister = false
                self.refreshScreen()
                return
            }
        }
    }
}
