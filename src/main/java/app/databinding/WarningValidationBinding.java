/*
 * Holds the two views of the validation warning sheet and binds no variables. StaticBinding's
 * mapViews looks the views up through the viewIds table, and the private constructor casts them by
 * index.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_warning_validation (WarningValidationSheet): the dialog and its submit button.
 */
public final class WarningValidationBinding extends StaticBinding {
    /**
     * The indexes start at 1 and match the ones the private constructor reads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.dialog_container, 1);
        viewIds.put(R.id.submit, 2);
    }

    public final View dialogContainer;
    public final Button submit;

    public WarningValidationBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private WarningValidationBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.dialogContainer = (View) views[1];
        this.submit = (Button) views[2];
        setRootTag(root);
    }
}
