package ga

import br.com.dormerix.zonaazul.model.TollTagOrderRequestBody

/**
 * TollTagRegisterActivity's request to order a toll tag (the confirmed order body); the answer
 * (TagOrderSuccessEvent / TagOrderErrorEvent) carries it back as its request.
 */
class TagOrderRequest {
    @JvmField
    var body: TollTagOrderRequestBody? = null
}
