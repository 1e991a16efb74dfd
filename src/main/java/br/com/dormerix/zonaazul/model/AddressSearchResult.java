/*
 * A plain holder with public fields and getters. The public constructor takes everything but
 * currentLocation, which starts false and is set afterwards through setCurrentLocation. In the
 * parcel, the three CharSequence fields go through TextUtils so their styling spans travel with
 * the text, while the plain strings and the flag are written directly. The read order in the
 * parcel constructor mirrors writeToParcel field by field.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An address found by a search (a place prediction or a geocoded address): the place id, the full
 * text, the street and location lines (styled text from the predictions), and city, state and
 * country; marked when it is the device's current location. Handed back between screens.
 */
public class AddressSearchResult implements Parcelable {
    public String placeId;
    public CharSequence fullAddress;
    public CharSequence addressStreet;
    public CharSequence addressLocation;
    public String city;
    public String state;
    public String country;
    /**
     * The flag stays false unless setCurrentLocation, or a parcel that carried true, sets it.
     */
    public boolean currentLocation;

    public static final Creator<AddressSearchResult> CREATOR = new Creator<AddressSearchResult>() {
        @Override
        public AddressSearchResult createFromParcel(Parcel in) {
            return new AddressSearchResult(in);
        }

        @Override
        public AddressSearchResult[] newArray(int size) {
            return new AddressSearchResult[size];
        }
    };

    public AddressSearchResult(String placeId, CharSequence fullAddress, CharSequence addressStreet,
                               CharSequence addressLocation, String city, String state, String country) {
        this.placeId = placeId;
        this.fullAddress = fullAddress;
        this.addressStreet = addressStreet;
        this.addressLocation = addressLocation;
        this.city = city;
        this.state = state;
        this.country = country;
    }

    protected AddressSearchResult(Parcel in) {
        this.placeId = in.readString();
        // TextUtils.CHAR_SEQUENCE_CREATOR reads back what TextUtils.writeToParcel wrote, spans
        // included, so these entries must be read with it and not as plain strings.
        this.fullAddress = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.addressStreet = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.addressLocation = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        this.currentLocation = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.placeId);
        // The styled lines are written with TextUtils to keep their spans; their order must match
        // the reads in the parcel constructor.
        TextUtils.writeToParcel(this.fullAddress, dest, flags);
        TextUtils.writeToParcel(this.addressStreet, dest, flags);
        TextUtils.writeToParcel(this.addressLocation, dest, flags);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeByte((byte) (this.currentLocation ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlaceId() { return placeId; }
    public CharSequence getFullAddress() { return fullAddress; }
    public CharSequence getAddressStreet() { return addressStreet; }
    public CharSequence getAddressLocation() { return addressLocation; }
    public String getCity() { return city; }
    public String getState() { return state; }
    public String getCountry() { return country; }
    public boolean isCurrentLocation() { return currentLocation; }
    public void setCurrentLocation(boolean currentLocation) { this.currentLocation = currentLocation; }
}
