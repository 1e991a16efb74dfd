/*
 * Shows a full-width column of tappable rows, one per item, each labelled with the item's title
 * (blank when it is null), and passes the tapped item to onItemClicked. What the tap leads to is
 * up to the caller.
 */
package tagscreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.GenericItem
import theme.AppTheme

/** Where a document to upload comes from (camera, gallery, files): one row per item; a tap hands it on. */
@Composable
fun UploadOptions(items: List<GenericItem>, onItemClicked: (GenericItem) -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(vertical = 8.dp)) {
        items.forEach { item ->
            Text(
                item.title.orEmpty(),
                Modifier.fillMaxWidth().clickable { onItemClicked(item) }.padding(horizontal = 20.dp, vertical = 16.dp),
            )
            // A divider follows every row, the last one included. An empty list draws only the
            // padded surface.
            Divider()
        }
    }
}
