package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of parking zone an activation can be made in (read with Gson): its id and name, the
 * price factor, price and price table, the most parking credits (CADs) it allows at once, whether
 * the server suggests it, when it may start (schedule), and for an option built from it the number
 * of CADs bought.
 */
public class ZoneType implements Comparable, Parcelable {
    private Long id;
    private String name;
    private Float factor;
    private Float price;
    private Integer quantity;
    private String priceTable;
    private int maxCads;
    private Boolean selected;
    private Schedule schedule;

    public static final Creator<ZoneType> CREATOR = new Creator<ZoneType>() {
        @Override
        public ZoneType createFromParcel(Parcel in) {
            return new ZoneType(in);
        }

        @Override
        public ZoneType[] newArray(int size) {
            return new ZoneType[size];
        }
    };

    public ZoneType() {
    }

    /** An option of the selected zone: its factor, price and price table with a quantity of CADs. */
    public ZoneType(Float factor, Float price, Integer quantity, String priceTable) {
        this.factor = factor;
        this.price = price;
        this.quantity = quantity;
        this.priceTable = priceTable;
    }

    protected ZoneType(Parcel in) {
        ClassLoader loader = ZoneType.class.getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.name = in.readString();
        this.factor = (Float) in.readValue(loader);
        this.price = (Float) in.readValue(loader);
        this.quantity = (Integer) in.readValue(loader);
        this.priceTable = in.readString();
        this.maxCads = in.readInt();
        this.selected = (Boolean) in.readValue(loader);
        this.schedule = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.factor);
        dest.writeValue(this.price);
        dest.writeValue(this.quantity);
        dest.writeString(this.priceTable);
        dest.writeInt(this.maxCads);
        dest.writeValue(this.selected);
        dest.writeParcelable(this.schedule, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() { return id; }
    public String getName() { return name; }
    public Float getFactor() { return factor; }
    public Float getPrice() { return price; }
    public Integer getQuantity() { return quantity; }
    public String getPriceTable() { return priceTable; }
    public int getMaxCads() { return maxCads; }
    public Boolean getSelected() { return selected; }
    public Schedule getSchedule() { return schedule; }
}
