/*
 * Draws a rounded card whose texts come from ForgotPasswordDialogData and whose two buttons only
 * forward their clicks to the callbacks. The composable keeps no state, so dismissing the dialog
 * and sending the request are left to the caller.
 */
package br.com.dormerix.zonaazul.activity.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R
import forgotpassword.ForgotPasswordDialogData
import forgotpassword.ForgotPasswordDialogType
import theme.AppTheme

/**
 * The forgot-password dialog as the Compose screens show it (the ForgotPasswordDialog screen's
 * content): title and body as HTML, a close button (onClearDialog) and the action, "send" for a
 * confirmation or "report a problem" when the dialog carries the server's error (onButtonClick).
 */
@Composable
fun ForgotPasswordDialog(
    data: ForgotPasswordDialogData,
    onButtonClick: () -> Unit,
    onClearDialog: () -> Unit
) {
    // Either condition selects the report label: a REPORT_PROBLEM type even with no error body, or
    // any type once errorResponseBody is non-null.
    val action = if (data.type == ForgotPasswordDialogType.REPORT_PROBLEM || data.errorResponseBody != null) {
        stringResource(R.string.global_report_problem) + " \u2794"
    } else {
        stringResource(R.string.login_forgot_password_send_action_title)
    }
    // The background is applied before the padding, so the 20dp inset lies inside the card with
    // its 16dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background, RoundedCornerShape(16.dp))
            .padding(20.dp)
    ) {
        // fromHtml turns the title's markup into styled text instead of showing the tags
        // literally.
        Text(
            text = AnnotatedString.fromHtml(data.title),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = AppTheme.colors.textPrimary
        )
        // When the body is null, this 12dp spacer and the 16dp one below stack into a 28dp gap
        // between the title and the buttons.
        Spacer(Modifier.height(12.dp))
        data.body?.let {
            Text(text = AnnotatedString.fromHtml(it), fontSize = 14.sp, color = AppTheme.colors.textSecondary)
        }
        Spacer(Modifier.height(16.dp))
        // Each button has weight 1f, so the two split the row's width equally, with close on the
        // left and the action on the right.
        Row(modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = onClearDialog, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.global_close))
            }
            TextButton(onClick = onButtonClick, modifier = Modifier.weight(1f)) {
                Text(action, fontWeight = FontWeight.Bold)
            }
        }
    }
}
