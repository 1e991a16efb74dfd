/*
 * Holds a single Account so it can travel through an Android Parcel. It compares and hashes by
 * that one field and writes it as field 1 of a framed object.
 */
package app.parcel;

import static app.util.Check.equal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

/**
 * AccountHolder wraps an Account object.
 */
public final class AccountHolder extends ParcelBase {
    public Account account;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AccountHolder)) {
            return false;
        }

        final AccountHolder object = (AccountHolder)obj;
        return
            equal(account, object.account);
    }

    @Override
    public int hashCode() {
        // Wrapping the lone field in an Object array gives the same hash scheme as the multi-field
        // classes, and a null account counts as element hash 0, giving 31.
        return Arrays.hashCode(new Object[] {
            account
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObject opens a frame and returns the start position that finishObject needs to
        // close it; the account is written between the two as field 1.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, account, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    /**
     * Android looks up CREATOR to rebuild an AccountHolder from a Parcel, so what it reads must
     * line up with the field number written above.
     */
    public static final Parcelable.Creator<AccountHolder> CREATOR = new ParcelCreator(5);
}
