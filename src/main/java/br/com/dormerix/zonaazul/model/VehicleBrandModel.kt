package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A vehicle's brand, model and year with its pictures by density ("@1x", "@2x", "@3x"): the
 * car-valuation answer (VehicleBrandModelEvent), or built from the user's own vehicle as the
 * valuation screens' header. Passed on as the USER_VEHICLE_BRAND_EXTRA parcelable. The answer's price
 * (JSON "price", in reais) is the valued model's market value; the user's own vehicle has none.
 */
data class VehicleBrandModel @JvmOverloads constructor(
    val brand: String? = null,
    val model: String? = null,
    val year: Int? = null,
    val images: Map<String, String?>? = null,
    val price: Double? = null,
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(VehicleBrandModel::class.java.classLoader) as Map<String, String?>?,
        source.readValue(Double::class.java.classLoader) as Double?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeString(model)
        dest.writeValue(year)
        dest.writeValue(images)
        dest.writeValue(price)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleBrandModel> {
            override fun createFromParcel(source: Parcel) = VehicleBrandModel(source)
            override fun newArray(size: Int) = arrayOfNulls<VehicleBrandModel>(size)
        }
    }
}
