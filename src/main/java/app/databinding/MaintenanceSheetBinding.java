/*
 * Holds the maintenance sheet's views, resolved once through the viewIds table into a views array
 * whose slots 1 to 12 feed the final fields. Nothing is deferred: setCpr writes the part's name
 * into the title at once. The slider and the interval labels are left for the caller to fill.
 * getCpr returns the last part set, or null before any.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.slider.Slider;

import br.com.dormerix.zonaazul.model.CarPartReview;
import br.com.jalravo.R;

/**
 * Views of bottom_sheet_maintenance_service_every (MaintenanceServiceSheet): the dim block, the
 * dialog with the part's name, the slider of the three service intervals (half, regular,
 * extended) with their labels, and the save button. The part under review is the cpr variable.
 */
public final class MaintenanceSheetBinding extends StaticBinding {
    /**
     * The slot numbers must match the indexes read in the private constructor, so adding a view
     * needs both a new id here and a new cast there.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.dragger, 2);
        viewIds.put(R.id.m_dialog, 3);
        viewIds.put(R.id.title, 4);
        viewIds.put(R.id.value, 5);
        viewIds.put(R.id.low_level_view, 6);
        viewIds.put(R.id.half_interval_value, 7);
        viewIds.put(R.id.mid_level_view, 8);
        viewIds.put(R.id.interval_value, 9);
        viewIds.put(R.id.high_level_view, 10);
        viewIds.put(R.id.extended_interval_value, 11);
        viewIds.put(R.id.negative, 12);
    }

    public final View content;
    public final View dragger;
    public final View mDialog;
    public final TextView title;
    public final Slider value;
    public final View lowLevelView;
    public final TextView halfIntervalValue;
    public final View midLevelView;
    public final TextView intervalValue;
    public final View highLevelView;
    public final TextView extendedIntervalValue;
    public final View negative;
    public CarPartReview mCpr;

    public MaintenanceSheetBinding(DataBindingComponent component, View root) {
        // The private constructor reads indexes 1 to 12 of the array that mapViews returns.
        this(component, root, mapViews(component, root, viewIds));
    }

    private MaintenanceSheetBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.content = (View) views[1];
        this.dragger = (View) views[2];
        this.mDialog = (View) views[3];
        this.title = (TextView) views[4];
        this.value = (Slider) views[5];
        this.lowLevelView = (View) views[6];
        this.halfIntervalValue = (TextView) views[7];
        this.midLevelView = (View) views[8];
        this.intervalValue = (TextView) views[9];
        this.highLevelView = (View) views[10];
        this.extendedIntervalValue = (TextView) views[11];
        this.negative = (View) views[12];
        setRootTag(root);
    }

    /** The part under review: its name titles the sheet. */
    public void setCpr(CarPartReview cpr) {
        this.mCpr = cpr;
        // A null part clears the title instead of leaving the previous name.
        title.setText(cpr != null ? cpr.getName() : null);
    }

    public CarPartReview getCpr() {
        return mCpr;
    }
}
