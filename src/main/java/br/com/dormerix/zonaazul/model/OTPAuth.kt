package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The server's answer to a code request (user/otp, resend, name update): how many seconds remain
 * before another code may be asked for, and whether the user may change the number the code went
 * to. The request screen hands it to the validation screen in the "otpAuth" extra.
 */
data class OTPAuth(
    val remainingTime: Long? = null,
    val canChangeNumber: Boolean? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(remainingTime)
        dest.writeValue(canChangeNumber)
    }

    companion object CREATOR : Parcelable.Creator<OTPAuth> {
        override fun createFromParcel(source: Parcel): OTPAuth = OTPAuth(source)
        override fun newArray(size: Int): Array<OTPAuth?> = arrayOfNulls(size)
    }
}
