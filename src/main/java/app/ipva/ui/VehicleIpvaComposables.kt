/*
 * Builds one Compose lazy-list item that shows a fixed document-status alert, sized through a
 * shared spacing helper that receives the current composer directly.
 */
package app.ipva.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debits.DocumentStatusComposables
import modifiers.SpacingModifiers

// List item telling the user that the IPVA documents were sent for review.
@Composable
internal fun LazyItemScope.documentsSentItem() {
    // The same value goes in as both the first and last spacing arguments, so editing it changes
    // both.
    val spacing = 20f
    // The title and message are fixed Portuguese text, and zero horizontal padding is chained
    // after the spacing modifier.
    DocumentStatusComposables.DocumentStatusAlert(
        SpacingModifiers.withSpacing(spacing, Modifier, currentComposer, 6, spacing)
            .padding(horizontal = 0.dp),
        "Documentos enviados",
        "A an\u00e1lise leva 1 dia \u00fatil. Ap\u00f3s aprova\u00e7\u00e3o, encaminharemos para quita\u00e7\u00e3o no \u00f3rg\u00e3o respons\u00e1vel.",
    )
}
