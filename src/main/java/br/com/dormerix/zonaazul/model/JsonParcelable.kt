package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A Parcelable written as its JSON, the form the server sends it in, and read back with Gson. */
interface JsonParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }
}

/** The CREATOR of a [JsonParcelable] class. */
inline fun <reified T> jsonParcelCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), T::class.java)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
