/*
 * Shows the confirmation screen that follows a contact-field change request, choosing its body
 * text and button label from the userField value. The same value is inserted into the title, and
 * the button passes taps to the optional onSuccess callback. A preview function renders the screen
 * in light and dark mode inside AppTheme.
 */
@file:JvmName("ChangeEmailSuccessKt")

package app.base

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.RoundButton
import theme.AppTheme
import br.com.jalravo.R

@Composable
fun ChangeEmailSuccess(userField: String, onSuccess: (() -> Unit)? = null) {
    // Only the exact, case-sensitive string "celular" picks the first message; any other value,
    // including an empty string, gets the second message.
    val mContent = if (userField == "celular") {
        "Em até 1 dia útil, você receberá um e-mail confirmando a troca."
    } else {
        "Em até 1 dia útil, você receberá um e-mail para confirmar a alteração do cadastro."
    }
    // This uses the same test as the message above, so the body text and the button label always
    // switch together.
    val mCta = if (userField == "celular")
        "ENTRAR"
    else
        "VOLTAR AO INÍCIO"

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(60.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_check_status_ok_big),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(30.dp))
        // userField is inserted verbatim, so "celular" gives the title "Troca de celular
        // solicitada!".
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Troca de $userField solicitada!",
            fontSize = 27.sp,
            fontWeight = FontWeight.Bold,
            color = AppTheme.colors.titleText(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = mContent,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            color = AppTheme.colors.bodyText(),
            textAlign = TextAlign.Center
        )
        // The weighted spacer takes all remaining height in the Column, which pushes the button
        // and the last spacer to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        // onClick uses a safe call, so with the default null onSuccess a tap does nothing.
        RoundButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            text = mCta,
            style = "BRAND",
            size = "LARGE",
            onClick = { onSuccess?.invoke() }
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Preview(name = "Light Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun ChangeEmailSuccessPreview() {
    AppTheme {
        // No onSuccess is passed, so the preview's button has no action.
        ChangeEmailSuccess(userField = "celular")
    }
}
