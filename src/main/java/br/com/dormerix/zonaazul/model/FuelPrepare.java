package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the fuel prepare call: the step the user must take before fuelling (an Action name,
 * null when nothing is left to do), the session already open (if any), the payment method the
 * server prefers and whether the store locator is offered.
 */
public class FuelPrepare implements Parcelable {
    /** The steps the fuel dashboard shows for a prepare action. */
    public enum Action { ADD_CARD, SKIP, VALIDATE_CARD, ADD_BALANCE }

    private String action;
    private Long sessionId;
    private PaymentMethod preferredPaymentMethod;
    private Boolean showStoreLocator;

    public static final Creator<FuelPrepare> CREATOR = new Creator<FuelPrepare>() {
        @Override
        public FuelPrepare createFromParcel(Parcel in) {
            return new FuelPrepare(in);
        }

        @Override
        public FuelPrepare[] newArray(int size) {
            return new FuelPrepare[size];
        }
    };

    public FuelPrepare() {
    }

    protected FuelPrepare(Parcel in) {
        ClassLoader loader = FuelPrepare.class.getClassLoader();
        this.action = in.readString();
        this.sessionId = (Long) in.readValue(loader);
        this.preferredPaymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        this.showStoreLocator = (Boolean) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeValue(this.sessionId);
        dest.writeParcelable(this.preferredPaymentMethod, flags);
        dest.writeValue(this.showStoreLocator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() { return action; }
    public Long getSessionId() { return sessionId; }
    public PaymentMethod getPreferredPaymentMethod() { return preferredPaymentMethod; }
    public Boolean getShowStoreLocator() { return showStoreLocator; }
}
