/*
 * Shows the hired assistance's services in two places: a full detail screen and the rows of a
 * services sheet's list, both built on the same service card. Titles and descriptions flow from
 * HiredAssistanceServices and BasicOption straight into Text; a missing title shows as empty text
 * and a missing description drops its line. The sheet's heading, items and footer are separate
 * composables, so the sheet's list decides their order. No state is kept here.
 */
@file:JvmName("InsurerServiceComposables")

package app.ui.lambda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import br.com.jalravo.R
import theme.AppColors

/** ServicesDetailActivity's body: the services' title, then one card per service. */
@Composable
fun ServicesDetailScreen(services: HiredAssistanceServices) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text(text = services.title ?: "", color = AppColors.titleText, fontSize = 20.sp, fontWeight = FontWeight.Bold) }
        // A null items list leaves only the title, and each BasicOption becomes one
        // ServiceDetailCard in list order.
        items(services.items ?: emptyList()) { ServiceDetailCard(it) }
    }
}

/** One service: its title and description. */
@Composable
fun ServiceDetailCard(option: BasicOption) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = option.title ?: "", color = AppColors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The description line is emitted only when non-null, so a card without one shows just
            // its bold title.
            option.description?.let { Text(text = it, fontSize = 14.sp) }
        }
    }
}

@Preview
@Composable
fun ServicesDetailScreenPreview() {
    // Built with no arguments, so the preview shows whatever the defaults give, through the same
    // null fallbacks as real data.
    ServicesDetailScreen(HiredAssistanceServices())
}

/** The services sheet's list: its heading. */
@Composable
fun ServiceOptionsHeader() {
    Text(
        text = stringResource(R.string.assistance_services_title),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        color = AppColors.titleText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** The services sheet's list: one service. */
@Composable
fun ServiceOptionsItems(option: BasicOption) {
    // Reuses the detail screen's card and adds the sheet's inset: 20dp at the sides, 6dp above and
    // below, so two items sit 12dp apart.
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)) { ServiceDetailCard(option) }
}

/** The services sheet's list: the closing note. */
@Composable
fun ServiceOptionsFooter() {
    Text(
        text = stringResource(R.string.assistance_services_footer),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
        fontSize = 12.sp,
    )
}
