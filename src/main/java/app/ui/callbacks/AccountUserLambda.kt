/*
 * Zero-argument callback bound to the account activity that picks one of four actions by kind:
 * going back, opening password recovery, advancing the register or login form, or opening help.
 * The activity's register flag, user and form state are read anew on each call, so the same
 * instance behaves differently once the mode changes.
 */
package app.ui.callbacks

import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity
import app.ui.screen.ScreenActions
import app.phone.AccountScreenStep

class AccountUserLambda(
    val activity: AccountUserActivity,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val recreating = this.activity
        when (this.kind) {
            1 -> {
                val document = recreating.user?.document
                // The email falls back to the form's email when no user is loaded. The document
                // may be null and is still put as an extra.
                val email = recreating.user?.email ?: recreating.viewState.value.userForm.email
                val intent = android.content.Intent(recreating, ForgotPasswordNewActivity::class.java)
                intent.putExtra("DOCUMENT_EXTRA", document)
                intent.putExtra("EMAIL_EXTRA", email)
                recreating.startActivity(intent)
                recreating.animateTransition()
                return Unit
            }
            2 -> {
                // In register mode the current route decides the next step. The password step
                // resets state and jumps to the summary, while the personal-info step and any
                // other route advance. With no back-stack entry or route, nothing moves, but the
                // log line still runs.
                if (recreating.isRegister) {
                    val p = recreating.navController
                    val current = p.currentBackStackEntry
                    if (current != null) {
                        val t = current.destination.route
                        if (t != null) {
                            if (t == AccountScreenStep.PersonalInfo.route) {
                                recreating.nextRegisterStep()
                            } else if (t == AccountScreenStep.Password.route) {
                                recreating.viewModel.resetState()
                                val qu = recreating.navController
                                qu.navigate(AccountScreenStep.Summary.route) { ScreenActions(28).invoke(this) }
                            } else {
                                recreating.nextRegisterStep()
                            }
                        }
                    }
                    android.util.Log.i("FORM>>", "onCreate: " + recreating.viewModel.registerForm())
                } else {
                    recreating.submitLogin()
                    android.util.Log.i("FORM>>", "onCreate: " + recreating.viewModel.loginForm())
                }
                return Unit
            }
            0 -> {
                recreating.onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            else -> {
                // The help topic label follows the current mode. This branch covers kind 3 and
                // every other unlisted value.
                val str = if (recreating.isRegister) "CADASTRO" else "LOGIN"
                recreating.openHelp(str, null)
                recreating.animateTransition()
                return Unit
            }
        }
    }
}
