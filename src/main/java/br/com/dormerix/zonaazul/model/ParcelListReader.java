package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reads parceled lists one item at a time.
 */
public final class ParcelListReader {
    private ParcelListReader() {
    }

    /**
     * Reads the next item with creator, adds it to list and returns the index of the item after
     * it (index + step).
     */
    public static <T> int readInto(Parcelable.Creator<T> creator, Parcel parcel, List<T> list, int index, int step) {
        list.add(creator.createFromParcel(parcel));
        return index + step;
    }
}
