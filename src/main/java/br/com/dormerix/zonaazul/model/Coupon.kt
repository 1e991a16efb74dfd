/*
 * Parcelable so that CompleteActivation can write its coupon list with writeTypedList and rebuild
 * it through CREATOR.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/** A coupon applied to an activation: its id and the value it took off. */
class Coupon(val id: Long? = null, val value: Double = 0.0) : Parcelable {
    /**
     * readValue pairs with writeValue, so a null id comes back as null; the double is read second
     * because writeToParcel writes it after the id.
     */
    private constructor(source: Parcel) : this(source.readValue(Coupon::class.java.classLoader) as Long?, source.readDouble())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeDouble(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Coupon> {
            override fun createFromParcel(source: Parcel) = Coupon(source)
            override fun newArray(size: Int) = arrayOfNulls<Coupon>(size)
        }
    }
}
