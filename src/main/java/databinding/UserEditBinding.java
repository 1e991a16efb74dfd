/*
 * Binds the user edit screen: the included app bar, the name, e-mail and birth date inputs, the
 * save and options buttons, the account cancel sheet and the loading view. The binding holds no
 * variables. setVariable refuses every id and executeBindings only clears the dirty flag, so
 * reading the inputs and showing the sheet are done through these fields by the screen. The flag
 * is read and written under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.bottomsheet.CancelSlideConfirmBottomSheet;
import br.com.jalravo.R;

/** Views of activity_user_edit: the app bar, the name, e-mail and birth date fields, the save and options buttons, the account cancel sheet and the loading overlay. */
public final class UserEditBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the mapBindings array. Slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content_layout, 1);
        viewIds.put(R.id.name_input, 2);
        viewIds.put(R.id.email_input, 3);
        viewIds.put(R.id.birthdate_input, 4);
        viewIds.put(R.id.save_button, 5);
        viewIds.put(R.id.options_button, 6);
        viewIds.put(R.id.cancel_component, 7);
        viewIds.put(R.id.loading_view, 8);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final LinearLayout contentLayout;
    public final FormMaskedInputView nameInput;
    public final FormMaskedInputView emailInput;
    public final FormMaskedInputView birthdateInput;
    public final Button saveButton;
    public final Button optionsButton;
    public final CancelSlideConfirmBottomSheet cancelComponent;
    public final LoadingView loadingView;
    private boolean dirty = true;

    public UserEditBinding(DataBindingComponent component, View root) {
        // 9 is one past 8, the highest slot in viewIds.
        this(component, root, mapBindings(component, root, 9, null, viewIds));
    }

    private UserEditBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar is absent from viewIds, so it is found by its toolbar_layout id and bound as
        // its own included binding.
        this.toolbarLayout = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_layout));
        this.contentLayout = (LinearLayout) views[1];
        this.nameInput = (FormMaskedInputView) views[2];
        this.emailInput = (FormMaskedInputView) views[3];
        this.birthdateInput = (FormMaskedInputView) views[4];
        this.saveButton = (Button) views[5];
        this.optionsButton = (Button) views[6];
        this.cancelComponent = (CancelSlideConfirmBottomSheet) views[7];
        this.loadingView = (LoadingView) views[8];
        setRootTag(root);
        // Requests a pass even though there is nothing to write. The pass only clears the flag.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout declares no variables here.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag: no view is written during the pass.
            dirty = false;
        }
    }
}
