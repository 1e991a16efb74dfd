package br.com.dormerix.zonaazul.model.parking.access

import br.com.dormerix.zonaazul.model.PaymentMethod

/**
 * An order of parking-access credits: its status (AUTH_FINGERPRINT / AUTH_CHALLENGE while 3DS is
 * pending), payment and the Pix or bank-slip data; the checkout copies it to and from Order.
 */
class ParkingAccessOrder {
    var id: Long? = null
    var status: String? = null
    var category: String? = null
    var title: String? = null
    var message: String? = null
    var qrCode: String? = null
    var paymentType: String? = null
    var paymentMethod: PaymentMethod? = null
    var total: Float? = null
    var documentNumber: String? = null
    var paymentUrl: String? = null
    var dueDate: String? = null
    var remainingTime: Long? = null
}
