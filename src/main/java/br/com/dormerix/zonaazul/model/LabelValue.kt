/*
 * Carries a label and its value between screens as a Parcelable. writeToParcel writes the label,
 * then the value, and the private parcel constructor reads them back in that order. Either string
 * may be null.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A label with the value shown beside it, as in a highlight's bullet list.
 */
data class LabelValue(
    val label: String? = null,
    val value: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<LabelValue> {
        override fun createFromParcel(source: Parcel): LabelValue = LabelValue(source)
        override fun newArray(size: Int): Array<LabelValue?> = arrayOfNulls(size)
    }
}
