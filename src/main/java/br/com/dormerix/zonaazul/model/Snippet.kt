/*
 * Wraps one nullable text and parcels it as a single string. CREATOR hands the Parcel to the
 * private constructor, which reads that string back, and a null text stays null.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The short text that a card shows before its content is opened.
 */
data class Snippet(
    val text: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<Snippet> {
        override fun createFromParcel(source: Parcel): Snippet = Snippet(source)
        override fun newArray(size: Int): Array<Snippet?> = arrayOfNulls(size)
    }
}
