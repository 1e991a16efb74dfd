/*
 * Renders the hired assistance services' sheet header as a single bold 20sp title in the shared
 * title color, padded 20dp sideways and 16dp vertically.
 */
package app.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import theme.AppColors

/** The top of the hired assistance's services sheet: the services' title. */
@Composable
fun ServicesSheetContent(services: HiredAssistanceServices) {
    // A null title still yields an empty, padded text, so the sheet keeps its top spacing.
    Text(
        text = services.title ?: "",
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        color = AppColors.titleText,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}
