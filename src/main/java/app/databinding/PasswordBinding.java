/*
 * Hands the password sheet's five views to its owner as typed fields. mapViews places each view at
 * the slot viewIds gives it (1 to 5), and the private constructor casts those slots. The binding
 * holds no variables and does no later binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_password (PasswordSheet): the dim block, the dialog, the password field and the confirm button (in its holder, which the keyboard insets lift).
 */
public final class PasswordBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.input_password, 3);
        viewIds.put(R.id.confirm_button, 4);
        viewIds.put(R.id.confirm_holder, 5);
    }

    public final View block;
    public final View dialog;
    public final FormMaskedInputView inputPassword;
    public final Button confirmButton;
    public final View confirmHolder;

    public PasswordBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * A static entry point with the same bind(component, view) shape as AppBarActionsBinding.bind.
     * It builds a new instance on each call, so calling it twice on one root makes two bindings.
     */
    public static PasswordBinding bind(DataBindingComponent component, View root) {
        return new PasswordBinding(component, root);
    }

    private PasswordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialog = (View) views[2];
        this.inputPassword = (FormMaskedInputView) views[3];
        this.confirmButton = (Button) views[4];
        this.confirmHolder = (View) views[5];
        setRootTag(root);
    }
}
