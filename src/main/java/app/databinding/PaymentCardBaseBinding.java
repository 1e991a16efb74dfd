/*
 * Binds the payment value validation screen's views and keeps the PaymentMethod being validated.
 * mapBindings fills a 7-slot array keyed by viewIds (slots 1 to 6), which the private constructor
 * casts into fields. setPaymentMethod stores the method and marks the binding dirty.
 * executeBindings only clears that flag, so callers read the stored method back through
 * getPaymentMethod.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.MoneyView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_validate_payment_value: the app bar, the charged-amount text and field, the confirm button and the loading overlay; paymentMethod is the card being validated. */
public final class PaymentCardBaseBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.description_text, 3);
        viewIds.put(R.id.money_view, 4);
        viewIds.put(R.id.confirm_button, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final CustomAppBarHelp toolbar;
    public final LinearLayout contentLayout;
    public final TextView descriptionText;
    public final MoneyView moneyView;
    public final Button confirmButton;
    public final LoadingView loadingView;
    public PaymentMethod mPaymentMethod;
    private boolean dirty = true;

    public PaymentCardBaseBinding(DataBindingComponent component, View root) {
        // 7 is the size of the returned array and must stay above the highest slot in viewIds,
        // which is 6.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private PaymentCardBaseBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbar = (CustomAppBarHelp) views[1];
        this.contentLayout = (LinearLayout) views[2];
        this.descriptionText = (TextView) views[3];
        this.moneyView = (MoneyView) views[4];
        this.confirmButton = (Button) views[5];
        this.loadingView = (LoadingView) views[6];
        setRootTag(root);
        // Starts dirty, so a first rebind is requested even before any setter is called.
        invalidateAll();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.mPaymentMethod = paymentMethod;
        // The value is stored first and the binding invalidated after, so the rebind sees the new
        // value.
        invalidateAll();
    }

    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The method is set through setPaymentMethod only; the generic setVariable accepts no id.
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
        // The lock orders this clear against invalidateAll's set across threads, so
        // hasPendingBindings reads the latest value.
        synchronized (this) {
            dirty = false;
        }
    }
}
