/*
 * Binds one maintenance review directly onto ViewDataBinding, with no shared base. setItem, or
 * setVariable with id 135, stores the MaintenanceItem and marks the binding dirty. The next rebind
 * formats the date, the odometer and the joined part names into three text views. The dirty flag,
 * guarded by the instance lock, is what hasPendingBindings reports.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.CarPartReview;
import br.com.dormerix.zonaazul.model.MaintenanceItem;
import br.com.jalravo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One review of the maintenance timeline (item_maintenance_group): its date, odometer and the
 * names of the parts reviewed. The adapter binds the review under variable 135.
 */
public final class ItemMaintenanceGroupBinding extends ViewDataBinding {
    /**
     * Maps each text view's id to its slot in the array that mapBindings fills; slot 0 is left
     * free, so the array holds four entries.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.date_text, 1);
        viewIds.put(R.id.odometer_text, 2);
        viewIds.put(R.id.parts_text, 3);
    }

    public final TextView dateText;
    public final TextView odometerText;
    public final TextView partsText;
    public MaintenanceItem mItem;
    private boolean dirty = true;

    public ItemMaintenanceGroupBinding(DataBindingComponent component, View root) {
        // mapBindings runs before the private constructor, so the views it finds can go into final
        // fields.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private ItemMaintenanceGroupBinding(DataBindingComponent component, View root, Object[] views) {
        // There are zero observed fields, so onFieldChange never has anything to react to.
        super((Object) component, root, 0);
        this.dateText = (TextView) views[1];
        this.odometerText = (TextView) views[2];
        this.partsText = (TextView) views[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(MaintenanceItem item) {
        this.mItem = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false, and the current item stays unchanged.
        if (variableId == 135) {
            setItem((MaintenanceItem) variable);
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
        synchronized (this) {
            // The flag is cleared before mItem is read, so an item set during this pass marks the
            // binding dirty again and gets its own rebind.
            dirty = false;
        }
        MaintenanceItem item = mItem;
        String date = item == null || item.getDate() == null ? null
                : new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(item.getDate());
        dateText.setText(date);
        // An odometer of 45000 shows as "45000 km".
        odometerText.setText(item == null || item.getOdometer() == null ? null : item.getOdometer() + " km");
        List<String> names = new ArrayList<>();
        if (item != null && item.getItems() != null) {
            for (CarPartReview part : item.getItems()) {
                // Null parts and parts without a name are skipped: "Oil", null, "Filter" gives
                // "Oil, Filter", and no parts leave the text empty.
                if (part != null && part.getName() != null) names.add(part.getName());
            }
        }
        partsText.setText(TextUtils.join(", ", names));
    }
}
