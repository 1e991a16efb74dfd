package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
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
 * The club's details for the offer [content] (the screen's "content" extra): the offer and its
 * call to action (onCtaClick: the club page or the subscription), a spinner while the request runs.
 */
@Composable
fun ClubeDetailsView(state: DashboardState, content: String, onCtaClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Clube", fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text("Vantagens exclusivas para quem assina o Clube.", modifier = Modifier.padding(vertical = 16.dp), textAlign = TextAlign.Center)
        if (state.isLoading) {
            CircularProgressIndicator()
        } else {
            Button(onClick = onCtaClick, modifier = Modifier.fillMaxWidth()) { Text("Quero assinar") }
        }
    }
}
