/*
 * Parcelable value holding a title, a description and a possibly null list of InsuranceQuote.
 * writeToParcel writes the two strings and then the list, and the nested Creator reads them back
 * in exactly that order. If either side changes the order or the list encoding, the other must
 * change with it.
 */
package br.com.dormerix.zonaazul.model.form;

import E8.b_2;

import W0.C_2;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.dormerix.zonaazul.model.ParcelListReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InsuranceQuotationGroup implements Parcelable {
    public static final int $stable = 8;

    private final String description;

    private final List<InsuranceQuote> quotes;

    private final String title;

    public static final Parcelable.Creator<InsuranceQuotationGroup> CREATOR = new InsuranceQuotationGroup.Creator();

    public InsuranceQuotationGroup(String title, String description, List<InsuranceQuote> quotes) {
        this.title = title;
        this.description = description;
        this.quotes = quotes;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<InsuranceQuote> getQuotes() {
        return this.quotes;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        b_2.f(out, "out");
        out.writeString(this.title);
        out.writeString(this.description);
        List<InsuranceQuote> list = this.quotes;
        // A null list is written as a lone 0 marker. The reader can then restore null rather than
        // an empty list.
        if (list == null) {
            out.writeInt(0);
            return;
        }

        // The helper is given the parcel, a nonzero marker and the list, and returns an iterator
        // over the quotes. Each quote then writes itself with the caller's flags. On the read
        // side, createFromParcel expects a nonzero marker followed by a count.
        Iterator iterator = C_2.w(out, 1, list);
        while (iterator.hasNext()) {
            ((InsuranceQuote) iterator.next()).writeToParcel(out, flags);
        }
    }

    public static final class Creator implements Parcelable.Creator<InsuranceQuotationGroup> {
        @Override
        public final InsuranceQuotationGroup createFromParcel(Parcel parcel) {
            b_2.f(parcel, "parcel");
            String title = parcel.readString();
            String description = parcel.readString();
            ArrayList<InsuranceQuote> quotes;
            // A 0 marker means the list was null when written. Any other value is followed by the
            // element count.
            if (parcel.readInt() == 0) {
                quotes = null;
            } else {
                int size = parcel.readInt();
                quotes = new ArrayList<>(size);
                // The loop body is empty because the update step does the reading. readInto gets
                // the quote creator, the parcel, the target list, the current index and a step of
                // 1. Its result becomes the new index, and the loop stops once that index equals
                // size.
                for (int i = 0; i != size; i = ParcelListReader.readInto(InsuranceQuote.CREATOR, parcel, quotes, i, 1)) {
                }
            }
            return new InsuranceQuotationGroup(title, description, quotes);
        }

        @Override
        public final InsuranceQuotationGroup[] newArray(int i) {
            // Required by the Parcelable.Creator contract for building typed arrays.
            return new InsuranceQuotationGroup[i];
        }
    }
}
