/*
 * Holds the account screen's views and shows or hides fields according to a status string. The
 * constructor maps views into slots by id, builds the app bar and terms bindings from their own
 * views, and marks everything dirty. setStatus and setNewUser store a value and request a rebind.
 * executeBindings then clears the dirty flag and sets each field's visibility from the status.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import app.databinding.TermsBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_account_email: the app bar, the e-mail, document, name and password fields shown by the screen's status, the terms, the submit/secondary/close buttons and the loading overlay. */
public final class ActivityAccountEmailBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is not read
     * here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.scroll_view, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.email_input, 3);
        viewIds.put(R.id.document_input, 4);
        viewIds.put(R.id.name_input, 5);
        viewIds.put(R.id.password_layout, 6);
        viewIds.put(R.id.password_input, 7);
        viewIds.put(R.id.terms_layout, 8);
        viewIds.put(R.id.submit_button, 9);
        viewIds.put(R.id.secondary_button, 10);
        viewIds.put(R.id.close_button, 11);
        viewIds.put(R.id.loading_view, 12);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final FormMaskedInputView emailInput;
    public final FormMaskedInputView documentInput;
    public final FormMaskedInputView nameInput;
    public final LinearLayout passwordLayout;
    public final FormMaskedInputView passwordInput;
    public final LinearLayout termsLayout;
    public final TermsBinding terms;
    public final Button submitButton;
    public final Button secondaryButton;
    public final ImageView closeButton;
    public final LoadingView loadingView;
    public String mStatus;
    public boolean mNewUser;
    private boolean dirty = true;

    public ActivityAccountEmailBinding(DataBindingComponent component, View root) {
        // Thirteen slots cover indices 0 to 12, matching the highest index in viewIds.
        this(component, root, mapBindings(component, root, 13, null, viewIds));
    }

    private ActivityAccountEmailBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar and the terms are built from root.findViewById rather than from the slot
        // array, because viewIds has no entry for them.
        this.toolbarLayout = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_layout));
        this.scrollView = (ScrollView) views[1];
        this.contentLayout = (LinearLayout) views[2];
        this.emailInput = (FormMaskedInputView) views[3];
        this.documentInput = (FormMaskedInputView) views[4];
        this.nameInput = (FormMaskedInputView) views[5];
        this.passwordLayout = (LinearLayout) views[6];
        this.passwordInput = (FormMaskedInputView) views[7];
        this.termsLayout = (LinearLayout) views[8];
        this.terms = new TermsBinding(component, root.findViewById(R.id.terms));
        this.submitButton = (Button) views[9];
        this.secondaryButton = (Button) views[10];
        this.closeButton = (ImageView) views[11];
        this.loadingView = (LoadingView) views[12];
        // setRootTag ties this binding to its root view. invalidateAll then schedules the first
        // bind with a null status, which leaves the e-mail field as the only input shown.
        setRootTag(root);
        invalidateAll();
    }

    public void setStatus(String status) {
        this.mStatus = status;
        invalidateAll();
    }

    public void setNewUser(boolean newUser) {
        this.mNewUser = newUser;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so values reach this binding only through setStatus and
        // setNewUser.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Every access to dirty here holds the lock on this, so invalidateAll, hasPendingBindings
        // and executeBindings all see one consistent value.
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
            // The flag is cleared before the views are set. A status change that arrives during
            // the bind marks it dirty again and gets a bind of its own.
            dirty = false;
        }
        // OPEN asks for the e-mail only; a login asks for the document (or e-mail) and the password;
        // a registration asks for the document, the name, the password and the terms.
        boolean register = "REGISTER".equals(mStatus) || "COMPLETE_REGISTER".equals(mStatus);
        boolean login = "LOGIN_DOCUMENT".equals(mStatus) || "LOGIN_EMAIL".equals(mStatus);
        // The document field shows for the registration statuses and for LOGIN_DOCUMENT, and the
        // e-mail field shows in exactly the other cases, so one of the two is always visible.
        documentInput.setVisibility(register || "LOGIN_DOCUMENT".equals(mStatus) ? View.VISIBLE : View.GONE);
        emailInput.setVisibility(register || "LOGIN_DOCUMENT".equals(mStatus) ? View.GONE : View.VISIBLE);
        nameInput.setVisibility(register ? View.VISIBLE : View.GONE);
        // Traced: LOGIN_EMAIL shows e-mail and password; LOGIN_DOCUMENT shows document and
        // password; REGISTER shows document, name, password and terms.
        passwordLayout.setVisibility(register || login ? View.VISIBLE : View.GONE);
        termsLayout.setVisibility(register ? View.VISIBLE : View.GONE);
    }
}
