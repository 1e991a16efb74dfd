package br.com.dormerix.zonaazul.model.parking.monthly

import android.os.Parcel
import android.os.Parcelable

/**
 * The order of a monthly parking contract (MonthlyParkingService.getMonthlyParkingOrder /
 * createMonthlyParkingOrder): id, category, status ("AUTH_FINGERPRINT", "AUTH_CHALLENGE", ...),
 * total, payment type, Pix QR code, seconds left to pay, whether to ask for a review or show the
 * brand ambassador, and the result's title and message. Passed to the checkout as "ORDER".
 */
class MonthlyParkingOrder() : Parcelable {
    var id: Long? = null
    var category: String? = null
    var status: String? = null
    var total: Float? = null
    var paymentType: String? = null
    var qrCode: String? = null
    var npsReview: Boolean? = null
    var showBrandAmbassador: Boolean? = null
    var title: String? = null
    var message: String? = null
    var remainingTime: Long? = null

    private constructor(source: Parcel) : this() {
        id = source.readValue(Long::class.java.classLoader) as Long?
        category = source.readString()
        status = source.readString()
        total = source.readValue(Float::class.java.classLoader) as Float?
        paymentType = source.readString()
        qrCode = source.readString()
        npsReview = source.readValue(Boolean::class.java.classLoader) as Boolean?
        showBrandAmbassador = source.readValue(Boolean::class.java.classLoader) as Boolean?
        title = source.readString()
        message = source.readString()
        remainingTime = source.readValue(Long::class.java.classLoader) as Long?
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(category)
        dest.writeString(status)
        dest.writeValue(total)
        dest.writeString(paymentType)
        dest.writeString(qrCode)
        dest.writeValue(npsReview)
        dest.writeValue(showBrandAmbassador)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeValue(remainingTime)
    }

    companion object CREATOR : Parcelable.Creator<MonthlyParkingOrder> {
        override fun createFromParcel(source: Parcel): MonthlyParkingOrder = MonthlyParkingOrder(source)
        override fun newArray(size: Int): Array<MonthlyParkingOrder?> = arrayOfNulls(size)
    }
}
