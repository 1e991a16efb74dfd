/*
 * Resolves the receipt confirmation sheet's three views once, when the binding is built, and
 * exposes them as fields, with no variables or rebinding. The public constructor maps the views
 * through viewIds, and the private constructor casts slots 1 to 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_receipt_confirmation (ReceiptConfirmationSheet): the dim block (content), the dialog and its submit button.
 */
public final class ReceiptConfirmationBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.m_dialog, 2);
        viewIds.put(R.id.submit, 3);
    }

    public final View content;
    public final View mDialog;
    public final Button submit;

    public ReceiptConfirmationBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ReceiptConfirmationBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.content = (View) views[1];
        this.mDialog = (View) views[2];
        // The view at R.id.submit must be a Button, or this cast throws ClassCastException.
        this.submit = (Button) views[3];
        setRootTag(root);
    }
}
