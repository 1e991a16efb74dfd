/*
 * Two Compose screens of the tag release flow that hand every tap back to the caller as a UiAction
 * and decide nothing themselves. TagReleaseScreen draws only what it is given, a vehicle list and
 * a loading flag, and returns the tapped vehicle with CONFIRM. TagUploadPortabilityScreen collects
 * the view model's uploadStatus and picks its message and main button from the status and error in
 * it.
 */
package tagscreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.background
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.activity.tag.UiAction
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import components.RoundButton
import db.TagOrderViewModel
import db.UploadRejected
import db.UploadStarted
import tagupload.MaxSizeError
import tagupload.MimeTypeError
import theme.AppTheme

/**
 * The toll-tag order's vehicles whose plates move from another issuer: one row per plate; a tap
 * asks to send that vehicle's portability document (CONFIRM). While a document is being sent the
 * list shows a progress indicator.
 */
@Composable
fun TagReleaseScreen(
    modifier: Modifier = Modifier,
    vehicles: List<TagOrderVehicle>?,
    loading: Boolean,
    onClick: (TagOrderVehicle?, UiAction) -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        Text(
            "Envie o documento de cada veículo para trazer a placa para a sua tag.",
            Modifier.padding(20.dp),
            color = AppTheme.colors.onSurface,
        )
        // The progress indicator sits above the list, which stays drawn while loading.
        if (loading) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(8.dp))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            // A null list draws no rows, leaving only the heading text.
            items(vehicles.orEmpty()) { vehicle ->
                Row(
                    Modifier.fillMaxWidth().clickable(enabled = !loading) { onClick(vehicle, UiAction.CONFIRM) }
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(vehicle.registrationPlate.orEmpty(), color = AppTheme.colors.onSurface, fontWeight = FontWeight.Bold)
                    Text("Enviar documento", color = AppTheme.colors.onSurfaceVariant)
                }
                Divider()
            }
        }
    }
}

/**
 * The sheet that sends one vehicle's portability document: the plate, why a file was refused
 * (the view model's upload state: UploadRejected with a MaxSizeError or MimeTypeError), and the
 * buttons: send (CONFIRM), try again after a refusal (RETRY), cancel (CANCEL), help (HELP).
 */
@Composable
fun TagUploadPortabilityScreen(
    modifier: Modifier = Modifier,
    viewModel: TagOrderViewModel,
    selectedVehicle: TagOrderVehicle?,
    onClick: (UiAction?) -> Unit,
) {
    val upload by viewModel.uploadStatus.collectAsState()
    // The upload value splits into its status and error through its component functions.
    val (status, error) = upload
    Column(modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(20.dp)) {
        Text("Documento do veículo", color = AppTheme.colors.onSurface, fontWeight = FontWeight.Bold, fontSize = 20.sp)
        Spacer(Modifier.height(8.dp))
        Text(selectedVehicle?.registrationPlate.orEmpty(), color = AppTheme.colors.onSurface)
        Spacer(Modifier.height(8.dp))
        when {
            // The is check smart-casts error so that its maxSizeMb can be read; status is compared
            // by identity with the upload state objects.
            status === UploadRejected && error is MaxSizeError ->
                Text("O arquivo passa de ${error.maxSizeMb} MB.", color = AppTheme.colors.onSurfaceVariant)
            // For example, a rejection whose error lists image/jpeg and application/pdf reads
            // "Tipos aceitos: image/jpeg, application/pdf."; a rejection with any other error
            // falls through to the default prompt.
            status === UploadRejected && error is MimeTypeError ->
                Text("Tipos aceitos: ${error.allowedMimeTypes.joinToString(", ")}.", color = AppTheme.colors.onSurfaceVariant)
            status === UploadStarted ->
                Text("Enviando o documento…", color = AppTheme.colors.onSurfaceVariant)
            else ->
                Text("Envie uma foto ou um PDF do documento (CRLV) do veículo.", color = AppTheme.colors.onSurfaceVariant)
        }
        Spacer(Modifier.height(20.dp))
        // After a rejection the main button sends RETRY in place of CONFIRM; while sending, it
        // still shows the send button and sends CONFIRM.
        if (status === UploadRejected) {
            RoundButton(Modifier.fillMaxWidth(), text = "Tentar novamente", size = "LARGE", onClick = { onClick(UiAction.RETRY) })
        } else {
            RoundButton(Modifier.fillMaxWidth(), text = "Enviar documento", size = "LARGE", onClick = { onClick(UiAction.CONFIRM) })
        }
        Spacer(Modifier.height(8.dp))
        // Cancel and help are offered in every upload state.
        RoundButton(Modifier.fillMaxWidth(), text = "Cancelar", style = "PRIMARY_STROKE", size = "LARGE", onClick = { onClick(UiAction.CANCEL) })
        // clickable precedes padding, so the 12 dp around the word is part of the tap target.
        Text(
            "Ajuda",
            Modifier.align(Alignment.CenterHorizontally).clickable { onClick(UiAction.HELP) }.padding(12.dp),
            color = AppTheme.colors.onSurfaceVariant,
        )
    }
}
