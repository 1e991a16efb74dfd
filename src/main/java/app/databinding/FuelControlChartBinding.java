/*
 * Binds the fuel control chart layout: the constructor resolves the app bar and the line chart by
 * id once and keeps them in final fields. The chart is reached as chartContainer.chart. No data
 * variables exist, so binding only manages a dirty flag under the instance lock: invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.jalravo.R;
import com.github.mikephil.charting.charts.LineChart;

/** Views of activity_fuel_control_chart: the app bar and the chart (chartContainer.chart). */
public final class FuelControlChartBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.chart, 2);
    }

    public final AppBarActionsBinding toolbarView;
    public final ChartContainer chartContainer;
    private boolean dirty = true;

    public FuelControlChartBinding(DataBindingComponent component, View root) {
        // The array size 3 holds slot 0 plus the two slots numbered in viewIds; it must grow with
        // viewIds.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private FuelControlChartBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarView = AppBarActionsBinding.bind(component, (View) views[1]);
        // The chart view in slot 2 is wrapped so that callers reach it through chartContainer.
        this.chartContainer = new ChartContainer((LineChart) views[2]);
        setRootTag(root);
        // Schedules the first pass.
        invalidateAll();
    }

    public static FuelControlChartBinding bind(DataBindingComponent component, View root) {
        return new FuelControlChartBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id returns false.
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
            // This only marks the pass as done; no view is written.
            dirty = false;
        }
    }

    /** The part of the screen that holds the chart. */
    public static final class ChartContainer {
        public final LineChart chart;

        /**
         * Package-private, so only this binding creates the holder, and it always passes the chart
         * found in slot 2.
         */
        ChartContainer(LineChart chart) {
            this.chart = chart;
        }
    }
}
