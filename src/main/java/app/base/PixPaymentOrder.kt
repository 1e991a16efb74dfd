package app.base

import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.model.Order

// The PIX screen's order and category under the names its cancel dispatcher (CallbackDispatcher)
// reads: the order being paid and its payment type.
val PixPaymentActivity.order: Order?
    get() = pendingOrder

val PixPaymentActivity.category: String?
    get() = paymentType
