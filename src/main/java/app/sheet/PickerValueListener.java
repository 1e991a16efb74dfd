/*
 * Keeps InsurerNumberSheet.selected in step with the number picker. The new value i2 is stored on
 * every change and the old value i is ignored.
 */
package app.sheet;

import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final InsurerNumberSheet owner;

    public PickerValueListener(InsurerNumberSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        this.owner.selected = i2;
    }
}
