/*
 * Binds the parking update dialog, whose only referenced view is its confirm button; the notice
 * text is not reached from this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_parking_update: the update notice and its confirm button. */
public final class DialogParkingUpdateBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // A single entry, slot 1, which the constructor reads back.
        viewIds.put(R.id.confirm_button, 1);
    }

    public final View confirmButton;

    public DialogParkingUpdateBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogParkingUpdateBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.confirmButton = (View) views[1];
        setRootTag(root);
    }
}
