/*
 * Draws one Compose card for each dashboard in the snapshot list, in list order. Adding or
 * removing items recomposes the column, and an empty list draws nothing. All cards share one
 * listener, so the tapped dashboard reaches the screen through the view's tag, not as an argument.
 */
package br.com.dormerix.zonaazul.view.compose.dashboard

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.model.Dashboard

/**
 * The home's stack of dashboards: one card a dashboard (title, subtitle); a tap on one reaches
 * listener with this view, tagged with that dashboard (the screen opens it).
 */
class DashboardStackLarge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    @JvmField var listener: ItemEventListener? = null
    val dashboards: SnapshotStateList<Dashboard> = mutableStateListOf()

    @Composable
    override fun Content() {
        Column(modifier = Modifier.fillMaxWidth()) {
            dashboards.forEach { item ->
                Card(modifier = Modifier.fillMaxWidth().padding(8.dp).clickable { tag = item; listener?.onItemSelected(this@DashboardStackLarge, null) }) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = item.title ?: "", fontWeight = FontWeight.Bold)
                        item.subtitle?.let { Text(text = it) }
                    }
                }
            }
        }
    }
}
