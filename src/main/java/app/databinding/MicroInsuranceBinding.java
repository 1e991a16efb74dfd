/*
 * Maps the micro insurance screen's views by id and groups the terms views into a nested
 * PaymentOptions binding built from slots 7 to 9. The two state values come in through their own
 * setters instead of setVariable. setMicroInsurance and setOptedIn store the value, mark the
 * binding dirty and queue a rebind. executeBindings then sets the acceptance box's checked state
 * from optedIn. The microInsurance value is only stored and returned; no view in this binding
 * reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.MicroInsurance;
import br.com.jalravo.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of activity_micro_insurance, under the names the screen binds its click modes to
 * (MicroInsuranceClickHandler): the bar's row (back) and its help, the product name, its coverage
 * list (or the no-coverage text), the terms block (googlePayOption: the box that accepts them,
 * checked while optedIn; otherOption: the link that opens them) and the submit button; variables
 * microInsurance and optedIn.
 */
public final class MicroInsuranceBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.product_name, 2);
        viewIds.put(R.id.coverage_list, 3);
        viewIds.put(R.id.no_coverage_text, 4);
        viewIds.put(R.id.address_row, 5);
        viewIds.put(R.id.change_address, 6);
        viewIds.put(R.id.payment_options, 7);
        viewIds.put(R.id.google_pay_option, 8);
        viewIds.put(R.id.other_option, 9);
        viewIds.put(R.id.submit, 10);
    }

    /** The terms block: the acceptance box (a binding of its own) and the terms link. */
    public static final class PaymentOptions extends StaticBinding {
        public final StaticBinding googlePayOption;
        public final TextView otherOption;

        PaymentOptions(DataBindingComponent component, View root, View googlePayRow, TextView otherOption) {
            super(component, root);
            // The acceptance row gets its own anonymous binding over that row, so executeBindings
            // can reach it as a root view. The row must be a CompoundButton for the cast there to
            // succeed.
            this.googlePayOption = new StaticBinding(component, googlePayRow) {
            };
            this.otherOption = otherOption;
        }
    }

    public final AppBarLayout appBar;
    public final TextView productName;
    public final RecyclerView coverageList;
    public final TextView noCoverageText;
    public final LinearLayout addressRow;
    public final TextView changeAddress;
    public final PaymentOptions paymentOptions;
    public final Button submit;
    private MicroInsurance mMicroInsurance;
    private boolean mOptedIn;
    private boolean dirty = true;

    public MicroInsuranceBinding(DataBindingComponent component, View root) {
        // The array has 11 slots: viewIds fills slots 1 to 10, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 11, null, viewIds));
    }

    private MicroInsuranceBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.appBar = (AppBarLayout) views[1];
        this.productName = (TextView) views[2];
        this.coverageList = (RecyclerView) views[3];
        this.noCoverageText = (TextView) views[4];
        this.addressRow = (LinearLayout) views[5];
        this.changeAddress = (TextView) views[6];
        // Slots 7, 8 and 9 are not kept as fields of their own; they are reachable only through
        // paymentOptions.
        this.paymentOptions = new PaymentOptions(component, (View) views[7], (View) views[8], (TextView) views[9]);
        this.submit = (Button) views[10];
        setRootTag(root);
        // Starts dirty, so the first pass sets the box from optedIn's default of false.
        invalidateAll();
    }

    public MicroInsurance getMicroInsurance() {
        return mMicroInsurance;
    }

    public void setMicroInsurance(MicroInsurance microInsurance) {
        this.mMicroInsurance = microInsurance;
        invalidateAll();
    }

    public boolean getOptedIn() {
        return mOptedIn;
    }

    public void setOptedIn(boolean optedIn) {
        this.mOptedIn = optedIn;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Both values come in through their setters, so every variable id is rejected here.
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
            // Returns early when nothing has changed since the last pass, so repeated
            // executePendingBindings calls skip the view work.
            if (!dirty) return;
            dirty = false;
        }
        CompoundButton terms = (CompoundButton) paymentOptions.googlePayOption.getRoot();
        // Example: setOptedIn(true) followed by a frame checks the box. Setting the same value
        // again still queues a pass, which applies it again.
        terms.setChecked(mOptedIn);
        // Ends the box's state animation, so the new checked state shows at once.
        terms.jumpDrawablesToCurrentState();
    }
}
