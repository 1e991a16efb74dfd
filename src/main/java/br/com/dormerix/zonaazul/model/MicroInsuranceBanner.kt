package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The micro-insurance offer that a screen shows in a sheet (title, subtitle); with autoOpen the
 * sheet opens by itself.
 */
data class MicroInsuranceBanner(
    var title: String? = null,
    var subtitle: String? = null,
    var autoOpen: Boolean = false,
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString(), source.readInt() != 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(if (autoOpen) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MicroInsuranceBanner> {
        override fun createFromParcel(source: Parcel): MicroInsuranceBanner = MicroInsuranceBanner(source)
        override fun newArray(size: Int): Array<MicroInsuranceBanner?> = arrayOfNulls(size)
    }
}
