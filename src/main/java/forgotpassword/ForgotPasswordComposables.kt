/*
 * Supplies the pieces of the forgot-password screen as composable lambdas: a centered subtitle, an
 * underlined change-e-mail link, a success message with an OK button, and confirmation and
 * not-found dialogs built from ForgotPasswordDialogData. Each public field wraps a function object
 * in composableLambdaInstance. For the two dialogs that object is LambdaDispatcher, whose branches
 * 0 and 1 call back into the bridge methods here. Each bridge casts a private composable lambda to
 * its plain form, which takes the Composer and the changed flags as trailing arguments, and calls
 * it.
 */
package forgotpassword

import actions.BackActionLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.d_2
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R
import app.ui.HtmlText
import components.NewFormButton
import lambdas.ScopedLambdaDispatcher
import theme.AppTheme
import br.com.dormerix.zonaazul.activity.dialog.ForgotPasswordDialog

/**
 * Fields initialize top to bottom, so the wrapped lambdas exist before the content properties they
 * reach. This causes no problem, because the content is read only when a bridge runs.
 */
object ForgotPasswordComposables {
    @JvmField
    val subtitleItemLambda: ComposableLambda =
        composableLambdaInstance(667591764, false, ScopedLambdaDispatcher(16))

    @JvmField
    val changeEmailLinkLambda: ComposableLambda =
        composableLambdaInstance(-1749484665, false, ScopedLambdaDispatcher(17))

    @JvmField
    val successContentLambda: ComposableLambda =
        composableLambdaInstance(-1789946376, false, d_2(29))

    /**
     * The integer picks the LambdaDispatcher branch, so changing it would render a different
     * composable.
     */
    @JvmField
    val confirmationDialogLambda: ComposableLambda =
        composableLambdaInstance(-1713435624, false, LambdaDispatcher(0))

    /**
     * Branch 1 of LambdaDispatcher calls notFoundDialog.
     */
    @JvmField
    val notFoundDialogLambda: ComposableLambda =
        composableLambdaInstance(-1561947368, false, LambdaDispatcher(1))

    // The bridges below run the compiled composable lambdas with an explicit composer.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun confirmationDialog(composer: Composer, changed: Int): Unit =
        (confirmationDialogContent as (Composer, Int) -> Unit)(composer, changed)

    /**
     * The receiver is passed first, then Composer and changed, which is the order an extension
     * composable lambda expects.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun changeEmailLink(scope: RowScope, composer: Composer, changed: Int): Unit =
        (changeEmailLinkContent as (RowScope, Composer, Int) -> Unit)(scope, composer, changed)

    /**
     * Uses the same cast-and-call shape with a LazyItemScope receiver, so the subtitle can sit as
     * an item in a lazy list.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun subtitleItem(scope: LazyItemScope, composer: Composer, changed: Int): Unit =
        (subtitleItemContent as (LazyItemScope, Composer, Int) -> Unit)(scope, composer, changed)

    /**
     * Runs a REPORT_PROBLEM dialog that also carries a raw JSON error body, while the confirmation
     * dialog passes null there.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun notFoundDialog(composer: Composer, changed: Int): Unit =
        (notFoundDialogContent as (Composer, Int) -> Unit)(composer, changed)

    /**
     * successContent runs successMessageContent.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun successContent(composer: Composer, changed: Int): Unit =
        (successMessageContent as (Composer, Int) -> Unit)(composer, changed)

    /**
     * The 24 dp vertical padding spaces the full-width, centered subtitle from its neighbouring
     * items.
     */
    private val subtitleItemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.login_forgot_password_subtitle),
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
            color = AppTheme.colors.subtitleText,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Wraps the localized link text in u tags, so HtmlText renders it underlined across the whole
     * row width.
     */
    private val changeEmailLinkContent: @Composable RowScope.() -> Unit = {
        HtmlText(
            Modifier.fillMaxWidth(),
            "<u>${stringResource(R.string.login_change_email_action_link)}</u>",
            TextAlign.Center,
            14.sp,
            20.sp,
            1,
            color = AppTheme.colors.linkText
        )
    }

    // region content - success
    private val successMessageContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)
        ) {
            // The message uses b markup, so the address can render in bold.
            SuccessMessageContent(
                "Um e-mail foi enviado para <b>exemplo@email.com</b> com as instruções para redefinir sua senha."
            )
            // BottomCenter inside the full-size Box pins the button to the bottom edge whatever
            // the message height is, and remember keeps one click handler across recompositions.
            NewFormButton(
                Modifier.align(Alignment.BottomCenter),
                "OK",
                R.color.brand_color,
                isLoading = false,
                forceDismiss = true,
                onClick = remember { BackActionLambda(4) }
            )
        }
    }
    // endregion

    // region dialog content - confirmation
    private val confirmationDialogContent: @Composable () -> Unit = {
        ForgotPasswordDialog(
            ForgotPasswordDialogData(
                ForgotPasswordDialogType.CONFIRMATION,
                "Confirmar envio",
                "Deseja enviar o e-mail de recuperação de senha para <b>exemplo@email.com</b>?",
                null
            ),
            remember { BackActionLambda(7) },
            remember { BackActionLambda(8) }
        )
    }
    // endregion

    // region dialog content - not found
    private val notFoundDialogContent: @Composable () -> Unit = {
        ForgotPasswordDialog(
            ForgotPasswordDialogData(
                ForgotPasswordDialogType.REPORT_PROBLEM,
                "Problema encontrado",
                "Não conseguimos encontrar o seu cadastro. Por favor, entre em contato com o suporte.",
                """{"message":"Not found"}"""
            ),
            remember { BackActionLambda(5) },
            remember { BackActionLambda(6) }
        )
    }
    // endregion
}
