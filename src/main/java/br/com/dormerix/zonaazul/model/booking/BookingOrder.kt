package br.com.dormerix.zonaazul.model.booking

import android.os.Parcel
import android.os.Parcelable

/**
 * The order of a booking (BookingApi.createOrder / getOrder): the fields that the payment screen
 * copies into its Order (id, Pix QR code, status, category, payment type, seconds left to pay).
 * Passed between screens as the ORDER_EXTRA parcelable.
 */
data class BookingOrder(
    val id: Long? = null,
    val qrCode: String? = null,
    val status: String? = null,
    val category: String? = null,
    val paymentType: String? = null,
    val remainingTime: Long? = null,
    val bookingId: Long? = null,
    val total: Float? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readValue(Float::class.java.classLoader) as Float?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(qrCode)
        dest.writeString(status)
        dest.writeString(category)
        dest.writeString(paymentType)
        dest.writeValue(remainingTime)
        dest.writeValue(bookingId)
        dest.writeValue(total)
    }

    companion object CREATOR : Parcelable.Creator<BookingOrder> {
        override fun createFromParcel(source: Parcel): BookingOrder = BookingOrder(source)
        override fun newArray(size: Int): Array<BookingOrder?> = arrayOfNulls(size)
    }
}
