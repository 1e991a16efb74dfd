/*
 * Collects the balance value screen's three id-tagged views into typed fields. viewIds gives each
 * id a slot, mapViews fills the array, and the private constructor casts slots 1 to 3. The class
 * declares no variables, so the screen drives these views directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;

import br.com.jalravo.R;

/** Views of activity_balance_value: the value field and the back and continue buttons. */
public final class ActivityBalanceValueBinding extends StaticBinding {
    /**
     * Slots begin at 1; changing a number here means changing the matching cast in the
     * constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.value_input, 2);
        viewIds.put(R.id.continue_button, 3);
    }

    public final View backButton;
    public final TextInputEditText valueInput;
    public final View continueButton;

    public ActivityBalanceValueBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityBalanceValueBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.backButton = (View) views[1];
        // The cast requires value_input to be a TextInputEditText in the layout; any other widget
        // makes construction throw ClassCastException.
        this.valueInput = (TextInputEditText) views[2];
        this.continueButton = (View) views[3];
        setRootTag(root);
    }
}
