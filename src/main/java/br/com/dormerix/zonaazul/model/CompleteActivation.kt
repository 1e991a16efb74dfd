package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An activation with what its detail screen shows beside it (ActivationApi's create, extend,
 * stop and get replies): the extension offer, the coupons used, the user's funds after it, the
 * micro-insurance and the message to show when it is stopped. A vehicle's stored activation is
 * wrapped as it is.
 */
class CompleteActivation(
    var activation: Activation? = null,
    var extend: Extend? = null,
    var coupons: List<Coupon>? = null,
    var userFunds: Funds? = null,
    var microInsurance: MicroInsurance? = null,
    var stopMessage: String? = null,
    var showBrandAmbassador: Boolean = false,
    var npsReview: Boolean = false,
) : Parcelable {
    val id: Long?
        get() = activation?.id

    private constructor(source: Parcel) : this(
        source.readValue(LOADER) as Activation?,
        source.readValue(LOADER) as Extend?,
        source.createTypedArrayList(Coupon.CREATOR),
        source.readValue(LOADER) as Funds?,
        source.readValue(LOADER) as MicroInsurance?,
        source.readString(),
        source.readInt() != 0,
        source.readInt() != 0,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(activation)
        dest.writeValue(extend)
        dest.writeTypedList(coupons)
        dest.writeValue(userFunds)
        dest.writeValue(microInsurance)
        dest.writeString(stopMessage)
        dest.writeInt(if (showBrandAmbassador) 1 else 0)
        dest.writeInt(if (npsReview) 1 else 0)
    }

    companion object {
        private val LOADER = CompleteActivation::class.java.classLoader

        @JvmField
        val CREATOR = object : Parcelable.Creator<CompleteActivation> {
            override fun createFromParcel(source: Parcel) = CompleteActivation(source)
            override fun newArray(size: Int) = arrayOfNulls<CompleteActivation>(size)
        }
    }
}
