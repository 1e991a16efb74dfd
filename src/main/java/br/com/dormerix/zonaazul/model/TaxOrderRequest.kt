/*
 * Collects a tax order's fields as mutable properties, so each screen can set what it gathers and
 * pass the object on as a Parcelable. writeToParcel and the private Parcel constructor share one
 * order of 25 properties. fingerprint is not among them, so it is null after every unparcel.
 * Strings use writeString/readString, while lists, numbers and flags use writeValue/readValue,
 * which keep nulls.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The vehicle-taxes order body (IPVA, licensing): the taxes or tickets paid (id / ticketId), the
 * vehicle (plate, RENAVAM as registrationCode, state, owner's document), the payment (method id,
 * type, redeem code, TFA, wallet token and card, installments, fingerprint) and the CRLV extras.
 * The payment screens get it as the "taxOrderRequest" extra and fill in what they collect.
 */
class TaxOrderRequest() : Parcelable {
    /**
     * writeValue stores a List element by element and readValue rebuilds it as a list. An empty
     * list comes back empty, and null stays null.
     */
    var id: List<Long>? = null
    var ticketId: List<Long>? = null
    var document: String? = null
    var paymentMethodId: Long? = null
    var paymentType: String? = null
    var redeemCode: String? = null
    var tfa: String? = null
    var token: String? = null
    var tokenType: String? = null
    var walletCardProcessor: String? = null
    var walletCardType: String? = null
    /**
     * This is a Double, unlike the Float amounts, so readValue returns a Double and the read-side
     * cast must stay Double.
     */
    var walletAuthorizationAmount: Double? = null
    var registrationPlate: String? = null
    var ownersDocument: String? = null
    var registrationCode: String? = null
    var state: String? = null
    var poll: Boolean? = null
    var subtotal: Float? = null
    var monthlyInstallments: Int? = null
    var monthlyInstallmentValue: Float? = null
    var crlvDocument: String? = null
    var crlvValue: Float? = null
    var crlvIncluded: Boolean? = null
    var originId: String? = null
    var serviceFeeSegment: String? = null

    /** Sent with the order; not parceled (the payment screens collect it again). */
    var fingerprint: PaymentFingerprintBody? = null

    /**
     * readValue returns Any?, so the casts to List<Long> are unchecked. Element types are not
     * verified until an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this() {
        val loader = TaxOrderRequest::class.java.classLoader
        id = source.readValue(loader) as List<Long>?
        ticketId = source.readValue(loader) as List<Long>?
        document = source.readString()
        paymentMethodId = source.readValue(loader) as Long?
        paymentType = source.readString()
        redeemCode = source.readString()
        tfa = source.readString()
        token = source.readString()
        tokenType = source.readString()
        walletCardProcessor = source.readString()
        walletCardType = source.readString()
        walletAuthorizationAmount = source.readValue(loader) as Double?
        registrationPlate = source.readString()
        ownersDocument = source.readString()
        registrationCode = source.readString()
        state = source.readString()
        poll = source.readValue(loader) as Boolean?
        subtotal = source.readValue(loader) as Float?
        monthlyInstallments = source.readValue(loader) as Int?
        monthlyInstallmentValue = source.readValue(loader) as Float?
        crlvDocument = source.readString()
        crlvValue = source.readValue(loader) as Float?
        crlvIncluded = source.readValue(loader) as Boolean?
        originId = source.readString()
        serviceFeeSegment = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must match the constructor's read order exactly. A property added in only one place
        // shifts every later read onto the wrong value.
        dest.writeValue(id)
        dest.writeValue(ticketId)
        dest.writeString(document)
        dest.writeValue(paymentMethodId)
        dest.writeString(paymentType)
        dest.writeString(redeemCode)
        dest.writeString(tfa)
        dest.writeString(token)
        dest.writeString(tokenType)
        dest.writeString(walletCardProcessor)
        dest.writeString(walletCardType)
        dest.writeValue(walletAuthorizationAmount)
        dest.writeString(registrationPlate)
        dest.writeString(ownersDocument)
        dest.writeString(registrationCode)
        dest.writeString(state)
        dest.writeValue(poll)
        dest.writeValue(subtotal)
        dest.writeValue(monthlyInstallments)
        dest.writeValue(monthlyInstallmentValue)
        dest.writeString(crlvDocument)
        dest.writeValue(crlvValue)
        dest.writeValue(crlvIncluded)
        dest.writeString(originId)
        dest.writeString(serviceFeeSegment)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaxOrderRequest> {
            // Calls the private Parcel constructor, which the companion can reach because it sits
            // inside the class.
            override fun createFromParcel(source: Parcel) = TaxOrderRequest(source)
            override fun newArray(size: Int) = arrayOfNulls<TaxOrderRequest>(size)
        }
    }
}
