package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A fuelling session as fueling/start and the status call return it: its status ("PROCESSING"
 * while the pump is being released, "FUELED" when done), the order it is paid with, the units
 * fuelled, the total to pay and the payment method the server prefers.
 */
public class FuelSession implements Parcelable {
    private Long id;
    private Long sessionId;
    private Long orderId;
    private String status;
    private BigDecimal units;
    private Float total;
    private PaymentMethod preferredPaymentMethod;

    public static final Creator<FuelSession> CREATOR = new Creator<FuelSession>() {
        @Override
        public FuelSession createFromParcel(Parcel in) {
            return new FuelSession(in);
        }

        @Override
        public FuelSession[] newArray(int size) {
            return new FuelSession[size];
        }
    };

    public FuelSession() {
    }

    protected FuelSession(Parcel in) {
        ClassLoader loader = FuelSession.class.getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.sessionId = (Long) in.readValue(loader);
        this.orderId = (Long) in.readValue(loader);
        this.status = in.readString();
        this.units = (BigDecimal) in.readSerializable();
        this.total = (Float) in.readValue(loader);
        this.preferredPaymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.sessionId);
        dest.writeValue(this.orderId);
        dest.writeString(this.status);
        dest.writeSerializable(this.units);
        dest.writeValue(this.total);
        dest.writeParcelable(this.preferredPaymentMethod, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() { return id; }
    public Long getSessionId() { return sessionId; }
    public Long getOrderId() { return orderId; }
    public String getStatus() { return status; }
    public BigDecimal getUnits() { return units; }
    public Float getTotal() { return total; }
    public PaymentMethod getPreferredPaymentMethod() { return preferredPaymentMethod; }
}
