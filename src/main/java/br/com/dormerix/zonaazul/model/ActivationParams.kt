/*
 * Every field is nullable and mutable, so the screen can fill it in piece by piece. The parcel is
 * positional: writeToParcel writes the twelve fields in declaration order and the private
 * constructor reads them back in that same order, with readValue restoring each boxed value or
 * null.
 */
package br.com.dormerix.zonaazul.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * What an activation paid by PIX needs once the payment is done: the activation screen fills it
 * (extraParams of the purchase), and the PIX screen builds the activation order, or the reparking
 * extension of activationId, from it.
 */
data class ActivationParams(
    var activationId: Long? = null,
    var activationType: String? = null,
    var location: Location? = null,
    var locationId: Long? = null,
    var quantity: Int? = null,
    var selectedZoneTypeId: Long? = null,
    var product: Product? = null,
    var vehicleId: Long? = null,
    var deviceId: String? = null,
    var scheduledAt: Date? = null,
    var microInsuranceProductId: Long? = null,
    var reparking: Boolean? = null,
) : Parcelable {
    /**
     * Each cast must match what writeToParcel put at that position; moving a field in one place
     * only shifts every later read.
     */
    private constructor(source: Parcel) : this(
        source.readValue(LOADER) as Long?,
        source.readString(),
        source.readValue(LOADER) as Location?,
        source.readValue(LOADER) as Long?,
        source.readValue(LOADER) as Int?,
        source.readValue(LOADER) as Long?,
        source.readValue(LOADER) as Product?,
        source.readValue(LOADER) as Long?,
        source.readString(),
        source.readValue(LOADER) as Date?,
        source.readValue(LOADER) as Long?,
        source.readValue(LOADER) as Boolean?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(activationId)
        dest.writeString(activationType)
        // location and product also go through writeValue, so each must be a type that
        // Parcel.writeValue accepts, such as a Parcelable.
        dest.writeValue(location)
        dest.writeValue(locationId)
        dest.writeValue(quantity)
        dest.writeValue(selectedZoneTypeId)
        dest.writeValue(product)
        dest.writeValue(vehicleId)
        dest.writeString(deviceId)
        dest.writeValue(scheduledAt)
        dest.writeValue(microInsuranceProductId)
        dest.writeValue(reparking)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<ActivationParams> {
        private val LOADER = ActivationParams::class.java.classLoader
        override fun createFromParcel(source: Parcel): ActivationParams = ActivationParams(source)
        override fun newArray(size: Int): Array<ActivationParams?> = arrayOfNulls(size)
    }
}
