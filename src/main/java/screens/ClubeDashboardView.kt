/*
 * Shows the club dashboard as a centred column: a fixed title, then either a progress spinner
 * while state.isLoading is true or the ticket and confirm buttons. Being branches of one if, the
 * spinner and the buttons never appear together, so neither action can be tapped while the club
 * request runs.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dashboard.DashboardState

/**
 * The club's dashboard for the offer [contentKey] (the screen's "content" extra): the club's
 * ticket (onTicketClick) and the confirmation of the offer (onDialogConfirm), a spinner while the
 * club request runs.
 */
@Composable
fun ClubeDashboardView(state: DashboardState, contentKey: String, onTicketClick: () -> Unit, onDialogConfirm: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Clube", fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // Only isLoading is read from DashboardState. When it turns false, recomposition swaps the
        // spinner for the two buttons.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(vertical = 16.dp))
        } else {
            // The outlined button's vertical padding also spaces it from the title above and the
            // confirm button below.
            OutlinedButton(onClick = onTicketClick, modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) { Text("Meu cupom") }
            Button(onClick = onDialogConfirm, modifier = Modifier.fillMaxWidth()) { Text("Confirmar") }
        }
    }
}
