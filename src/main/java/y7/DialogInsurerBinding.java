/*
 * Binds the three buttons of the insurer dialog from the array that mapViews returns for viewIds.
 * The private constructor reads slots 1 to 3 and tags the root.
 */
package y7;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_insurer: the policy question and its close, confirm and cancel buttons. */
public final class DialogInsurerBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.close_button, 1);
        viewIds.put(R.id.confirm_button, 2);
        viewIds.put(R.id.cancel_button, 3);
    }

    public final View closeButton;
    public final View confirmButton;
    public final View cancelButton;

    public DialogInsurerBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogInsurerBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // The buttons are held as plain Views, so any view class at these ids fits. This class
        // sets no listeners on them.
        this.closeButton = (View) views[1];
        this.confirmButton = (View) views[2];
        this.cancelButton = (View) views[3];
        setRootTag(root);
    }
}
