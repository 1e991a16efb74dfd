/*
 * A saved payment method that Realm stores under its id and that moves between screens as a
 * Parcel. The Parcel constructor and writeToParcel go through the fields in the same order. The
 * processor, message and fingerprint data are nested as their own parcelables, and the monthly
 * payments as a typed list. A list passed to the Parcel constructor or to setMonthlyPayments goes
 * through RealmLists.of, so the field ends up as a RealmList or null.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved way to pay (card, wallet or direct debit), kept in Realm between sessions and handed to
 * the payment screens.
 */
public class PaymentMethod extends RealmObject implements Parcelable {
    /**
     * Boxed, so a missing id stays null through writeValue and readValue instead of becoming zero;
     * Realm uses it as the primary key.
     */
    @PrimaryKey
    private Long id;
    private String type;
    private String wallet;
    private String token;
    private String lastDigits;
    private String expirationMonth;
    private String expirationYear;
    private Processor processor;
    private Message message;
    private RealmList<MonthlyPayment> monthlyPayments;
    /**
     * The Boolean flags are boxed and go through writeValue, which keeps null apart from false
     * across a parcel.
     */
    private Boolean requiresVerification;
    private Boolean requiresTfa;
    private String tfaQuestion;
    private Boolean biometricsAllowed;
    private PaymentFingerprint fingerprintData;

    /**
     * The framework reads this static field to rebuild a PaymentMethod from a Parcel.
     */
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor to create its own instances.
     */
    public PaymentMethod() {
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected PaymentMethod(Parcel in) {
        // readValue and readParcelable use this class loader to find the classes of the nested
        // values, such as Processor and Message.
        ClassLoader loader = PaymentMethod.class.getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.type = in.readString();
        this.wallet = in.readString();
        this.token = in.readString();
        this.lastDigits = in.readString();
        this.expirationMonth = in.readString();
        this.expirationYear = in.readString();
        this.processor = in.readParcelable(loader);
        this.message = in.readParcelable(loader);
        // createTypedArrayList gives a plain ArrayList, or null when writeTypedList was given
        // null; RealmLists.of copies the items into a RealmList and leaves null as null.
        this.monthlyPayments = RealmLists.of(in.createTypedArrayList(MonthlyPayment.CREATOR));
        this.requiresVerification = (Boolean) in.readValue(loader);
        this.requiresTfa = (Boolean) in.readValue(loader);
        this.tfaQuestion = in.readString();
        this.biometricsAllowed = (Boolean) in.readValue(loader);
        // PaymentFingerprint's CREATOR rebuilds the fingerprint data from the JSON its parcel
        // holds.
        this.fingerprintData = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.wallet);
        dest.writeString(this.token);
        dest.writeString(this.lastDigits);
        dest.writeString(this.expirationMonth);
        dest.writeString(this.expirationYear);
        dest.writeParcelable(this.processor, flags);
        dest.writeParcelable(this.message, flags);
        // writeTypedList writes each MonthlyPayment without its class name, so the reader has to
        // name MonthlyPayment.CREATOR instead of relying on the class loader.
        dest.writeTypedList(this.monthlyPayments);
        dest.writeValue(this.requiresVerification);
        dest.writeValue(this.requiresTfa);
        dest.writeString(this.tfaQuestion);
        dest.writeValue(this.biometricsAllowed);
        dest.writeParcelable(this.fingerprintData, flags);
    }

    @Override
    public int describeContents() {
        // None of the values written here is a file descriptor, so there are no special contents
        // to report.
        return 0;
    }

    public Long getId() { return id; }
    public String getType() { return type; }
    public String getWallet() { return wallet; }
    public String getToken() { return token; }
    public String getLastDigits() { return lastDigits; }
    public String getExpirationMonth() { return expirationMonth; }
    public String getExpirationYear() { return expirationYear; }
    public Processor getProcessor() { return processor; }
    public void setProcessor(Processor processor) { this.processor = processor; }
    public Message getMessage() { return message; }
    public void setMessage(Message message) { this.message = message; }
    /**
     * Returns the stored RealmList itself, so changes made through it reach this object.
     */
    public List<MonthlyPayment> getMonthlyPayments() { return monthlyPayments; }
    public void setMonthlyPayments(List<MonthlyPayment> monthlyPayments) {
        // A RealmList passed in is kept as it is; any other list is copied, so later changes to
        // the caller's list don't reach this field.
        this.monthlyPayments = RealmLists.of(monthlyPayments);
    }
    public Boolean getRequiresVerification() { return requiresVerification; }
    public void setRequiresVerification(Boolean requiresVerification) { this.requiresVerification = requiresVerification; }
    public Boolean getRequiresTfa() { return requiresTfa; }
    public String getTfaQuestion() { return tfaQuestion; }
    public Boolean getBiometricsAllowed() { return biometricsAllowed; }
    public PaymentFingerprint getFingerprintData() { return fingerprintData; }
}
