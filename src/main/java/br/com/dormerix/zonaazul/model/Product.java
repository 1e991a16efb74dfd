package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product on sale (parking credits or a custom value): its id, credits, total and the payment method offered for it.
 */
public class Product implements Parcelable {
    private Long id;
    private Integer cads;
    private Float total;
    private PaymentMethod preferredPaymentMethod;

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Product() {
    }

    /** A product of a custom value: total is what the user typed. */
    public Product(Float total, Integer cads) {
        this.total = total;
        this.cads = cads;
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected Product(Parcel in) {
        ClassLoader loader = Product.class.getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.cads = (Integer) in.readValue(loader);
        this.total = (Float) in.readValue(loader);
        this.preferredPaymentMethod = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.cads);
        dest.writeValue(this.total);
        dest.writeParcelable(this.preferredPaymentMethod, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() { return id; }
    public Integer getCads() { return cads; }
    public Float getTotal() { return total; }
    public PaymentMethod getPreferredPaymentMethod() { return preferredPaymentMethod; }
}
