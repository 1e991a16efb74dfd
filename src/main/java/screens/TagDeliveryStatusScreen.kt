/*
 * Turns a tag order into readable delivery information. The status word comes first, and each
 * optional block after it (plates, recipient, address) appears only when its field is present.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.TagOrder

/**
 * Where a tag order is: its tracking status in words, the plates it is for, who receives it and
 * the delivery address. onClickBtn is the screen's action.
 */
@Composable
fun TagDeliveryStatusScreen(order: TagOrder, modifier: Modifier = Modifier, onClickBtn: () -> Unit) {
    Column(modifier.fillMaxSize().padding(20.dp)) {
        // Only the two named values change the message. Any other trackingStatus, null included,
        // shows "received".
        val status = when (order.trackingStatus) {
            "SHIPPED" -> "Sua tag foi enviada"
            "DELIVERED" -> "Sua tag foi entregue"
            else -> "Seu pedido foi recebido"
        }
        Text(status, fontWeight = FontWeight.Bold, fontSize = 20.sp)
        // A null or empty plate list hides the line. Two plates are joined as "Placas: P1, P2".
        order.plates?.takeIf { it.isNotEmpty() }?.let {
            Spacer(Modifier.height(12.dp))
            Text("Placas: " + it.joinToString(", "))
        }
        order.name?.let {
            Spacer(Modifier.height(12.dp))
            Text("Destinatário: $it")
        }
        order.address?.let { a ->
            Spacer(Modifier.height(12.dp))
            Text("Endereço de entrega", fontWeight = FontWeight.Bold)
            // Null parts are skipped, so no separators are left hanging. Street "Rua A", a null
            // number and complement "Apto 2" give "Rua A, Apto 2". If all three are null the line
            // is still drawn, but empty.
            Text(listOfNotNull(a.street, a.number, a.complement).joinToString(", "))
            Text(listOfNotNull(a.district, a.city, a.state).joinToString(" - "))
            // The postcode line appears only when zipCode is present.
            a.zipCode?.let { Text("CEP $it") }
        }
    }
}
