package ga

import br.com.dormerix.zonaazul.model.TollTagCreditBody

/** TollTagAddCreditActivity's credit order (the paid body): TaxDebitOrderEvent or CreditPaymentError. */
class CreditRequest(@JvmField val body: TollTagCreditBody?)
