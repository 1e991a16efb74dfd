package app.base

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel
import br.com.dormerix.zonaazul.model.ParkingOrder

/**
 * Rows of the valet order list (ScreenContentLambda kind 28), in the form the merged item lambdas
 * call them with their own Composer: the order's text line, and the valet step the view model shows
 * (the ticket status it polls, else the order's own status).
 */
object ParkingOrderComposables {

    @JvmStatic
    fun orderTextItem(order: ParkingOrder, text: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(text, 16, true, composer, changed)

    @JvmStatic
    fun valetItem(order: ParkingOrder, viewModel: EstaparPayValetViewModel, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(viewModel.ticketStatus.value ?: order.status.orEmpty(), 14, false, composer, changed)

    /** [orderTextItem] as the item content the valet order list (ScreenContentLambda kind 28) adds. */
    @JvmStatic
    fun orderTextContent(order: ParkingOrder, text: String): (LazyItemScope, Composer, Int) -> Any =
        { scope, composer, changed -> orderTextItem(order, text, scope, composer, changed) }

    /** [valetItem] as the item content the valet order list adds. */
    @JvmStatic
    fun valetContent(order: ParkingOrder, viewModel: EstaparPayValetViewModel): (LazyItemScope, Composer, Int) -> Any =
        { scope, composer, changed -> valetItem(order, viewModel, scope, composer, changed) }
}
