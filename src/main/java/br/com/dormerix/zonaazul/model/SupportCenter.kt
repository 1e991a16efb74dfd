package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The support center the home menu opens (handed to its screen as "supportCenter"): its title and
 * the entries it lists.
 */
data class SupportCenter(
    val title: String? = null,
    val items: List<Any?>? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readArrayList(SupportCenter::class.java.classLoader),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeList(items)
    }

    companion object CREATOR : Parcelable.Creator<SupportCenter> {
        override fun createFromParcel(source: Parcel): SupportCenter = SupportCenter(source)
        override fun newArray(size: Int): Array<SupportCenter?> = arrayOfNulls(size)
    }
}
