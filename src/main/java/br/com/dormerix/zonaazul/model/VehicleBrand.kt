package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A brand and model found by the vehicle search: names and ids, the model's picture per locale
 * and the model years it was made in. Passed between the vehicle screens as
 * "VEHICLE_BRAND_EXTRA".
 */
data class VehicleBrand(
    val brand: String? = null,
    val model: String? = null,
    val brandId: String? = null,
    val modelId: String? = null,
    val image: Map<String, String>? = null,
    val years: List<Int>? = null,
) : Parcelable {

    override fun describeContents() = 0

    /** Written as its JSON, the form the server sends it in. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object CREATOR : Parcelable.Creator<VehicleBrand> {
        override fun createFromParcel(source: Parcel): VehicleBrand =
            Gson().fromJson(source.readString(), VehicleBrand::class.java)

        override fun newArray(size: Int): Array<VehicleBrand?> = arrayOfNulls(size)
    }
}
