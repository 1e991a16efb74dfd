package ga

import br.com.dormerix.zonaazul.model.Order

/** The answer to a PurchaseRequest (request): the order made. */
class PurchaseSuccessEvent(@JvmField val request: Any?, @JvmField val order: Order?)
