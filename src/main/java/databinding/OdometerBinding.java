/*
 * Extends the banner sheet's binding with one more view, the sheet's action button.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import app.databinding.BannerSheetBinding;
import br.com.jalravo.R;

/** Views of bottom_sheet_odometer: the banner sheet and its button. */
public final class OdometerBinding extends BannerSheetBinding {
    public final AppCompatButton actionButton;

    public OdometerBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The button is looked up by id after the parent constructor has run on the same root;
        // findViewById gives null if the layout has no view with that id.
        this.actionButton = root.findViewById(R.id.action_button);
    }
}
