package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A toll-tag purchase (Gson body): the plate, who receives the tag and where, how many tags and
 * the amount (shipping fee), then how it is paid (type, method, card token and wallet data, bank
 * debit data, the anti-fraud fingerprint). The order part rides between the register screens
 * ("tollTagOrderRequestBody"); the payment part is set just before it is sent.
 */
data class TollTagOrderRequestBody(
    var registrationPlate: String? = null,
    var recipient: String? = null,
    var phone: String? = null,
    var address: UserAddress? = null,
    var quantity: Int? = null,
    var amount: Float? = null,
) : Parcelable {
    var paymentType: String? = null
    var paymentMethodId: Long? = null
    var account: String? = null
    var agency: String? = null
    var issuer: String? = null
    var document: String? = null
    var token: String? = null
    var tokenType: String? = null
    var walletCardType: String? = null
    var walletCardProcessor: String? = null
    var tfa: String? = null
    var fingerprint: PaymentFingerprintBody? = null

    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable(UserAddress::class.java.classLoader),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Float::class.java.classLoader) as Float?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(registrationPlate)
        dest.writeString(recipient)
        dest.writeString(phone)
        dest.writeParcelable(address, flags)
        dest.writeValue(quantity)
        dest.writeValue(amount)
    }

    companion object CREATOR : Parcelable.Creator<TollTagOrderRequestBody> {
        override fun createFromParcel(source: Parcel): TollTagOrderRequestBody = TollTagOrderRequestBody(source)
        override fun newArray(size: Int): Array<TollTagOrderRequestBody?> = arrayOfNulls(size)
    }
}
