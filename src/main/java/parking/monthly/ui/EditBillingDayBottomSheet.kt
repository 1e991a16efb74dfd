package parking.monthly.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.parking.monthly.BillingDay

/**
 * The billing day sheet of the monthly contract: the header and one row a day option (its title),
 * the contract's current day checked; a tap hands the chosen day to callback.
 */
@Composable
fun EditBillingDayBottomSheet(
    header: String,
    currentBillingDay: Int?,
    billingDayOptions: List<BillingDay>?,
    callback: (BillingDay) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Text(header, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        billingDayOptions.orEmpty().forEach { option ->
            Row(
                Modifier.fillMaxWidth().clickable { callback(option) }.padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(option.value != null && option.value == currentBillingDay, { callback(option) })
                Text(option.title ?: option.value?.toString() ?: "", Modifier.padding(start = 8.dp))
            }
        }
    }
}
