/*
 * Adds the activation warning sheet's single button to the banner sheet views. It is looked up by
 * id after the superclass constructor has found the shared views and tagged the root.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of bottom_sheet_activation_warning: the sheet and its button. */
public final class BottomSheetActivationWarningBinding extends BannerSheetBinding {
    public final AppCompatButton button;

    public BottomSheetActivationWarningBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.button = root.findViewById(R.id.button);
    }
}
