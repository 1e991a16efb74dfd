package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/** A toll plaza on a planned route (read with Gson): its name and the fare charged there. */
data class Toll(
    val name: String? = null,
    val fare: Float = 0F,
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readFloat())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeFloat(fare)
    }

    companion object CREATOR : Parcelable.Creator<Toll> {
        override fun createFromParcel(source: Parcel): Toll = Toll(source)
        override fun newArray(size: Int): Array<Toll?> = arrayOfNulls(size)
    }
}
