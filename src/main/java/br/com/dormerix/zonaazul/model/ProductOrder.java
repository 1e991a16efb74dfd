/*
 * A value object for the product being bought, parceled field by field. The Parcel constructor
 * reads id, units, total, fee, type and pending in the same order writeToParcel writes them.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The product a purchase is for: product id, units (parking credits), total, service fee and
 * product type; pending is true when it was rebuilt from an order already waiting for payment.
 */
public class ProductOrder implements Parcelable {
    /**
     * The fields are public and mutable and have no accessors, so callers read and change them
     * directly.
     */
    public Long id;
    public Integer units;
    public Float total;
    public Float fee;
    public String type;
    /**
     * Boxed and written with writeValue, so a null pending comes back as null rather than false.
     */
    public Boolean pending;

    public static final Creator<ProductOrder> CREATOR = new Creator<ProductOrder>() {
        @Override
        public ProductOrder createFromParcel(Parcel in) {
            return new ProductOrder(in);
        }

        @Override
        public ProductOrder[] newArray(int size) {
            return new ProductOrder[size];
        }
    };

    /**
     * Takes every field; there is no no-argument constructor, so each instance is built from
     * explicit values or from a Parcel.
     */
    public ProductOrder(Long id, Integer units, Float total, Float fee, String type, Boolean pending) {
        this.id = id;
        this.units = units;
        this.total = total;
        this.fee = fee;
        this.type = type;
        this.pending = pending;
    }

    protected ProductOrder(Parcel in) {
        // The class loader readValue uses to restore the boxed values.
        ClassLoader loader = ProductOrder.class.getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.units = (Integer) in.readValue(loader);
        this.total = (Float) in.readValue(loader);
        this.fee = (Float) in.readValue(loader);
        this.type = in.readString();
        this.pending = (Boolean) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.units);
        dest.writeValue(this.total);
        dest.writeValue(this.fee);
        dest.writeString(this.type);
        dest.writeValue(this.pending);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
