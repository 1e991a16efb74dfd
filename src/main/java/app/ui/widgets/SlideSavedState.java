/*
 * View saved state that stores text, two integer positions and a focus flag alongside the
 * superclass state in a Parcel.
 */
package app.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import maps.ParcelCreator;

public final class SlideSavedState extends View.BaseSavedState {
    public static final Creator<SlideSavedState> CREATOR = new ParcelCreator(13);
    public final boolean focused;
    public final int start;
    public final int end;
    public final CharSequence text;

    public SlideSavedState(Parcelable superState, Editable txt, int start, int end, boolean focused) {
        super(superState);
        this.text = txt;
        this.start = start;
        this.end = end;
        this.focused = focused;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Fields are written in the order text, start, end, focused, and the Parcel constructor
        // reads them back in that exact order; changing one side without the other corrupts
        // restored state.
        TextUtils.writeToParcel(this.text, out, flags);
        out.writeInt(this.start);
        out.writeInt(this.end);
        // The flag travels as the int 1 or 0, and reading treats only 1 as true.
        out.writeInt(this.focused ? 1 : 0);
    }

    public SlideSavedState(Parcel in) {
        super(in);
        this.text = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.start = in.readInt();
        this.end = in.readInt();
        this.focused = in.readInt() == 1;
    }
}
