/*
 * Holds the password step's views and binds no data. Six views come from mapBindings in a
 * seven-slot array with slot 0 unread. The app bar and the terms block are looked up by id, and
 * each is wrapped in a binding of its own. invalidateAll runs once at construction, and every pass
 * only clears the dirty flag, so hasPendingBindings then turns false.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import app.databinding.TermsBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of activity_register_user_password: the app bar, the password and its confirmation, the terms and the back/continue buttons. */
public final class RegisterUserPasswordBinding extends ViewDataBinding {
    /**
     * Neither toolbar_layout nor terms_view is listed, so the constructor finds both by id.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.scroll_view, 1);
        viewIds.put(R.id.password_input, 2);
        viewIds.put(R.id.confirm_password_input, 3);
        viewIds.put(R.id.terms_container, 4);
        viewIds.put(R.id.back_button, 5);
        viewIds.put(R.id.continue_button, 6);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final ScrollView scrollView;
    public final FormMaskedInputView passwordInput;
    public final FormMaskedInputView confirmPasswordInput;
    public final LinearLayout termsContainer;
    public final TermsBinding termsView;
    public final Button backButton;
    public final Button continueButton;
    private boolean dirty = true;

    public RegisterUserPasswordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private RegisterUserPasswordBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // Found by a search under the root, which returns the first view with that id.
        this.toolbarLayout = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_layout));
        this.scrollView = (ScrollView) views[1];
        this.passwordInput = (FormMaskedInputView) views[2];
        this.confirmPasswordInput = (FormMaskedInputView) views[3];
        this.termsContainer = (LinearLayout) views[4];
        // termsContainer at slot 4 is a separate view; terms_view is looked up on its own by id
        // and wrapped in a TermsBinding.
        this.termsView = new TermsBinding(component, root.findViewById(R.id.terms_view));
        this.backButton = (Button) views[5];
        this.continueButton = (Button) views[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the screen has nothing to bind.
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
        // The pass only clears the flag, because no view here depends on data.
        synchronized (this) {
            dirty = false;
        }
    }
}
