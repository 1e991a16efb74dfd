package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The terms of a service: the address of the page that shows them.
 */
data class Terms(
    val url: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Terms> {
        override fun createFromParcel(source: Parcel): Terms = Terms(source)
        override fun newArray(size: Int): Array<Terms?> = arrayOfNulls(size)
    }
}
