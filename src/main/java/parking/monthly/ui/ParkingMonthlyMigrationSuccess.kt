/*
 * Shows the last page of the monthly plan migration. Its image and strings all come from
 * resources, so the button's callback is its only input besides the modifier.
 */
package parking.monthly.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R

/** The end of the monthly plan migration: the success mark, its title and text, and a button that runs actionClick. */
@Composable
fun ParkingMonthlyMigrationSuccess(modifier: Modifier = Modifier, actionClick: () -> Unit) {
    // horizontalAlignment centres each child in the column, and TextAlign.Center also centres the
    // lines of a text that wraps.
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // This spacer and the second one share the free height equally, so the mark and texts sit
        // centred in the space above the button.
        Spacer(Modifier.weight(1f))
        // The content description is null, so screen readers skip the image and the title below
        // carries the meaning.
        Image(painterResource(R.drawable.ic_check_status_ok_big), null, Modifier.size(96.dp))
        Text(stringResource(R.string.parking_monthly_migration_success_title), Modifier.padding(top = 24.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(stringResource(R.string.parking_monthly_migration_success_message), Modifier.padding(top = 12.dp), textAlign = TextAlign.Center)
        // The second spacer pushes the button to the bottom of the page.
        Spacer(Modifier.weight(1f))
        // The button's label is the shared global "got it" string.
        Button(onClick = actionClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.global_got_it_button_title)) }
    }
}
