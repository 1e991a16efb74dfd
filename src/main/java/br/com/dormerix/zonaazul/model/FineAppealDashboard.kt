/*
 * Bundles a list of fine appeal items, two optional flags about when terms are shown, the terms
 * themselves and a form URL, and parcels them so the dashboard can be passed between Android
 * components. Every nullable non-string field is written as a presence flag followed by its value,
 * and the private constructor reads them back in the same order.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

data class FineAppealDashboard(

    var items: List<FineAppealItem>? = null,
    var showTermsOnOpen: Boolean? = null,
    var showTermsOnAdd: Boolean? = null,
    var terms: Terms? = null,
    var typeformUrl: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else ArrayList<FineAppealItem>().apply { repeat(source.readInt()) { add(FineAppealItem.CREATOR.createFromParcel(source)) } },
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else Terms.CREATOR.createFromParcel(source),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (items == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            items?.let {
                dest.writeInt(it.size)
                for (item in it) item.writeToParcel(dest, flags)
            }
        }
        if (showTermsOnOpen == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (showTermsOnOpen == true) 1 else 0)
        }
        if (showTermsOnAdd == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (showTermsOnAdd == true) 1 else 0)
        }
        if (terms == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            terms?.writeToParcel(dest, flags)
        }
        // String fields need no flag, because writeString stores null itself.
        writeString(typeformUrl)
    }

    companion object CREATOR : Parcelable.Creator<FineAppealDashboard> {
        override fun createFromParcel(source: Parcel): FineAppealDashboard = FineAppealDashboard(source)
        override fun newArray(size: Int): Array<FineAppealDashboard?> = arrayOfNulls(size)
    }
}
