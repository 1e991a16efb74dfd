/*
 * Shows the vehicle sheet as a dialog with edit, delete and close buttons while the shared
 * visibility flag is set, and hands the shared vehicle id to the edit or delete callback. Nothing
 * here changes SheetVisibilityState itself.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The MVP booking dashboard's vehicle sheet, shown while SheetVisibilityState.isVisible is true:
 * edit (hands SheetVisibilityState.vehicleId to onEditClick), delete and close.
 */
@Composable
fun VehicleBottomSheet(
    onEditClick: (Long?) -> Unit,
    onDeleteClick: (Long?) -> Unit,
    onDismissClick: () -> Unit,
) {
    // Emits nothing while hidden. isVisible is snapshot state, so setting it true recomposes this
    // and brings the dialog up.
    if (!SheetVisibilityState.isVisible.value) return
    // The id is read at composition and captured by both buttons. A null id is passed on
    // unchanged.
    val id = SheetVisibilityState.vehicleId.value
    AlertDialog(
        onDismissRequest = onDismissClick,
        text = {
            Column(Modifier.fillMaxWidth().padding(8.dp)) {
                TextButton(onClick = { onEditClick(id) }) { Text("Editar veículo") }
                TextButton(onClick = { onDeleteClick(id) }) { Text("Excluir veículo") }
            }
        },
        confirmButton = { TextButton(onClick = onDismissClick) { Text("Fechar") } }
    )
}
