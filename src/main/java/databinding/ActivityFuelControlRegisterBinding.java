/*
 * Binds the fuel-control register screen: views are found through viewIds, the app bar comes from
 * a nested AppBarActionsBinding, and the step counter text is rebuilt from mStep and mStepCount.
 * Each setter stores its value and calls invalidateAll, which marks the binding dirty under the
 * object's lock and requests a rebind. executeBindings then clears the flag and rewrites the
 * counter. The constructor ends with invalidateAll, so the counter is written once even before any
 * setter runs.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.adapter.LockableViewPager;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_fuel_control_register: the app bar, the step counter (variables step, stepCount), the answers given (pills), the question pager and the submit button. */
public final class ActivityFuelControlRegisterBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.step_text, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.pager, 4);
        viewIds.put(R.id.submit, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final FrameLayout content;
    public final AppBarActionsBinding navigationBar;
    public final TextView stepText;
    public final RecyclerView recyclerView;
    public final LockableViewPager pager;
    public final Button submit;
    public final LoadingView loading;
    /**
     * These public fields can be written directly, but only the setters request a rebind; a direct
     * write shows on screen at the next rebind.
     */
    public int mStep;
    public int mStepCount;
    private boolean dirty = true;

    public ActivityFuelControlRegisterBinding(DataBindingComponent component, View root) {
        // The array has seven slots: 1 to 6 come from viewIds, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private ActivityFuelControlRegisterBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The root view itself is the content, so it is not looked up in viewIds.
        this.content = (FrameLayout) root;
        // The app bar is an included layout, so its view is wrapped in its own binding rather than
        // kept as a plain view.
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.stepText = (TextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.pager = (LockableViewPager) views[4];
        this.submit = (Button) views[5];
        this.loading = (LoadingView) views[6];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityFuelControlRegisterBinding bind(DataBindingComponent component, View root) {
        return new ActivityFuelControlRegisterBinding(component, root);
    }

    public void setStep(int value) {
        mStep = value;
        invalidateAll();
    }

    public void setStepCount(int value) {
        mStepCount = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; step and count go only through setStep and setStepCount.
        return false;
    }

    @Override
    public void invalidateAll() {
        // dirty is read and written under this same lock in hasPendingBindings and
        // executeBindings.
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

    /**
     * Example: with mStep 2 and mStepCount 5 the text is "2/5"; with mStepCount still at its
     * default 0 the text is just "2".
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // Before the questions load only the step is known.
        stepText.setText(mStepCount > 0 ? mStep + "/" + mStepCount : String.valueOf(mStep));
    }
}
