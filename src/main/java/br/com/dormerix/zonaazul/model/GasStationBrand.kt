package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A gas station brand of the fuel control: its logo and, when listed from the nearby stations,
 * the distance of its station. Passed between the fuel control screens as "gasStationBrand".
 */
data class GasStationBrand(
    val imageUrl: String? = null,
    var distance: Double? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeValue(distance)
    }

    companion object CREATOR : Parcelable.Creator<GasStationBrand> {
        override fun createFromParcel(source: Parcel): GasStationBrand = GasStationBrand(source)
        override fun newArray(size: Int): Array<GasStationBrand?> = arrayOfNulls(size)
    }
}
