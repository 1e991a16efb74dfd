package app.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import theme.AppColors

/**
 * The fixed slots of the balance sheet's list (ScreenContentLambda kind 27): space at the top, the
 * pending-payment notice (shown while BalanceRepo says a payment is pending), a line under the
 * calendar row, and space at the end.
 */
object BottomSheetComposables {
    val header: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    val pendingBanner: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.product_list_pending_order),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = AppColors.statusWarning,
            fontWeight = FontWeight.Bold
        )
    }
    val divider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider(color = AppColors.divider) }
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}

/** A row of the balance sheet's list (ScreenContentLambda kind 27); a tap hands it to [onItemSelected]. */
class FareItemContent(
    private val items: List<*>,
    @Suppress("unused") private val keys: List<*>,
    private val onItemSelected: Function1<*, *>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        ExplicitComposer.run(composer, changed) {
            Text(
                item.toString(),
                modifier = Modifier.fillMaxWidth().clickable { (onItemSelected as (Any?) -> Any?)(item) }.padding(16.dp),
                color = AppColors.titleText
            )
        }
    }
}

/** The space above the valet order (ScreenContentLambda kind 28). */
object ParkingOrderHeader {
    val content: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
}

/**
 * The valet order's status rows (ScreenContentLambda kind 28): row 0 its status and message, row 1
 * its total and exit date.
 */
class ParkingOrderStatusItem(private val order: ParkingOrder, private val row: Int) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        ExplicitComposer.run(composer, changed) {
            val text = if (row == 0) {
                listOfNotNull(order.status, order.message).joinToString("\n")
            } else {
                listOfNotNull(order.total?.let { DateUtils.formatCurrency(it, false) }, order.exitDate).joinToString("\n")
            }
            Text(text, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), color = AppColors.titleText, fontSize = 14.sp)
        }
    }
}
