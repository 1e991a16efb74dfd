package ga

import br.com.dormerix.zonaazul.model.TaxCheckout

/** The answer to a PreCheckoutRequest (request): what the credit costs. */
class TaxCheckoutEvent(@JvmField val request: Any?, @JvmField val result: TaxCheckout?)
