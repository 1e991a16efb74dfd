package br.com.dormerix.zonaazul.view.compose.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.model.Dashboard

/**
 * The home's large card of one dashboard: its title and subtitle. A tap on the card (a Card takes
 * the touches on it) goes to the list row that holds it (the screen opens the row's dashboard);
 * listener is the screen's handler of the card's own views.
 */
class DashboardImageLarge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    @JvmField var listener: ItemEventListener? = null
    val dashboard: MutableState<Dashboard?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        val data = dashboard.value ?: return
        Card(modifier = Modifier.fillMaxWidth().padding(8.dp).clickable { (parent as? View)?.performClick() }) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = data.title ?: "", fontWeight = FontWeight.Bold)
                data.subtitle?.let { Text(text = it) }
            }
        }
    }
}
