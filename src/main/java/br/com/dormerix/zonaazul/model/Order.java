/*
 * Stores an order in Realm, keyed by id, and carries it between screens in a Parcel. An order is
 * filled by the no-argument constructor plus setters, by the fifteen-argument constructor, or by
 * the Parcel constructor that CREATOR calls. writeToParcel and the Parcel constructor share one
 * fixed sequence of twenty-two values, and the nested PaymentMethod and Funds travel inside it as
 * their own Parcelables.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An order of any product (parking credit, tag, taxes, booking...), as the server returns it and
 * as screens build it from a product's own order to open the pending payment.
 */
public class Order extends RealmObject implements Parcelable {
    /**
     * Realm's primary key, so a Realm holds at most one Order for each id.
     */
    @PrimaryKey
    private Long id;
    private String qrCode;
    private String status;
    private String category;
    private String paymentType;
    private PaymentMethod paymentMethod;
    private Float total;
    private String documentNumber;
    private String paymentUrl;
    private String dueDate;
    private Long remainingTime;
    private Long externalReference;
    private Integer cads;
    private Boolean npsReview;
    private Boolean showBrandAmbassador;
    private String title;
    private String message;
    private Date date;
    private String issuer;
    private String bankAccount;
    private Boolean hasSentReceipt;
    /** The user's balance after the order (set by the order answers that change it). */
    private Funds userFunds;

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * The no-argument constructor Realm uses to create instances; every field starts null.
     */
    public Order() {
    }

    /**
     * An order built from another product's own order (a toll tag's tax debit order) to open its
     * pending payment.
     */
    public Order(Long id, PaymentMethod paymentMethod, String paymentType, Date date, Float total,
                 String dueDate, String documentNumber, String qrCode, String paymentUrl, String status,
                 String issuer, String bankAccount, Boolean hasSentReceipt, String category,
                 Long remainingTime) {
        // Fields outside the argument list (externalReference, cads, npsReview,
        // showBrandAmbassador, title, message and userFunds) stay null.
        this.id = id;
        this.paymentMethod = paymentMethod;
        this.paymentType = paymentType;
        this.date = date;
        this.total = total;
        this.dueDate = dueDate;
        this.documentNumber = documentNumber;
        this.qrCode = qrCode;
        this.paymentUrl = paymentUrl;
        this.status = status;
        this.issuer = issuer;
        this.bankAccount = bankAccount;
        this.hasSentReceipt = hasSentReceipt;
        this.category = category;
        this.remainingTime = remainingTime;
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected Order(Parcel in) {
        // One loader serves every readValue below, so each boxed Long, Float, Integer or Boolean
        // comes back with its type, or as null.
        ClassLoader loader = Order.class.getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.qrCode = in.readString();
        this.status = in.readString();
        this.category = in.readString();
        this.paymentType = in.readString();
        // When writeToParcel wrote a null payment method, readParcelable gives null here, so a
        // missing method survives the trip.
        this.paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        this.total = (Float) in.readValue(loader);
        this.documentNumber = in.readString();
        this.paymentUrl = in.readString();
        this.dueDate = in.readString();
        this.remainingTime = (Long) in.readValue(loader);
        this.externalReference = (Long) in.readValue(loader);
        this.cads = (Integer) in.readValue(loader);
        this.npsReview = (Boolean) in.readValue(loader);
        this.showBrandAmbassador = (Boolean) in.readValue(loader);
        this.title = in.readString();
        this.message = in.readString();
        // The date travels as epoch milliseconds, with Long.MIN_VALUE marking null. A date of
        // 1700000000000 ms comes back as that same instant, and a null date is written as
        // Long.MIN_VALUE and read back as null.
        long time = in.readLong();
        this.date = time == Long.MIN_VALUE ? null : new Date(time);
        this.issuer = in.readString();
        this.bankAccount = in.readString();
        this.hasSentReceipt = (Boolean) in.readValue(loader);
        this.userFunds = in.readParcelable(Funds.class.getClassLoader());
    }

    /**
     * Uses mixed encodings: writeValue for boxed numbers and booleans so that null survives,
     * writeString for text, writeParcelable for nested objects, and a raw long for the date.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.qrCode);
        dest.writeString(this.status);
        dest.writeString(this.category);
        dest.writeString(this.paymentType);
        dest.writeParcelable(this.paymentMethod, flags);
        dest.writeValue(this.total);
        dest.writeString(this.documentNumber);
        dest.writeString(this.paymentUrl);
        dest.writeString(this.dueDate);
        dest.writeValue(this.remainingTime);
        dest.writeValue(this.externalReference);
        dest.writeValue(this.cads);
        dest.writeValue(this.npsReview);
        dest.writeValue(this.showBrandAmbassador);
        dest.writeString(this.title);
        dest.writeString(this.message);
        // This must stay a raw long to match the readLong in the Parcel constructor. Writing it
        // with writeValue instead would shift every later read.
        dest.writeLong(this.date == null ? Long.MIN_VALUE : this.date.getTime());
        dest.writeString(this.issuer);
        dest.writeString(this.bankAccount);
        dest.writeValue(this.hasSentReceipt);
        // userFunds is written last, and the reader takes it last with Funds' own class loader.
        dest.writeParcelable(this.userFunds, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only some fields have setters. externalReference through hasSentReceipt have getters only,
     * so in this class they are set only by the constructors.
     */
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getQrCode() { return qrCode; }
    public void setQrCode(String qrCode) { this.qrCode = qrCode; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
    public PaymentMethod getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(PaymentMethod paymentMethod) { this.paymentMethod = paymentMethod; }
    public Float getTotal() { return total; }
    public void setTotal(Float total) { this.total = total; }
    public String getDocumentNumber() { return documentNumber; }
    public void setDocumentNumber(String documentNumber) { this.documentNumber = documentNumber; }
    public String getPaymentUrl() { return paymentUrl; }
    public void setPaymentUrl(String paymentUrl) { this.paymentUrl = paymentUrl; }
    public String getDueDate() { return dueDate; }
    public void setDueDate(String dueDate) { this.dueDate = dueDate; }
    public Long getRemainingTime() { return remainingTime; }
    public void setRemainingTime(Long remainingTime) { this.remainingTime = remainingTime; }
    public Long getExternalReference() { return externalReference; }
    public Integer getCads() { return cads; }
    public Boolean getNpsReview() { return npsReview; }
    public Boolean getShowBrandAmbassador() { return showBrandAmbassador; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public Date getDate() { return date; }
    public String getIssuer() { return issuer; }
    public String getBankAccount() { return bankAccount; }
    public Boolean getHasSentReceipt() { return hasSentReceipt; }
    public Funds getUserFunds() { return userFunds; }
    public void setUserFunds(Funds userFunds) { this.userFunds = userFunds; }
}
