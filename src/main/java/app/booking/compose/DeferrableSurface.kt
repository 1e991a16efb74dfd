/*
 * Renders one entry of a string list as a row inside a lazy list. Text containing a colon becomes
 * clickable and uses the theme's enabled color; any other text is inert and uses the disabled
 * color. A click goes to an AffiliationClickHandler built from the controller, the row's text, and
 * the selected and expanded states held by this class.
 */
package app.booking.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import shared.ContentColorKt
import app.booking.ui.BookingAvailabilityController
import theme.AppTheme
import app.ui.interop.AffiliationClickHandler

/**
 * selected and expanded belong to the caller and are handed unchanged to every row's click
 * handler.
 */
class DeferrableSurface(
    private val items: ArrayList<String>,
    private val controller: BookingAvailabilityController,
    private val selected: MutableState<Any?>,
    private val expanded: MutableState<Any?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val text = this.items[index]
        // For example, "Jan: 2" enables the click and "Jan 2" does not. The ignoreCase flag
        // changes nothing for a colon.
        val isMonthHeader = text.contains(":", false)

        // The text is capped at one line and ends with an ellipsis when it does not fit.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp, bottom = 5.dp)
                .clickable(
                    enabled = isMonthHeader,
                    onClick = AffiliationClickHandler(
                        controller,
                        text,
                        selected,
                        expanded,
                        1
                    )
                ),
            color = if (isMonthHeader) ContentColorKt.enabledColor(
                currentComposer,
                376419232,
                AppTheme,
                currentComposer,
                0
            ) else ContentColorKt.disabledColor(
                currentComposer,
                376420290,
                AppTheme,
                currentComposer,
                0
            ),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
