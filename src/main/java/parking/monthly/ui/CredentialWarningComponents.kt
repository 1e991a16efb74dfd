package parking.monthly.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialsLoaded
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGarage
import br.com.jalravo.R

/**
 * The monthly parking dashboard's content: the garages whose old contracts can move to the new
 * monthly parking (a tap hands the garage to onGarageClick), or the empty state when the user has no
 * credential. onBackHandler, dashOrderCallback and toolbarLambda are the screen's back, order and
 * toolbar actions, kept in the form the screen passes them (back is the screen's own callback).
 * The user's credentials come first: a tap hands the credential's id (and the credential) to
 * dashLambda, as DashboardLambda kind 1 takes them.
 */
object CredentialWarningComponents {

    @Composable
    fun ParkingMonthlyDashboard(
        modifier: Modifier = Modifier,
        credentials: CredentialsLoaded,
        onBackHandler: () -> Unit,
        dashLambda: (Any?, Any?) -> Unit,
        dashOrderCallback: () -> Unit,
        toolbarLambda: () -> Unit,
        onGarageClick: (ParkingGarage) -> Unit = {},
    ) {
        val garages = credentials.migration?.garages.orEmpty()
        LazyColumn(modifier.fillMaxSize()) {
            if (credentials.hasAny != true && garages.isEmpty()) {
                item {
                    Text(stringResource(R.string.parking_monthly_dashboard_empty), Modifier.padding(16.dp))
                }
            }
            items(credentials.credentials.orEmpty()) { credential ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { dashLambda(credential.id, credential) }
                        .padding(16.dp)
                ) {
                    Text(credential.garage?.name.orEmpty(), fontWeight = FontWeight.Bold)
                    Text(credential.garage?.address.orEmpty())
                }
            }
            items(garages) { garage ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onGarageClick(garage) }
                        .padding(16.dp)
                ) {
                    Text(garage.name.orEmpty(), fontWeight = FontWeight.Bold)
                    Text(garage.address.orEmpty())
                }
            }
        }
    }
}
