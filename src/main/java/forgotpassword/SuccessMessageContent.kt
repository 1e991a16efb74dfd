package forgotpassword

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText

/** The message shown once the recovery e-mail was sent (HTML: the address in bold). */
@Composable
fun SuccessMessageContent(successMessage: String?) {
    Spacer(Modifier.height(24.dp))
    HtmlText(text = successMessage ?: "", fontSize = 16.sp)
}
