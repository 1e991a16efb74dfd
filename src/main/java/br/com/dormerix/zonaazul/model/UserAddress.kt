package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A postal address of the user (zip code first, as the forms fill it from a zip code lookup).
 * Screens hand it on in intents ("userAddress") and inside a purchase. The server's copy for a
 * toll-tag order also says what shipping there costs (shipment).
 */
data class UserAddress(
    var zipCode: String? = null,
    var street: String? = null,
    var number: String? = null,
    var complement: String? = null,
    var district: String? = null,
    var city: String? = null,
    var state: String? = null,
    var reference: String? = null,
) : Parcelable {
    var shipment: Shipment? = null

    /** The delivery instructions, under the older order form's name (the same as reference). */
    var instructions: String?
        get() = reference
        set(value) {
            reference = value
        }

    private constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString(), source.readString(),
    ) {
        shipment = source.readParcelable(Shipment::class.java.classLoader)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (value in listOf(zipCode, street, number, complement, district, city, state, reference)) {
            dest.writeString(value)
        }
        dest.writeParcelable(shipment, flags)
    }

    companion object CREATOR : Parcelable.Creator<UserAddress> {
        override fun createFromParcel(source: Parcel): UserAddress = UserAddress(source)
        override fun newArray(size: Int): Array<UserAddress?> = arrayOfNulls(size)
    }
}
