package ga

import br.com.dormerix.zonaazul.model.TollTagOrderRequestBody

/** TollTagRegisterActivity's tag purchase (the paid order body): PurchaseSuccessEvent or PurchaseErrorEvent. */
class PurchaseRequest(@JvmField val body: TollTagOrderRequestBody?)
