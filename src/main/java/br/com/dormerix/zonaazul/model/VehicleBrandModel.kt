package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A vehicle's brand, model and year with its pictures by density ("@1x", "@2x", "@3x"): the
 * car-valuation answer (VehicleBrandModelEvent), or built from the user's own vehicle as the
 * valuation screens' header. Passed on as the USER_VEHICLE_BRAND_EXTRA parcelable.
 */
data class VehicleBrandModel(
    val brand: String? = null,
    val model: String? = null,
    val year: Int? = null,
    val images: Map<String, String?>? = null,
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(VehicleBrandModel::class.java.classLoader) as Map<String, String?>?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeString(model)
        dest.writeValue(year)
        dest.writeValue(images)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleBrandModel> {
            override fun createFromParcel(source: Parcel) = VehicleBrandModel(source)
            override fun newArray(size: Int) = arrayOfNulls<VehicleBrandModel>(size)
        }
    }
}
