/*
 * Holds one installment plan as a Realm-stored object that can also travel between screens in a
 * Parcel. The public no-argument constructor is the one Realm uses to build instances. The Parcel
 * constructor, reached through CREATOR, fills the five fields from the values writeToParcel wrote.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * One installment option of a payment: how many installments, the value of each, its interest and
 * the plan's total. The installment selectors list it (a selector item).
 */
public class MonthlyPayment extends RealmObject implements Parcelable, Comparable {
    /**
     * Boxed so an absent value stays null; writeValue and readValue tag each value with its type,
     * so that null survives the Parcel too.
     */
    private Integer installments;
    private Float installmentValue;
    private Boolean hasInterest;
    private Float interestRate;
    private Float total;

    public static final Creator<MonthlyPayment> CREATOR = new Creator<MonthlyPayment>() {
        @Override
        public MonthlyPayment createFromParcel(Parcel in) {
            return new MonthlyPayment(in);
        }

        @Override
        public MonthlyPayment[] newArray(int size) {
            return new MonthlyPayment[size];
        }
    };

    public MonthlyPayment() {
    }

    /**
     * Reads installments, installmentValue, hasInterest, interestRate and total in the order
     * writeToParcel writes them, so both methods must change together.
     */
    protected MonthlyPayment(Parcel in) {
        ClassLoader loader = MonthlyPayment.class.getClassLoader();
        this.installments = (Integer) in.readValue(loader);
        this.installmentValue = (Float) in.readValue(loader);
        this.hasInterest = (Boolean) in.readValue(loader);
        this.interestRate = (Float) in.readValue(loader);
        this.total = (Float) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.installments);
        dest.writeValue(this.installmentValue);
        dest.writeValue(this.hasInterest);
        dest.writeValue(this.interestRate);
        dest.writeValue(this.total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getInstallments() { return installments; }
    public Float getInstallmentValue() { return installmentValue; }
    public Boolean getHasInterest() { return hasInterest; }
    public Float getInterestRate() { return interestRate; }
    public Float getTotal() { return total; }
}
