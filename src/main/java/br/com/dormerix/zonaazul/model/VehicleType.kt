package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A kind of vehicle the user can register or pick a plan for: its type name as the API and
 * Vehicle.type spell it ("CAR", ...), the text shown for it and its images by name (e.g. "url").
 * Passed between screens as the "VEHICLE_TYPE_EXTRA" extra.
 */
data class VehicleType(
    val images: Map<String, String>? = null,
    val id: Int? = null,
    val description: String? = null,
    val vehicleType: String? = null
) : Parcelable {
    /** The type's name (the server's vehicleType). */
    val type: String? get() = vehicleType


    private constructor(source: Parcel) : this(
        readImages(source),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val map = images
        if (map == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(map.size)
            for ((key, value) in map) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeValue(id)
        dest.writeString(description)
        dest.writeString(vehicleType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleType> = object : Parcelable.Creator<VehicleType> {
            override fun createFromParcel(source: Parcel): VehicleType = VehicleType(source)
            override fun newArray(size: Int): Array<VehicleType?> = arrayOfNulls(size)
        }

        private fun readImages(source: Parcel): Map<String, String>? {
            val size = source.readInt()
            if (size < 0) return null
            val map = LinkedHashMap<String, String>(size)
            repeat(size) {
                val key = source.readString()
                val value = source.readString()
                if (key != null && value != null) map[key] = value
            }
            return map
        }
    }
}
