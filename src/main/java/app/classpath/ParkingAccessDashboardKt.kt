package app.classpath

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import app.compose.composableCall

/**
 * Items of the parking access lists in the form the merged item lambdas call them, with their own
 * Composer (ScopedContentFunction kind 19): [accessOrderItem] is an access order's row (its title
 * and message); a tap hands the order to the row's callback.
 */
object ParkingAccessDashboardKt {

    private val orderRow: @Composable (Function1<Any?, Any?>, ParkingAccessOrder) -> Unit = { onClick, order ->
        Column(modifier = Modifier.fillMaxWidth().clickable { onClick(order) }.padding(16.dp)) {
            Text(text = order.title ?: "", fontWeight = FontWeight.Bold)
            Text(text = order.message ?: "")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun accessOrderItem(onClick: Function1<*, *>, order: ParkingAccessOrder, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        composableCall<(Function1<*, *>, ParkingAccessOrder, Composer, Int) -> Unit>(orderRow)(onClick, order, composer, changed)
        return Unit
    }
}
