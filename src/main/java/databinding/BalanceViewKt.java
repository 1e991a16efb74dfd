/*
 * Holds final references to the card validation screen's app bar, content layout and action
 * button, plus the payment method being validated. setPaymentMethod stores the method and triggers
 * a rebind. executeBindings only clears the dirty flag, though, so the method reaches no view
 * through this binding. Callers read it back with getPaymentMethod.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_validate_payment: the app bar and the button that starts the card validation; paymentMethod is the card to validate. */
public final class BalanceViewKt extends ViewDataBinding {
    /**
     * Index per view id, from 1 to 3, matching the casts in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.action_button, 3);
    }

    public final CustomAppBarHelp toolbar;
    public final LinearLayout contentLayout;
    public final Button actionButton;
    /**
     * Set through setPaymentMethod and returned as is by getPaymentMethod.
     */
    public PaymentMethod mPaymentMethod;
    private boolean dirty = true;

    public BalanceViewKt(DataBindingComponent component, View root) {
        // 4 slots cover indices 1 to 3.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private BalanceViewKt(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbar = (CustomAppBarHelp) views[1];
        this.contentLayout = (LinearLayout) views[2];
        this.actionButton = (Button) views[3];
        setRootTag(root);
        // Marks the binding dirty after every field is set, so a first pass is scheduled.
        invalidateAll();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.mPaymentMethod = paymentMethod;
        // Marks the binding dirty and schedules a pass, but the pass writes no view.
        invalidateAll();
    }

    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The payment method can only be set through setPaymentMethod, since setVariable refuses
        // every id.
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
            // Only resets the flag, which hasPendingBindings reports.
            dirty = false;
        }
    }
}
