package maps;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.widgets.SlideSavedState;

/**
 * The Parcelable.Creator that saved states name by kind: kind 13 rebuilds a SlideSavedState (the
 * masked input view's text, selection and focus).
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel in) {
        if (kind == 13) {
            return (T) new SlideSavedState(in);
        }
        throw new IllegalArgumentException("No parcel kind " + kind);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        if (kind == 13) {
            return (T[]) new SlideSavedState[size];
        }
        throw new IllegalArgumentException("No parcel kind " + kind);
    }
}
