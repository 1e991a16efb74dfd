/*
 * Draws the header in Compose from the submenu state. Setting submenu.value recomposes the header,
 * and while it is null nothing is drawn. The tap handler is stored in onClick and read through
 * listener only when a tap arrives, so setListener may be called before or after the first
 * composition.
 */
package br.com.dormerix.zonaazul.view.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.SubmenuDashboard

/**
 * The vehicle taxes dashboard's header: the submenu entry it shows (its title); a tap runs the
 * listener the screen set (the taxes coupon sheet).
 */
class HeaderTaxesDashboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    private var onClick: (() -> Unit)? = null
    val listener: (() -> Unit)? get() = onClick
    val submenu: MutableState<SubmenuDashboard?> = mutableStateOf(null)

    fun setListener(listener: () -> Unit) {
        onClick = listener
    }

    @Composable
    override fun Content() {
        // A null submenu ends composition here and leaves the view empty; a submenu with no title
        // shows an empty bold line.
        val data = submenu.value ?: return
        Text(
            text = data.title ?: "",
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().padding(16.dp).clickable { listener?.invoke() }
        )
    }
}
