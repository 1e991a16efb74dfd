package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A brand's model with its model years (the car-valuation answer, BrandModelYearsEvent); the year
 * screen replaces empty years with calendar years and passes it on as the
 * "vehicleBrandModelYears" extra, parceled as its JSON.
 */
class VehicleBrandModelYears(
    var model: VehicleBrandModel? = null,
    var years: List<VehiclePriceYear>? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleBrandModelYears> {
            override fun createFromParcel(source: Parcel): VehicleBrandModelYears =
                Gson().fromJson(source.readString(), VehicleBrandModelYears::class.java)

            override fun newArray(size: Int) = arrayOfNulls<VehicleBrandModelYears>(size)
        }
    }
}
