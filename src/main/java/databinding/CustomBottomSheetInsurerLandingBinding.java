package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_insurer_landing as the insurer landing sheet (sheet.InsurerLandingBottomSheet) uses
 * them: its close button, the dim overlay behind it and the confirm button.
 */
public abstract class CustomBottomSheetInsurerLandingBinding extends StaticBinding {
    public final View closeButton;
    public final View overlayView;
    public final View confirmButton;
    public final View dialogView;

    public CustomBottomSheetInsurerLandingBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.closeButton = root.findViewById(R.id.close_button);
        this.overlayView = root.findViewById(R.id.block);
        this.confirmButton = root.findViewById(R.id.cta);
        this.dialogView = root.findViewById(R.id.dialog);
    }
}
