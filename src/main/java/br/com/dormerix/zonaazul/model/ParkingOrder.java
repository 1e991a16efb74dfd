/*
 * Carries a garage ticket's order between screens in a Parcel. writeToParcel writes the fourteen
 * fields in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order, so both must change together. Boxed values go through writeValue so null
 * survives, text goes through writeString, and the nested PaymentMethod and ValetInfo travel as
 * their own Parcelables.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A garage ticket's order (Estapar pay): its id, Pix QR code, status, category, payment type and
 * method, total and seconds left to pay, whether the car is with the valet, the server's message,
 * the exit date and its expiration, and the history order its receipt is read from. Passed to the
 * confirmation and receipt screens as a parcelable.
 */
public class ParkingOrder implements Parcelable {
    private Long id;
    private String qrCode;
    private String status;
    private String category;
    private String paymentType;
    private PaymentMethod paymentMethod;
    private Float total;
    private Long remainingTime;
    private Boolean inValet;
    private String message;
    private String exitDate;
    private Long expiration;
    private Long historyOrderId;
    private ValetInfo valetInfo;

    public ParkingOrder() {
    }

    protected ParkingOrder(Parcel in) {
        // remainingTime, expiration and historyOrderId are all Longs. Keep each read at the
        // position of its write, because two swapped reads of the same type would not fail but
        // would quietly swap the values.
        id = (Long) in.readValue(Long.class.getClassLoader());
        qrCode = in.readString();
        status = in.readString();
        category = in.readString();
        paymentType = in.readString();
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        total = (Float) in.readValue(Float.class.getClassLoader());
        remainingTime = (Long) in.readValue(Long.class.getClassLoader());
        inValet = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = in.readString();
        exitDate = in.readString();
        expiration = (Long) in.readValue(Long.class.getClassLoader());
        historyOrderId = (Long) in.readValue(Long.class.getClassLoader());
        // valetInfo is read last, with ValetInfo's loader. A null that writeParcelable wrote comes
        // back as null.
        valetInfo = in.readParcelable(ValetInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(qrCode);
        dest.writeString(status);
        dest.writeString(category);
        dest.writeString(paymentType);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeValue(total);
        dest.writeValue(remainingTime);
        dest.writeValue(inValet);
        dest.writeString(message);
        dest.writeString(exitDate);
        dest.writeValue(expiration);
        dest.writeValue(historyOrderId);
        dest.writeParcelable(valetInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParkingOrder> CREATOR = new Creator<ParkingOrder>() {
        @Override
        public ParkingOrder createFromParcel(Parcel in) {
            return new ParkingOrder(in);
        }

        @Override
        public ParkingOrder[] newArray(int size) {
            return new ParkingOrder[size];
        }
    };

    /**
     * There are no setters, so within this class the fields are filled only by the Parcel
     * constructor. The no-argument constructor leaves all fourteen null.
     */
    public Long getId() { return id; }
    public String getQrCode() { return qrCode; }
    public String getStatus() { return status; }
    public String getCategory() { return category; }
    public String getPaymentType() { return paymentType; }
    public PaymentMethod getPaymentMethod() { return paymentMethod; }
    public Float getTotal() { return total; }
    public Long getRemainingTime() { return remainingTime; }
    public Boolean getInValet() { return inValet; }
    public String getMessage() { return message; }
    public String getExitDate() { return exitDate; }
    public Long getExpiration() { return expiration; }
    public Long getHistoryOrderId() { return historyOrderId; }

    public ValetInfo getValetInfo() { return valetInfo; }
}
