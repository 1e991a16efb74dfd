/*
 * Holds one order's identifiers, amounts, payment data, display texts and flags, and carries them
 * between screens as a Parcelable. Writing and reading share one fixed sequence of 28 fields.
 * Strings go through writeString/readString. Boxed numbers and booleans go through
 * writeValue/readValue, so a missing value stays null. The payment method goes through
 * writeParcelable/readParcelable. After an order is built, the setters and copyStatusFrom can
 * change part of its fields.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of vehicle taxes, fines or tag credit, with the texts that the payment screens show for it.
 */
public class TaxDebitOrder implements Parcelable {
    /**
     * This is a boxed type, like every number here, so an absent id is null rather than 0.
     */
    private Long id;
    private String qrCode;
    private String status;
    private String category;
    private String paymentType;
    /**
     * It is written as a nested Parcelable, and a null method is written and read back as null.
     */
    private PaymentMethod paymentMethod;
    private Float total;
    private Float subtotal;
    private Float serviceFee;
    private Float discount;
    private Float transactionCost;
    private String documentNumber;
    private String paymentUrl;
    private String dueDate;
    private Long remainingTime;
    private String date;
    private String title;
    private String message;
    private String footerPaymentText;
    private Boolean shouldCheckForRequiredDocuments;
    private Boolean hasSentReceipt;
    private Boolean npsReview;
    private Boolean showBrandAmbassador;
    private String issuer;
    private String bankAccount;
    private Float balance;
    private Integer monthlyInstallments;
    private Float monthlyInstallmentValue;

    /**
     * Android finds this static field by name to rebuild orders, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<TaxDebitOrder> CREATOR = new Creator<TaxDebitOrder>() {
        @Override
        public TaxDebitOrder createFromParcel(Parcel in) {
            return new TaxDebitOrder(in);
        }

        @Override
        public TaxDebitOrder[] newArray(int size) {
            return new TaxDebitOrder[size];
        }
    };

    /**
     * Creates an empty order whose fields all start null and are then filled through the setters.
     */
    public TaxDebitOrder() {
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected TaxDebitOrder(Parcel in) {
        // One class loader serves every readValue and readParcelable call, which lets
        // readParcelable locate the PaymentMethod class.
        ClassLoader loader = TaxDebitOrder.class.getClassLoader();
        // readValue returns the boxed type that writeValue stored, or null. The cast holds only
        // while both sides keep the same field type.
        this.id = (Long) in.readValue(loader);
        this.qrCode = in.readString();
        this.status = in.readString();
        this.category = in.readString();
        this.paymentType = in.readString();
        this.paymentMethod = in.readParcelable(loader);
        this.total = (Float) in.readValue(loader);
        this.subtotal = (Float) in.readValue(loader);
        this.serviceFee = (Float) in.readValue(loader);
        this.discount = (Float) in.readValue(loader);
        this.transactionCost = (Float) in.readValue(loader);
        this.documentNumber = in.readString();
        this.paymentUrl = in.readString();
        this.dueDate = in.readString();
        this.remainingTime = (Long) in.readValue(loader);
        this.date = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.footerPaymentText = in.readString();
        this.shouldCheckForRequiredDocuments = (Boolean) in.readValue(loader);
        this.hasSentReceipt = (Boolean) in.readValue(loader);
        this.npsReview = (Boolean) in.readValue(loader);
        this.showBrandAmbassador = (Boolean) in.readValue(loader);
        this.issuer = in.readString();
        this.bankAccount = in.readString();
        this.balance = (Float) in.readValue(loader);
        // This cast is Integer, not Float. If one side changes this field's type alone, the cast
        // throws ClassCastException.
        this.monthlyInstallments = (Integer) in.readValue(loader);
        this.monthlyInstallmentValue = (Float) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the Parcel constructor. For example, id 7 and a null qrCode go
        // out as a tagged Long 7 followed by a null string, and come back as 7 and null.
        dest.writeValue(this.id);
        dest.writeString(this.qrCode);
        dest.writeString(this.status);
        dest.writeString(this.category);
        dest.writeString(this.paymentType);
        // flags is passed on to the nested write, as Parcelable requires.
        dest.writeParcelable(this.paymentMethod, flags);
        dest.writeValue(this.total);
        dest.writeValue(this.subtotal);
        dest.writeValue(this.serviceFee);
        dest.writeValue(this.discount);
        dest.writeValue(this.transactionCost);
        dest.writeString(this.documentNumber);
        dest.writeString(this.paymentUrl);
        dest.writeString(this.dueDate);
        dest.writeValue(this.remainingTime);
        dest.writeString(this.date);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.footerPaymentText);
        dest.writeValue(this.shouldCheckForRequiredDocuments);
        dest.writeValue(this.hasSentReceipt);
        dest.writeValue(this.npsReview);
        dest.writeValue(this.showBrandAmbassador);
        dest.writeString(this.issuer);
        dest.writeString(this.bankAccount);
        dest.writeValue(this.balance);
        dest.writeValue(this.monthlyInstallments);
        dest.writeValue(this.monthlyInstallmentValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() { return id; }
    /**
     * The installment fields have no setters, so callers can only read them.
     */
    public Integer getMonthlyInstallments() { return monthlyInstallments; }
    public Float getMonthlyInstallmentValue() { return monthlyInstallmentValue; }
    public void setId(Long id) { this.id = id; }

    /** A later reply about the same order that is not yet approved: its id, status and texts replace these. */
    public void copyStatusFrom(TaxDebitOrder other) {
        // Only these five fields are copied. Amounts, payment method, qrCode, paymentUrl and
        // remainingTime keep their current values. other must not be null, since its fields are
        // read directly. For example, if this order has total 50 and status X, and other has
        // status Y with a null total, the result has status Y and total 50.
        this.id = other.id;
        this.status = other.status;
        this.title = other.title;
        this.message = other.message;
        this.footerPaymentText = other.footerPaymentText;
    }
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
    /**
     * total, subtotal, serviceFee and discount are separate fields, and nothing here computes
     * total from the others.
     */
    public Float getTotal() { return total; }
    public void setTotal(Float total) { this.total = total; }
    public Float getSubtotal() { return subtotal; }
    public void setSubtotal(Float subtotal) { this.subtotal = subtotal; }
    public Float getServiceFee() { return serviceFee; }
    public void setServiceFee(Float serviceFee) { this.serviceFee = serviceFee; }
    public Float getDiscount() { return discount; }
    public void setDiscount(Float discount) { this.discount = discount; }
    public Float getTransactionCost() { return transactionCost; }
    public String getDocumentNumber() { return documentNumber; }
    public String getPaymentUrl() { return paymentUrl; }
    public void setPaymentUrl(String paymentUrl) { this.paymentUrl = paymentUrl; }
    public String getDueDate() { return dueDate; }
    public Long getRemainingTime() { return remainingTime; }
    public void setRemainingTime(Long remainingTime) { this.remainingTime = remainingTime; }
    public String getDate() { return date; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getFooterPaymentText() { return footerPaymentText; }
    public void setFooterPaymentText(String footerPaymentText) { this.footerPaymentText = footerPaymentText; }
    /**
     * These Booleans are boxed, so callers must handle null; unboxing a null flag throws
     * NullPointerException.
     */
    public Boolean getShouldCheckForRequiredDocuments() { return shouldCheckForRequiredDocuments; }
    public Boolean getHasSentReceipt() { return hasSentReceipt; }
    public Boolean getNpsReview() { return npsReview; }
    public Boolean getShowBrandAmbassador() { return showBrandAmbassador; }
    public String getIssuer() { return issuer; }
    public String getBankAccount() { return bankAccount; }
    public Float getBalance() { return balance; }
}
