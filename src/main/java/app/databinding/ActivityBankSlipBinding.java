/*
 * Gives typed access to the bank slip screen's views and redraws the total and the redeem code
 * from two variables. The constructor gets fourteen id-tagged views through mapBindings and casts
 * each slot into a field. The header slot is bound as a nested app bar. Each setter stores its
 * value and invalidates; executeBindings later clears the dirty flag and writes the two texts and
 * the code's visibility. The address views are only held here; nothing in this class fills them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.Redeem;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_bank_slip (BankSlipActivity): the app bar, the order's total and redeem code,
 * the billing address (its fields, or the add-address button when there is none), the generate
 * button and the loading overlay. productOrder fills the total, redeem the code (hidden when null).
 */
public final class ActivityBankSlipBinding extends ViewDataBinding {
    /**
     * Slots 1 to 14 must match the indexes the constructor casts. The array is sized 15 so slot 14
     * fits.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.total_text, 3);
        viewIds.put(R.id.redeem_text, 4);
        viewIds.put(R.id.add_address_button, 5);
        viewIds.put(R.id.address_layout, 6);
        viewIds.put(R.id.zip_code_text, 7);
        viewIds.put(R.id.street_text, 8);
        viewIds.put(R.id.number_text, 9);
        viewIds.put(R.id.complement_text, 10);
        viewIds.put(R.id.district_text, 11);
        viewIds.put(R.id.city_state_text, 12);
        viewIds.put(R.id.generate_button, 13);
        viewIds.put(R.id.loading_view, 14);
    }

    public final AppBarActionsBinding header;
    public final View contentLayout;
    public final TextView totalText;
    public final TextView redeemText;
    public final Button addAddressButton;
    public final View addressLayout;
    public final TextView zipCodeText;
    public final TextView streetText;
    public final TextView numberText;
    public final TextView complementText;
    public final TextView districtText;
    public final TextView cityStateText;
    public final Button generateButton;
    public final LoadingView loadingView;
    public ProductOrder mProductOrder;
    public Redeem mRedeem;
    private boolean dirty = true;

    public ActivityBankSlipBinding(DataBindingComponent component, View root) {
        // The null means no included layouts are passed. Any id missing from root leaves its slot,
        // and so its field, null.
        this(component, root, mapBindings(component, root, 15, null, viewIds));
    }

    private ActivityBankSlipBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // header is an included app bar, so its view is bound again as AppBarActionsBinding.
        this.header = AppBarActionsBinding.bind(component, (View) views[1]);
        this.contentLayout = (View) views[2];
        this.totalText = (TextView) views[3];
        this.redeemText = (TextView) views[4];
        this.addAddressButton = (Button) views[5];
        this.addressLayout = (View) views[6];
        this.zipCodeText = (TextView) views[7];
        this.streetText = (TextView) views[8];
        this.numberText = (TextView) views[9];
        this.complementText = (TextView) views[10];
        this.districtText = (TextView) views[11];
        this.cityStateText = (TextView) views[12];
        this.generateButton = (Button) views[13];
        this.loadingView = (LoadingView) views[14];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Same result as the public constructor.
     */
    public static ActivityBankSlipBinding bind(DataBindingComponent component, View root) {
        return new ActivityBankSlipBinding(component, root);
    }

    public void setProductOrder(ProductOrder productOrder) {
        this.mProductOrder = productOrder;
        invalidateAll();
    }

    public void setRedeem(Redeem redeem) {
        this.mRedeem = redeem;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set only through setProductOrder and setRedeem; the generic variable path
        // handles none.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // The library schedules executeBindings for later rather than binding inside this call.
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
            // With nothing invalidated, the pass returns before touching any view.
            if (!dirty) return;
            dirty = false;
        }
        // Local copies, so both reads in this pass see the same objects even if a setter runs
        // meanwhile.
        ProductOrder productOrder = mProductOrder;
        Redeem redeem = mRedeem;
        // Needs both an order and its total; if either is null the text is cleared instead of
        // formatted.
        totalText.setText(productOrder != null && productOrder.total != null ? DateUtils.formatCurrency(productOrder.total, false) : null);
        redeemText.setText(redeem != null ? redeem.getCode() : null);
        // Text and visibility use different checks. A redeem whose code is null gets null text and
        // is hidden; any non-null code, empty included, is shown.
        redeemText.setVisibility(redeem != null && redeem.getCode() != null ? View.VISIBLE : View.GONE);
    }
}
