/*
 * Holds a discount result in five fields that only the constructor sets; getters read them and the
 * class never changes them. To pass between screens, writeToParcel flattens the fields in
 * constructor order and the nested Creator reads them back in that same order into a new instance.
 */
package br.com.dormerix.zonaazul.model.booking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The discount that the server applied to a fare: which discount, whether it was a promotion
 * code (and which), and the document or plate it was checked against. The checkout sends these
 * back with the order.
 */
public final class BookingDiscountApplied implements Parcelable
{
    /**
     * Android looks up this static field to rebuild instances from a Parcel; it is the nested
     * Creator below.
     */
    public static final Parcelable.Creator<BookingDiscountApplied> CREATOR = new Creator();

    private Long discountId;
    private Boolean isDiscountApplied;
    private Boolean isPromotionCodeApplied;
    private String promotionCode;
    private String document;

    public BookingDiscountApplied(Long discountId, Boolean isDiscountApplied, Boolean isPromotionCodeApplied,
            String promotionCode, String document)
    {
        this.discountId = discountId;
        this.isDiscountApplied = isDiscountApplied;
        this.isPromotionCodeApplied = isPromotionCodeApplied;
        this.promotionCode = promotionCode;
        this.document = document;
    }

    public Long getDiscountId()
    {
        return discountId;
    }

    /**
     * Returns the boxed Boolean as given, so callers may get null and must not unbox it blindly.
     */
    public Boolean isDiscountApplied()
    {
        return isDiscountApplied;
    }

    public Boolean isPromotionCodeApplied()
    {
        return isPromotionCodeApplied;
    }

    public String getPromotionCode()
    {
        return promotionCode;
    }

    public String getDocument()
    {
        return document;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Write order must mirror the reads in createFromParcel; writeValue keeps nulls for the
        // Long and Booleans, writeString for the Strings.
        out.writeValue(discountId);
        out.writeValue(isDiscountApplied);
        out.writeValue(isPromotionCodeApplied);
        out.writeString(promotionCode);
        out.writeString(document);
    }

    public static final class Creator implements Parcelable.Creator<BookingDiscountApplied>
    {
        @Override
        public BookingDiscountApplied createFromParcel(Parcel parcel)
        {
            // One loader serves all three readValue calls, since each value is a boxed Long or
            // Boolean.
            ClassLoader loader = BookingDiscountApplied.class.getClassLoader();
            return new BookingDiscountApplied((Long) parcel.readValue(loader), (Boolean) parcel.readValue(loader),
                    (Boolean) parcel.readValue(loader), parcel.readString(), parcel.readString());
        }

        @Override
        public BookingDiscountApplied[] newArray(int size)
        {
            return new BookingDiscountApplied[size];
        }
    }
}
