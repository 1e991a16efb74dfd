package components

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The full-width button at the bottom of a form screen, in the colour resource [bgColorRes].
 * While [isLoading] it shows a spinner and takes no taps; [enabled] false greys it out;
 * [forceDismiss] closes the soft keyboard before [onClick] runs. [isKeyboardOpened] tells whether
 * the keyboard is up (the form host passes it, after isLoading; the host moves the button itself,
 * so taps don't depend on it: a form screen of pickers alone opens no keyboard), and the button is
 * not shown while [hidden] (the resend button during its countdown).
 */
@Composable
fun NewFormButton(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes bgColorRes: Int,
    isLoading: Boolean = false,
    isKeyboardOpened: Boolean = true,
    hidden: Boolean = false,
    enabled: Boolean = true,
    forceDismiss: Boolean = false,
    onClick: () -> Unit,
) {
    if (hidden) return
    val keyboard = LocalSoftwareKeyboardController.current
    Button(
        onClick = {
            if (forceDismiss) keyboard?.hide()
            onClick()
        },
        modifier = modifier.fillMaxWidth().padding(16.dp).height(52.dp),
        enabled = enabled && !isLoading,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(bgColorRes),
            contentColor = Color.White,
        ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text(text = text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The same button in the form the account screens call it: [backgroundColor] is the colour
 * resource, and it takes taps only while [isEnabled] and [isKeyboardOpened] (the screens pass
 * whether their form panel is open) are both true.
 */
@Composable
fun NewFormButton(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes backgroundColor: Int,
    isKeyboardOpened: Boolean = true,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    NewFormButton(modifier = modifier, text = text, bgColorRes = backgroundColor, enabled = isEnabled && isKeyboardOpened, onClick = onClick)
}

/** The same button as the code screens call it: [title] on [backgroundRes]; not shown while [hidden]. */
@Composable
fun NewFormButton(
    modifier: Modifier = Modifier,
    title: String,
    @ColorRes backgroundRes: Int,
    hidden: Boolean = false,
    onClick: () -> Unit,
) {
    if (hidden) return
    NewFormButton(modifier = modifier, text = title, bgColorRes = backgroundRes, onClick = onClick)
}
