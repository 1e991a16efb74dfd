/*
 * Keeps one reusable label lambda for a row-scoped button: the vehicle request text, uppercased
 * with the invariant locale, in bold at 18 sp and in the theme's button-content color.
 */
package app.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppTheme
import br.com.jalravo.R

internal object ComposableSingletonsRequestVehicle {

    internal val requestVehicleLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.request_vehicle).uppercase(),
            color = AppTheme.colors.buttonContent,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
