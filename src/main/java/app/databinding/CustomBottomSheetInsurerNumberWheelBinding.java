/*
 * Binds the day wheel sheet's four views by id through a slot table; no values are set here, so
 * the wheel's range and the button's action are left to the caller.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_insurer_number_wheel (InsurerNumberSheet): the dim block, the dialog container, the day wheel (1 to 31) and the confirm button.
 */
public final class CustomBottomSheetInsurerNumberWheelBinding extends StaticBinding {
    /**
     * Slot numbers must match the indexes the private constructor casts: block 1, container 2,
     * picker 3, button 4.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.container, 2);
        viewIds.put(R.id.number_picker, 3);
        viewIds.put(R.id.confirm_button, 4);
    }

    public final View block;
    public final View container;
    public final NumberPicker numberPicker;
    public final Button confirmButton;

    public CustomBottomSheetInsurerNumberWheelBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private CustomBottomSheetInsurerNumberWheelBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.container = (View) views[2];
        // The cast fails if the view with the number_picker id is not a NumberPicker.
        this.numberPicker = (NumberPicker) views[3];
        this.confirmButton = (Button) views[4];
        setRootTag(root);
    }
}
