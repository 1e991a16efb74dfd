/*
 * Adds the canceled-tag sheet's two buttons, found by id under the root, to the views its banner
 * sheet base holds.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of bottom_sheet_tag_canceled: the sheet and its buttons. */
public final class TagCanceledBinding extends BannerSheetBinding {
    public final AppCompatButton primaryAction;
    public final AppCompatButton secondaryAction;

    public TagCanceledBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each field is null if the layout has no view with that id.
        this.primaryAction = root.findViewById(R.id.primary_action);
        this.secondaryAction = root.findViewById(R.id.secondary_action);
    }
}
