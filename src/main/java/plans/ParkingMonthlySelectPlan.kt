/*
 * Lists a garage's monthly parking plans in one scrolling column: a name header when there is one,
 * the info cards, then one tappable card for each plan. Each plan card uses BillingInfoItem to
 * show its prices. A null plans object, or a null list inside it, gives a shorter or empty list
 * instead of an error.
 */
package plans

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import cards.CardInfo
import parking.monthly.ui.BillingInfoItem
import theme.AppTheme

/**
 * The garage's monthly plans: the garage's name, its info cards, then one card a plan (its
 * description, vehicle type and price); a tap hands the plan's id to onClick.
 */
@Composable
fun ParkingMonthlySelectPlan(plans: MonthlyParkingPlans?, onClick: (Int?) -> Unit) {
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The header item is added only when both the garage and its name are non-null.
        plans?.garage?.name?.let { name ->
            item { Text(name, Modifier.padding(vertical = 16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary) }
        }
        items(plans?.infoCards.orEmpty()) { info ->
            Column(Modifier.padding(bottom = 12.dp)) {
                // A missing title becomes empty text, and a missing subtitle adds no line.
                Text(info.title ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
                info.subtitle?.let { Text(it, color = AppTheme.colors.textSecondary) }
            }
        }
        items(plans?.plans.orEmpty()) { plan ->
            Column(Modifier.padding(bottom = 12.dp)) {
                // A null planId reaches onClick as null.
                CardInfo(onClick = { onClick(plan.planId?.toInt()) }) {
                    // Style HIGHLIGHT draws the price in the brand colour, and hasBorder false
                    // leaves the framing to the card. An originalFormattedValue, when present,
                    // appears struck through above the price.
                    BillingInfoItem(
                        title = plan.vehicleType?.description ?: "",
                        text = plan.description,
                        oldValue = plan.originalFormattedValue,
                        finalValue = plan.formattedValue,
                        style = "HIGHLIGHT",
                        hasBorder = false,
                    )
                }
            }
        }
    }
}
