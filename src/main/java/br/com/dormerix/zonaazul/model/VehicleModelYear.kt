package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One model year of a vehicle model's detail (read with Gson): the year the insurance quote's year
 * list shows, handed on as "vehicleModelYear" to the version screen.
 */
data class VehicleModelYear(val year: String? = null) : Parcelable {
    private constructor(source: Parcel) : this(source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(year)
    }

    companion object CREATOR : Parcelable.Creator<VehicleModelYear> {
        override fun createFromParcel(source: Parcel): VehicleModelYear = VehicleModelYear(source)
        override fun newArray(size: Int): Array<VehicleModelYear?> = arrayOfNulls(size)
    }
}
