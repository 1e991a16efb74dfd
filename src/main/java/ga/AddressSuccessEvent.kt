package ga

import br.com.dormerix.zonaazul.model.UserAddress

/** The answer to an AddressRequest (request): the zip code's address with its shipment. */
class AddressSuccessEvent(@JvmField val request: Any?, @JvmField val address: UserAddress?)
