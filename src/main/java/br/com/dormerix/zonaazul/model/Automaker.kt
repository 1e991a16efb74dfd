package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A car maker listed by the dealerships and insurance quote screens: its name and logo. Handed
 * back to the dealerships screen as "DEALERSHIP_BRAND_EXTRA".
 */
data class Automaker(
    val name: String? = null,
    val imageUrl: String? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<Automaker> {
        override fun createFromParcel(source: Parcel): Automaker = Automaker(source)
        override fun newArray(size: Int): Array<Automaker?> = arrayOfNulls(size)
    }
}
