/*
 * Renders a gray surface holding a top-start column of sample buttons: one FormButton followed by
 * seven RoundButtons that vary style and size strings, icon and width, mostly separated by 30dp
 * gaps. Every onClick is an empty lambda, so the layout only displays the variants.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import ui.ComposeSpacers
import theme.AppColors
import components.RoundButton

@Composable
internal fun surfaceContent() {
    Surface(
        color = Color.Gray,
    ) {
        buttonsColumnContent()
    }
}

@Composable
internal fun buttonsColumnContent() {
    // Start alignment leaves each button at its measured width unless it asks for fillMaxWidth, as
    // the first two RoundButtons do.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The color goes in as an ARGB Int from toArgb, not as a Compose Color, and the inverse
        // style is switched on.
        FormButton(
            buttonText = "INICIAR",
            buttonColor = AppColors.Primary.toArgb(),
            horizontalIcon = false,
            inverseStyle = true,
            onClick = {},
        )
        // The first two gaps use the ComposeSpacers helper and the later ones a plain Spacer of
        // the same 30dp height.
        ComposeSpacers.verticalSpace(30.dp)
        RoundButton(
            modifier = Modifier.fillMaxWidth(),
            isIcon = false,
            text = "INICIAR",
            style = "BRAND_SECONDARY",
            size = "MEDIUM",
            onClick = {},
        )
        ComposeSpacers.verticalSpace(30.dp)
        // Adds a Share icon on the left at LARGE size; isIcon is left at its default here.
        RoundButton(
            modifier = Modifier.fillMaxWidth(),
            text = "INICIAR",
            style = "BRAND_SECONDARY",
            leftIcon = Icons.Default.Share,
            size = "LARGE",
            onClick = {},
        )
        Spacer(Modifier.height(30.dp))
        // From here on the buttons pass a bare Modifier, so their width follows their content.
        RoundButton(
            modifier = Modifier,
            text = "DESCONTO",
            style = "SECONDARY",
            size = "MEDIUM",
            onClick = {},
        )
        Spacer(Modifier.height(30.dp))
        RoundButton(
            modifier = Modifier,
            text = "VER ROTA",
            style = "LIGHT_SECONDARY",
            size = "MEDIUM",
            onClick = {},
        )
        Spacer(Modifier.height(30.dp))
        RoundButton(
            modifier = Modifier,
            text = "VER ROTA",
            style = "BRAND",
            size = "MEDIUM",
            onClick = {},
        )
        Spacer(Modifier.height(30.dp))
        RoundButton(
            modifier = Modifier,
            text = "VER ROTA",
            style = "BRAND_STROKE",
            size = "MEDIUM",
            onClick = {},
        )
        // No spacer precedes this button, so the SMALL BRAND_STROKE variant sits directly under
        // the MEDIUM one and is drawn with zero elevation.
        RoundButton(
            modifier = Modifier,
            text = "VER ROTA",
            style = "BRAND_STROKE",
            size = "SMALL",
            elevation = 0.dp,
            onClick = {},
        )
    }
}
