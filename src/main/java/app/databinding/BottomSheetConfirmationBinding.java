/*
 * Adds the confirmation sheet's action button to the shared banner sheet views. The button is
 * found by id only after the superclass constructor has run setRootTag.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of bottom_sheet_confirmation: the banner sheet and its button. */
public final class BottomSheetConfirmationBinding extends BannerSheetBinding {
    public final AppCompatButton actionButton;

    public BottomSheetConfirmationBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.actionButton = root.findViewById(R.id.action_button);
    }
}
