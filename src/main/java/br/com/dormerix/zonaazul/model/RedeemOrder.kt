/*
 * The redeem reply as a Parcelable: the message string, followed by the Data object, which itself
 * parcels only the user's funds. Both levels use writeValue and readValue, so null data or null
 * funds come back as null.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The reply to a redeemed gift code (RedeemCodeActivity reads it from the response body): the
 * message the home screen shows and the user's funds after the redeem.
 */
class RedeemOrder(
    var message: String? = null,
    var data: Data? = null
) : Parcelable {

    class Data(var userFunds: Funds? = null) : Parcelable {
        /**
         * Uses LOADER from RedeemOrder's companion to resolve the class of the funds.
         */
        private constructor(source: Parcel) : this(source.readValue(LOADER) as Funds?)

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeValue(userFunds)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(source: Parcel) = Data(source)
                override fun newArray(size: Int) = arrayOfNulls<Data>(size)
            }
        }
    }

    private constructor(source: Parcel) : this(source.readString(), source.readValue(LOADER) as Data?)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeValue(data)
    }

    companion object {
        private val LOADER = RedeemOrder::class.java.classLoader

        @JvmField
        val CREATOR = object : Parcelable.Creator<RedeemOrder> {
            override fun createFromParcel(source: Parcel) = RedeemOrder(source)
            override fun newArray(size: Int) = arrayOfNulls<RedeemOrder>(size)
        }
    }
}
