/*
 * Binds the security code screen's four views and has no variables. mapBindings fills a 5-slot
 * array keyed by viewIds (slots 1 to 4), which the private constructor casts. The dirty flag,
 * locked on the binding, is set by invalidateAll and cleared by executeBindings, which writes no
 * view. getSubmit returns the same confirm button under a second name.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;
import com.google.android.material.textfield.TextInputEditText;

/** Views of activity_validate_payment_security_code: the app bar, the security code field and the confirm button. */
public final class PaymentSecurityBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.security_code_edit_text, 3);
        viewIds.put(R.id.confirm_button, 4);
    }

    public final CustomAppBarHelp navigationBar;
    public final LinearLayout contentLayout;
    public final TextInputEditText securityCodeEditText;
    public final Button confirmButton;
    private boolean dirty = true;

    public PaymentSecurityBinding(DataBindingComponent component, View root) {
        // 5 is the array size and must stay above the highest slot in viewIds, which is 4.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private PaymentSecurityBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.navigationBar = (CustomAppBarHelp) views[1];
        this.contentLayout = (LinearLayout) views[2];
        this.securityCodeEditText = (TextInputEditText) views[3];
        this.confirmButton = (Button) views[4];
        setRootTag(root);
        // Starts dirty, so a first rebind is requested.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused and a generic setVariable call returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // requestRebind is called outside the lock, so the lock is held only for the flag write.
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
            dirty = false;
        }
    }

    /** The confirm button under the name the keyboard listener moves it by (CallbackDispatcher2's insets case). */
    public Button getSubmit() {
        // Returns the same object as confirmButton, so moving one moves the other.
        return confirmButton;
    }
}
