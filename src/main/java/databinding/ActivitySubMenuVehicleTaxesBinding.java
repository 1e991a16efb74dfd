/*
 * Binds the vehicle-taxes screen's views to five variables and redraws them whenever one changes.
 * Each setter, called directly or through setVariable, stores its value and calls invalidateAll,
 * which marks the binding dirty and asks for a rebind. executeBindings then clears the flag and
 * pushes every value at once to the views and to the nested vehicle-section binding. A single
 * dirty flag covers all five variables, so any change redraws every bound view. The app bar and
 * vehicle section are includes and get their own bindings from their include roots.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;
import com.squareup.picasso.Picasso;

/** Views of activity_sub_menu_vehicle_taxes: the app bar, the header (variables headerType, headerText, headerImage: TEXT shows only the text, other layouts the image), the two header cards, the vehicle section (variable vehicle), the disclaimer (variable disclaimer, hidden when empty), the debts list under pull-to-refresh, the footer button, the vehicle sheet and the loading view. */
public final class ActivitySubMenuVehicleTaxesBinding extends ViewDataBinding {
    /**
     * Each key is a layout view id and each value is its slot in the 14-element array; slots run 1
     * to 13 and slot 0 is not read here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.refresh_layout, 3);
        viewIds.put(R.id.header_text, 4);
        viewIds.put(R.id.header_image, 5);
        viewIds.put(R.id.first_card, 6);
        viewIds.put(R.id.second_card, 7);
        viewIds.put(R.id.vehicle_section, 8);
        viewIds.put(R.id.disclaimer_text, 9);
        viewIds.put(R.id.recycler, 10);
        viewIds.put(R.id.footer_button, 11);
        viewIds.put(R.id.vehicle_sheet, 12);
        viewIds.put(R.id.loading_view, 13);
    }

    public final AppBarActionsBinding toolbar;
    public final LinearLayout content;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView headerTextView;
    public final ImageView headerImageView;
    public final View firstCard;
    public final View secondCard;
    public final VehicleSectionBinding vehicleSection;
    public final TextView disclaimerText;
    public final RecyclerView recycler;
    public final Button footerButton;
    public final SelectVehicleBottomSheet vehicleSheet;
    public final LoadingView loadingView;
    public Vehicle mVehicle;
    public String mDisclaimer;
    public String mHeaderText;
    public String mHeaderType;
    public String mHeaderImage;
    /**
     * Read and written only under this object's lock. Starting true makes hasPendingBindings
     * report work before the first pass.
     */
    private boolean dirty = true;

    public ActivitySubMenuVehicleTaxesBinding(DataBindingComponent component, View root) {
        // mapBindings returns an array of 14 slots and places each view whose id is a key of
        // viewIds at the slot that key maps to. The null argument describes no includes, so the
        // two includes are bound by hand in the private constructor.
        this(component, root, mapBindings(component, root, 14, null, viewIds));
    }

    private ActivitySubMenuVehicleTaxesBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 is the count of observable local fields; none are watched, which is why
        // onFieldChange always returns false.
        super((Object) component, root, 0);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.content = (LinearLayout) views[2];
        this.refreshLayout = (SwipeRefreshLayout) views[3];
        this.headerTextView = (TextView) views[4];
        this.headerImageView = (ImageView) views[5];
        this.firstCard = (View) views[6];
        this.secondCard = (View) views[7];
        this.vehicleSection = VehicleSectionBinding.bind(component, (View) views[8]);
        this.disclaimerText = (TextView) views[9];
        this.recycler = (RecyclerView) views[10];
        this.footerButton = (Button) views[11];
        this.vehicleSheet = (SelectVehicleBottomSheet) views[12];
        this.loadingView = (LoadingView) views[13];
        setRootTag(root);
        // Schedules the first pass so the views start as the null variables leave them:
        // disclaimer, header text and header image all hidden.
        invalidateAll();
    }

    /** The binding of an included activity_sub_menu_vehicle_taxes layout: its views found under the include's root. */
    public static ActivitySubMenuVehicleTaxesBinding bind(DataBindingComponent component, View root) {
        return new ActivitySubMenuVehicleTaxesBinding(component, root);
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        invalidateAll();
    }

    public String getDisclaimer() {
        return mDisclaimer;
    }

    public void setDisclaimer(String value) {
        mDisclaimer = value;
        invalidateAll();
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(String value) {
        mHeaderText = value;
        invalidateAll();
    }

    public String getHeaderType() {
        return mHeaderType;
    }

    public void setHeaderType(String value) {
        mHeaderType = value;
        invalidateAll();
    }

    public String getHeaderImage() {
        return mHeaderImage;
    }

    public void setHeaderImage(String value) {
        mHeaderImage = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known variable id goes to its setter, and that setter's cast throws
        // ClassCastException if the value has another type. An unknown id returns false, telling
        // the caller this layout has no such variable.
        if (variableId == 252) {
            setVehicle((Vehicle) variable);
            return true;
        } else if (variableId == 74) {
            setDisclaimer((String) variable);
            return true;
        } else if (variableId == 108) {
            setHeaderText((String) variable);
            return true;
        } else if (variableId == 109) {
            setHeaderType((String) variable);
            return true;
        } else if (variableId == 107) {
            setHeaderImage((String) variable);
            return true;
        }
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
        // Cleared before the views are written, so a setter called during this pass marks the
        // binding dirty again and earns another pass instead of being lost.
        synchronized (this) {
            dirty = false;
        }
        // The nested binding is flushed at once, so the vehicle section matches this pass instead
        // of waiting for its own scheduled rebind.
        vehicleSection.setVehicle(mVehicle);
        vehicleSection.executePendingBindings();
        disclaimerText.setText(mDisclaimer);
        // Both null and an empty string hide the disclaimer. The header text below hides only on
        // null, so an empty header text stays visible as a blank line.
        disclaimerText.setVisibility(mDisclaimer == null || mDisclaimer.isEmpty() ? View.GONE : View.VISIBLE);
        headerTextView.setText(mHeaderText);
        headerTextView.setVisibility(mHeaderText == null ? View.GONE : View.VISIBLE);
        // The image shows only for a non-null type other than TEXT. For example, type TEXT with an
        // image URL set still hides the view, though the next line loads the image into it.
        headerImageView.setVisibility(mHeaderType == null || "TEXT".equals(mHeaderType) ? View.GONE : View.VISIBLE);
        // Picasso loads asynchronously into the view. With a null URL no request is made, and the
        // view keeps whatever image it last held.
        if (mHeaderImage != null) Picasso.get().load(mHeaderImage).into(headerImageView);
    }
}
