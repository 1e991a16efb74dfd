/*
 * Draws the full-width primary button inside the caller's composer. It unwraps the layout modifier
 * and takes its background from a color resource id.
 */
package composeutil

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import runtime.ComposerEngine
import ui.LayoutModifier

/** The app's primary button: the whole width, in [color]; it waits while [loading] and is left out while [hidden]. */
object Buttons {
    @JvmStatic
    fun primaryButton(modifier: LayoutModifier, text: String, color: Int, loading: Boolean, hidden: Boolean, onClick: () -> Unit,
                      composer: ComposerEngine, changed: Int, defaults: Int) = composer.call {
        // When hidden, nothing is emitted and the button takes no space. While loading, it stays
        // on screen but is disabled, so taps are ignored.
        if (!hidden) {
            Button(onClick, modifier.modifier.fillMaxWidth().padding(16.dp), enabled = !loading,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(color))) { Text(text, color = Color.White) }
        }
    }
}
