/*
 * Binds the redeem-code screen: ten views are found through viewIds, and an error message drives
 * the error text. setErrorMessage stores the message and calls invalidateAll, which marks the
 * binding dirty under the lock and requests a rebind. executeBindings then clears the flag, writes
 * the message and shows or hides the error view. The constructor ends with invalidateAll, and the
 * message starts null, so the error view starts hidden.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

/** Views of activity_redeem_code: the app bar, the code field and its error, the submit, buy and history buttons, and the loading overlay. */
public final class ActivityRedeemCodeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.app_bar, 2);
        viewIds.put(R.id.code_input, 3);
        viewIds.put(R.id.error_text, 4);
        viewIds.put(R.id.submit_button, 5);
        viewIds.put(R.id.buy_button, 6);
        viewIds.put(R.id.history_button, 7);
        viewIds.put(R.id.loading, 8);
        viewIds.put(R.id.button_container, 9);
        viewIds.put(R.id.keyboard_toolbar, 10);
    }

    public final LinearLayout content;
    public final AppBarLayout appBar;
    public final TextInputEditText codeInput;
    public final TextView errorText;
    public final Button submitButton;
    public final Button buyButton;
    public final Button historyButton;
    public final LoadingView loading;
    public final LinearLayout buttonContainer;
    public final View keyboardToolbar;
    /**
     * A direct write to this public field skips invalidateAll, so the error view keeps its old
     * state until the next rebind.
     */
    public String mErrorMessage;
    private boolean dirty = true;

    public ActivityRedeemCodeBinding(DataBindingComponent component, View root) {
        // The array has eleven slots: 1 to 10 come from viewIds, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 11, null, viewIds));
    }

    private ActivityRedeemCodeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.content = (LinearLayout) views[1];
        this.appBar = (AppBarLayout) views[2];
        this.codeInput = (TextInputEditText) views[3];
        this.errorText = (TextView) views[4];
        this.submitButton = (Button) views[5];
        this.buyButton = (Button) views[6];
        this.historyButton = (Button) views[7];
        this.loading = (LoadingView) views[8];
        this.buttonContainer = (LinearLayout) views[9];
        this.keyboardToolbar = (View) views[10];
        setRootTag(root);
        invalidateAll();
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
        invalidateAll();
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the message reaches the binding only through
        // setErrorMessage.
        return false;
    }

    @Override
    public void invalidateAll() {
        // dirty shares this lock with hasPendingBindings and executeBindings.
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
        // Text and visibility are set on every pass.
        errorText.setText(mErrorMessage);
        // An empty string counts as a message, so the view shows with no text; only null hides it.
        errorText.setVisibility(mErrorMessage != null ? View.VISIBLE : View.GONE);
    }
}
