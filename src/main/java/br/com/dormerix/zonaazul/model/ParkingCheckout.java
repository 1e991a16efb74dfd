package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parking ticket's checkout (the ticket screens' pre-checkout): its id, an order still pending,
 * the place, whether it has a valet, and, when the ticket can't be paid, the error message and the
 * reference date the ticket screen shows. Passed between the ticket screens as "parkingCheckout".
 */
public class ParkingCheckout implements Parcelable {
    private Long preCheckoutId;
    private Long pendingOrderId;
    private BusinessCard place;
    private Boolean valet;
    private boolean error;
    private String message;
    private String referenceDate;

    public static final Creator<ParkingCheckout> CREATOR = new Creator<ParkingCheckout>() {
        @Override
        public ParkingCheckout createFromParcel(Parcel in) {
            return new ParkingCheckout(in);
        }

        @Override
        public ParkingCheckout[] newArray(int size) {
            return new ParkingCheckout[size];
        }
    };

    public ParkingCheckout() {
    }

    /** Reads in the order writeToParcel writes; the place travels as its JSON. */
    protected ParkingCheckout(Parcel in) {
        ClassLoader loader = ParkingCheckout.class.getClassLoader();
        preCheckoutId = (Long) in.readValue(loader);
        pendingOrderId = (Long) in.readValue(loader);
        String placeJson = in.readString();
        place = placeJson != null ? new com.google.gson.Gson().fromJson(placeJson, BusinessCard.class) : null;
        valet = (Boolean) in.readValue(loader);
        error = in.readByte() != 0;
        message = in.readString();
        referenceDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(preCheckoutId);
        dest.writeValue(pendingOrderId);
        dest.writeString(place != null ? new com.google.gson.Gson().toJson(place) : null);
        dest.writeValue(valet);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
        dest.writeString(referenceDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getPreCheckoutId() { return preCheckoutId; }
    public Long getPendingOrderId() { return pendingOrderId; }
    public BusinessCard getPlace() { return place; }
    public Boolean getValet() { return valet; }
    public boolean isError() { return error; }
    public void setError(boolean error) { this.error = error; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getReferenceDate() { return referenceDate; }
    public void setReferenceDate(String referenceDate) { this.referenceDate = referenceDate; }
}
