package ga

import br.com.dormerix.zonaazul.model.TaxDebitOrder

/** The answer to a FetchOrderRequest (request): the credit order as it stands. */
class TaxDebitStatusEvent(@JvmField val request: Any?, @JvmField val result: TaxDebitOrder?)
