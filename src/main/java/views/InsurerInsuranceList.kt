/*
 * Shows either a centred spinner or a scrolling list of insurer rows, never both. Each row is a
 * tappable line with an optional logo and a name, followed by a divider, and a tap passes that
 * row's insurer back to the caller.
 */
package views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Insurer
import coil.compose.rememberAsyncImagePainter
import theme.AppTheme

/**
 * The insurance form's first step: the insurers the user can pick (logo and name), or a spinner
 * while they load; a tap hands the insurer to onInsurerSelected.
 */
@Composable
fun InsurerInsuranceList(insurers: List<Insurer>?, isLoading: Boolean, onInsurerSelected: (Insurer) -> Unit) {
    // The spinner only replaces the list when nothing is there yet. A list that is already loaded
    // stays on screen during a reload. A load that ends with a null list shows an empty list.
    if (isLoading && insurers.isNullOrEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        // `orEmpty` turns a null list into zero rows, so the list can be built without a null
        // check.
        items(insurers.orEmpty()) { insurer ->
            Row(
                Modifier.fillMaxWidth().clickable { onInsurerSelected(insurer) }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a logo URL, the row starts directly with the name. The logo image has no
                // content description.
                insurer.imageUrl?.let { Image(rememberAsyncImagePainter(it), null, Modifier.size(40.dp)) }
                // The name falls back to `title` and then to "", so a row with neither still shows
                // and can be tapped.
                Text(insurer.name ?: insurer.title ?: "", Modifier.padding(start = 12.dp), color = AppTheme.colors.textPrimary)
            }
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}
