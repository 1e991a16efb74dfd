/*
 * Adds the sheet's action button to the banner sheet views held by the parent binding, looked up
 * by id under the root.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import app.databinding.BannerSheetBinding;
import br.com.jalravo.R;

/** Views of bottom_sheet_buy_blocked: the banner sheet and its button. */
public final class BuyBlockedBinding extends BannerSheetBinding {
    public final AppCompatButton actionButton;

    public BuyBlockedBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById gives null if the layout has no action_button, and the field then stays
        // null.
        this.actionButton = root.findViewById(R.id.action_button);
    }
}
