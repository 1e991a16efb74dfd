/*
 * Holds an amount with a description and a style string as a Parcelable whose values are read back
 * through getters only.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxFunds implements Parcelable {
    private Float amount;
    private String description;
    private String style;

    public static final Creator<TaxFunds> CREATOR = new Creator<TaxFunds>() {
        @Override
        public TaxFunds createFromParcel(Parcel in) {
            return new TaxFunds(in);
        }

        @Override
        public TaxFunds[] newArray(int size) {
            return new TaxFunds[size];
        }
    };

    public TaxFunds(Parcel in) {
        // Reads float, string, string in the same order writeToParcel writes them. A field added
        // on one side must go at the same position on the other, or every later value is read
        // wrongly.
        this.amount = in.readFloat();
        this.description = in.readString();
        this.style = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.amount);
        dest.writeString(this.description);
        dest.writeString(this.style);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Float getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getStyle() {
        return style;
    }
}
