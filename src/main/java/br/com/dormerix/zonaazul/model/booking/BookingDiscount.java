package br.com.dormerix.zonaazul.model.booking;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;
import java.util.Map;

/**
 * One discount that a fare offers (an affiliation, a coupon, a plate or document check): its id,
 * the texts of the sheet that asks for it, and the kind of document it asks for, which names the
 * sheet (BookingSheetType's value); and its image for each prominence code.
 */
public final class BookingDiscount implements Parcelable
{
    public static final Parcelable.Creator<BookingDiscount> CREATOR = new Creator();

    private Long discountId;
    private String title;
    private String subtitle;
    private String documentDiscountType;
    private Map<String, String> imageProminence;

    public BookingDiscount(Long discountId, String title, String subtitle, String documentDiscountType)
    {
        this.discountId = discountId;
        this.title = title;
        this.subtitle = subtitle;
        this.documentDiscountType = documentDiscountType;
    }

    public Long getDiscountId()
    {
        return discountId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public Map<String, String> getImageProminence()
    {
        return imageProminence;
    }

    public String getDocumentDiscountType()
    {
        return documentDiscountType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue(discountId);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(documentDiscountType);
        out.writeMap(imageProminence);
    }

    public static final class Creator implements Parcelable.Creator<BookingDiscount>
    {
        @Override
        public BookingDiscount createFromParcel(Parcel parcel)
        {
            BookingDiscount discount = new BookingDiscount((Long) parcel.readValue(Long.class.getClassLoader()), parcel.readString(),
                    parcel.readString(), parcel.readString());
            HashMap<String, String> images = parcel.readHashMap(String.class.getClassLoader());
            discount.imageProminence = images;
            return discount;
        }

        @Override
        public BookingDiscount[] newArray(int size)
        {
            return new BookingDiscount[size];
        }
    }
}
