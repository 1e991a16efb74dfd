/*
 * Moves a micro-insurance ticket between screens as a Parcelable. writeToParcel writes the title
 * and then the help, and the private Parcel constructor reads them back in that same order.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/** A micro-insurance ticket: its title (on the receipt) and the help it offers. */
data class Ticket(
    var title: String? = null,
    var help: Help? = null,
) : Parcelable {
    /**
     * The help is read with this class's loader so that its class resolves when the ticket is
     * unparceled.
     */
    private constructor(source: Parcel) : this(source.readString(), source.readValue(LOADER) as Help?)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeValue(help)
    }

    companion object CREATOR : Parcelable.Creator<Ticket> {
        private val LOADER = Ticket::class.java.classLoader
        override fun createFromParcel(source: Parcel): Ticket = Ticket(source)
        override fun newArray(size: Int): Array<Ticket?> = arrayOfNulls(size)
    }
}
