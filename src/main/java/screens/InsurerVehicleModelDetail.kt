package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.VehicleModelYear
import br.com.dormerix.zonaazul.model.form.VehicleModelValue

/**
 * The model-detail step of the insurance quote: the model (brand and model name) over the rows of
 * the model's detail for the year picked on the year screen (every year when none was picked).
 * Tapping a row hands back the quote's model value and the vehicle it describes (model and year).
 */
@Composable
fun InsurerVehicleModelDetail(
    modifier: Modifier = Modifier,
    detail: VehicleModelDetail?,
    brandModel: String?,
    year: VehicleModelYear?,
    onSelect: (VehicleModelValue, Vehicle) -> Unit
) {
    val years = detail?.years.orEmpty().filter { year?.year == null || it.year == year.year }
    Column(modifier.fillMaxWidth()) {
        Text(
            brandModel ?: "",
            Modifier.padding(20.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        LazyColumn {
            items(years) { item ->
                Text(
                    listOfNotNull(brandModel, item.year).joinToString(" "),
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            val modelYear = item.year?.toIntOrNull() ?: 0
                            val value = VehicleModelValue(
                                null, brandModel, brandModel, modelYear, modelYear, false, null, null, null, null
                            )
                            val vehicle = Vehicle().apply {
                                model = brandModel
                                this.year = item.year?.toIntOrNull()
                            }
                            onSelect(value, vehicle)
                        }
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    fontSize = 16.sp
                )
                Divider()
            }
        }
    }
}
