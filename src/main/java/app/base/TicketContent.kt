/*
 * Draws the garage ticket screen's promotions area as one full-width text line holding the
 * promotions string.
 */
package app.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.jalravo.R

/** The promotions area of the garage ticket screen (EstaparPayTicketActivity's ComposeView). */
@Composable
fun TicketContent() {
    // Only vertical padding is set, so the text spans its parent's full width with no side margin.
    Text(
        text = stringResource(R.string.estapar_ticket_promotions),
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
    )
}
