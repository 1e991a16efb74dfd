package ga

import br.com.dormerix.zonaazul.model.TaxDebitOrder

/** The answer to a CreditRequest (request): the credit order made. */
class TaxDebitOrderEvent(@JvmField val request: Any?, @JvmField val result: TaxDebitOrder?)
