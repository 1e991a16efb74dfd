/*
 * Sends an array of Tile objects as field 1 of a framed parcel object, comparing the array element
 * by element through Tile.equals and hashing it by content.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

/**
 * Use to wrap a list of tiles
 */
public final class TileList extends ParcelBase {
    public Tile[] tiles;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TileList)) {
            return false;
        }

        final TileList object = (TileList)obj;
        return
            Arrays.equals(tiles, object.tiles);
    }

    @Override
    public int hashCode() {
        // Content hashing keeps equal lists at equal hashes; a null tiles array contributes 0,
        // giving 31 overall.
        return Arrays.hashCode(new Object[] {
            Arrays.hashCode(tiles)
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeTypedArray(parcel, 1, tiles, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<TileList> CREATOR = new SecondaryCreator(6);
}
