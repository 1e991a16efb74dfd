package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A route the toll planner found (read with Gson): the road it mostly takes (summary), its length
 * in metres and the tolls on it. Handed to the route detail screen ("tollPlanner").
 */
data class TollPlanner(
    val summary: String? = null,
    val distance: Double = 0.0,
    val tolls: List<Toll> = emptyList(),
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readDouble(),
        source.createTypedArrayList(Toll.CREATOR) ?: emptyList(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(summary)
        dest.writeDouble(distance)
        dest.writeTypedList(tolls)
    }

    companion object CREATOR : Parcelable.Creator<TollPlanner> {
        override fun createFromParcel(source: Parcel): TollPlanner = TollPlanner(source)
        override fun newArray(size: Int): Array<TollPlanner?> = arrayOfNulls(size)
    }
}
