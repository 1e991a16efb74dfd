/*
 * Carries the order fields as mutable properties that are set one by one, and writes eleven of its
 * twelve fields to a Parcel in a fixed order. On the receiving side, CREATOR rebuilds the body
 * through the private constructor and leaves fingerprint null.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Request body of a fine-appeal order: the appeal item, its total and the payment. It rides to the
 * bank-slip and Pix screens in an intent, so it parcels.
 */
class FineAppealOrderBody() : Parcelable {
    var itemId: Long? = null
    var total: Float? = null
    var paymentType: String? = null
    var redeemCode: String? = null
    var paymentMethodId: Long? = null
    var token: String? = null
    var tokenType: String? = null
    var tfa: String? = null
    var walletCardProcessor: String? = null
    var walletCardType: String? = null
    var walletAuthorizationAmount: Double? = null
    var fingerprint: PaymentFingerprintBody? = null

    /**
     * Reads back in exactly the order writeToParcel writes; moving one line here without its
     * partner shifts every later field, so a token would land in tokenType.
     */
    private constructor(source: Parcel) : this() {
        // readValue keeps a null, so an unset itemId comes back as null, not 0, and a set one such
        // as 42 returns as the Long 42.
        itemId = source.readValue(LOADER) as Long?
        total = source.readValue(LOADER) as Float?
        paymentType = source.readString()
        redeemCode = source.readString()
        paymentMethodId = source.readValue(LOADER) as Long?
        token = source.readString()
        tokenType = source.readString()
        tfa = source.readString()
        walletCardProcessor = source.readString()
        walletCardType = source.readString()
        walletAuthorizationAmount = source.readValue(LOADER) as Double?
    }

    override fun describeContents() = 0

    /** The fingerprint is taken on the paying screen, after the body has crossed. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(itemId)
        dest.writeValue(total)
        dest.writeString(paymentType)
        dest.writeString(redeemCode)
        dest.writeValue(paymentMethodId)
        dest.writeString(token)
        dest.writeString(tokenType)
        dest.writeString(tfa)
        dest.writeString(walletCardProcessor)
        dest.writeString(walletCardType)
        dest.writeValue(walletAuthorizationAmount)
    }

    companion object {
        /**
         * The loader that every readValue call in the private constructor uses.
         */
        private val LOADER = FineAppealOrderBody::class.java.classLoader

        @JvmField
        val CREATOR = object : Parcelable.Creator<FineAppealOrderBody> {
            override fun createFromParcel(source: Parcel) = FineAppealOrderBody(source)
            override fun newArray(size: Int) = arrayOfNulls<FineAppealOrderBody>(size)
        }
    }
}
