/*
 * Binds the insurance quote's vehicle year step. It holds final references to the app bar, model
 * text, list and loading view, plus one String variable for the chosen model. setBrandModel marks
 * the binding dirty and schedules a rebind. executeBindings then copies the string into
 * brandModelText, and skips the work when nothing is pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_insurer_quote_vehicle_year (the insurance quote's vehicle year step): the app
 * bar, the chosen model (brandModel), the years and the loading overlay.
 */
public final class BookingUserScreens extends ViewDataBinding {
    /**
     * Index per view id, from 1 to 4, read back by the private constructor's casts.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_layout, 1);
        viewIds.put(R.id.brand_model_text, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.loading_view, 4);
    }

    public final CustomAppBarHelp toolbarLayout;
    public final TextView brandModelText;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;
    /**
     * Shown as is in brandModelText; null clears the text.
     */
    public String mBrandModel;
    private boolean dirty = true;

    public BookingUserScreens(DataBindingComponent component, View root) {
        // 5 slots cover indices 1 to 4.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private BookingUserScreens(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarLayout = (CustomAppBarHelp) views[1];
        this.brandModelText = (TextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.loadingView = (LoadingView) views[4];
        setRootTag(root);
        // Marks the binding dirty after all fields exist, so the first pass writes the text, null
        // if none has been set.
        invalidateAll();
    }

    public void setBrandModel(String brandModel) {
        this.mBrandModel = brandModel;
        // Stores the string and schedules a pass that writes it to the view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The model can only be set through setBrandModel, since setVariable refuses every id.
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
            // Returns early when no invalidation is pending, so an extra executeBindings call
            // leaves the text alone. The check and the reset share one lock, so two calls cannot
            // both get past it for the same invalidation.
            if (!dirty) return;
            dirty = false;
        }
        // mBrandModel is read after the flag is reset. A setter that runs now marks the binding
        // dirty again, so its value is written on the next pass.
        brandModelText.setText(mBrandModel);
    }
}
