/*
 * Binds the regularize warning sheet's views: the dim block, the dialog, its text and the two
 * buttons. The views are read by slot number from the array that mapViews builds with viewIds. The
 * binding holds no variables, so the screen sets text and listeners on these fields itself.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_regularize_warning (RegularizeWarningSheet): the dim block, the dialog with its text, and the regularize and cancel buttons.
 */
public final class RegularizeWarningBinding extends app.databinding.StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.text, 3);
        viewIds.put(R.id.confirm_button, 4);
        viewIds.put(R.id.cancel_button, 5);
    }

    public final View block;
    public final View dialog;
    public final TextView text;
    public final Button confirmButton;
    public final Button cancelButton;

    public RegularizeWarningBinding(DataBindingComponent component, View root) {
        // The array is indexed by the numbers in viewIds. Slot 0 is not read.
        this(component, root, mapViews(component, root, viewIds));
    }

    private RegularizeWarningBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialog = (View) views[2];
        this.text = (TextView) views[3];
        this.confirmButton = (Button) views[4];
        this.cancelButton = (Button) views[5];
        // Tags the root so the binding can be found from it.
        setRootTag(root);
    }
}
