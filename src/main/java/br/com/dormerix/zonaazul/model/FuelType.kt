package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * A fuel that a vehicle takes (type code, its title, and the subtype the fueling screens send).
 */
open class FuelType(
    var type: String? = null,
    var subtype: String? = null,
    var title: String? = null,
) : RealmObject(), Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(subtype)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<FuelType> {
        override fun createFromParcel(source: Parcel): FuelType = FuelType(source)
        override fun newArray(size: Int): Array<FuelType?> = arrayOfNulls(size)
    }
}
