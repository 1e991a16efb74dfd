package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The valet request of a parking order (ParkingOrder.valetInfo): its status and the minutes left
 * to leave the garage. A failed request (ERROR) is not polled again.
 */
class ValetInfo(
    val status: ValetRequestStatus? = null,
    val minutesLeft: Int? = null,
) : Parcelable {

    enum class ValetRequestStatus { ERROR }

    private constructor(source: Parcel) : this(
        source.readString()?.let { name -> ValetRequestStatus.entries.firstOrNull { it.name == name } },
        source.readValue(Int::class.java.classLoader) as Int?,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status?.name)
        dest.writeValue(minutesLeft)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValetInfo> = object : Parcelable.Creator<ValetInfo> {
            override fun createFromParcel(source: Parcel): ValetInfo = ValetInfo(source)
            override fun newArray(size: Int): Array<ValetInfo?> = arrayOfNulls(size)
        }
    }
}
