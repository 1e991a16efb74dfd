/*
 * Builds the booking user screens in Compose. An empty-result screen centers a message and offers
 * a button back to the start. A dark-mode preview renders ChipComponents.previewContent inside
 * AppTheme. A lazy list shows Booked entries whose rows are produced by ScreenContentLambda.
 */
package app.booking.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ComposeSpacers
import theme.AppTheme
import components.RoundButton
import app.ui.ScreenContentLambda
import br.com.dormerix.zonaazul.model.VehiclePlate
import br.com.dormerix.zonaazul.model.booking.Booked
import app.dispatch.AnalyticsTracker
import br.com.jalravo.R

/**
 * Screen shown when there are no results. `onBack` may be null: the back button then does
 * nothing.
 */
@Composable
fun BookingUserNoResultScreen(onBack: (() -> Unit)? = null) {
    // The context is read during composition so that the click lambda, which runs outside
    // composition, can still reach AnalyticsTracker.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer and the one after the text share the free height equally. That places the
        // message midway between the top and the button.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.booking_user_no_result),
            color = AppTheme.colors.bodyText(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(1f))

        RoundButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.back_to_begin_button),
            style = "BRAND_SECONDARY",
            size = "LARGE",
            onClick = {
                if (onBack != null) {
                    // go_back_to_home is logged only after onBack has run, so a null onBack logs
                    // nothing.
                    onBack.invoke()
                    AnalyticsTracker.getInstance(context).logEvent("go_back_to_home")
                }
            }
        )

        // Leaves room below the button for the bottom window inset
        val bottomPadding = 40.dp + ComposeSpacers.bottomInsetHeight(WindowInsets).dp
        // With an inset height of 24, the spacer below the button is 40 + 24 = 64 dp.
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}

@Preview(name = "Dark Mode", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun BookingUserPreview() {
    AppTheme(content = ChipComponents.previewContent)
}

@Composable
fun BookingUserScreen(
    modifier: Modifier = Modifier,
    list: List<Booked>? = null,
    itemClick: (Booked) -> Unit,
    onPlateSelected: ((VehiclePlate, Long) -> Unit)? = null
) {
    // The list, the click handler, the integer 29 and the plate callback go straight to
    // ScreenContentLambda. A null list is passed through unchanged.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 20.dp, end = 20.dp),
        content = { ScreenContentLambda(list, itemClick, 29, onPlateSelected).invoke(this) }
    )
}
