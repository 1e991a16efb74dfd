/*
 * Holds the code validation screen's views without binding any data. Five views come from
 * mapBindings in a six-slot array with slot 0 unread, while the app bar is looked up by id and
 * wrapped in a binding of its own. The dirty flag and rebind request only follow the library's
 * cycle: each pass just clears the flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.OTPCodeView;
import br.com.jalravo.R;

/** Views of activity_otp_validate_code: the app bar, the number the code went to, the code digits, the resend countdown and button, and the loading overlay. */
public final class OtpValidateCodeBinding extends ViewDataBinding {
    /**
     * toolbar_layout is not listed here; the constructor finds it by id instead.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.phone_text, 1);
        viewIds.put(R.id.code_view, 2);
        viewIds.put(R.id.countdown_text, 3);
        viewIds.put(R.id.resend_button, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final TextView phoneText;
    public final OTPCodeView codeView;
    public final TextView countdownText;
    public final Button resendButton;
    public final LoadingView loadingView;
    private boolean dirty = true;

    public OtpValidateCodeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private OtpValidateCodeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // Looked up under the root rather than taken from the array, because its id is not in
        // viewIds.
        this.toolbarLayout = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_layout));
        this.phoneText = (TextView) views[1];
        this.codeView = (OTPCodeView) views[2];
        this.countdownText = (TextView) views[3];
        this.resendButton = (Button) views[4];
        this.loadingView = (LoadingView) views[5];
        setRootTag(root);
        // Marks the binding dirty so the library runs one pass; that pass changes no view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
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
            dirty = false;
        }
    }
}
