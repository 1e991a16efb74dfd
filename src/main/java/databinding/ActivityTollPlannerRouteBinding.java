/*
 * Shows a toll route's heading and disclaimer from three string variables: start city, end city
 * and disclaimer text. Each setter stores a value and calls invalidateAll. The scheduled
 * executeBindings then clears the dirty flag and writes the joined route heading and the
 * disclaimer to their views. Any single change redraws both views, because one flag covers all
 * three variables. The list of routes and the bottom bar are exposed for callers to fill.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.jalravo.R;

/** Views of activity_toll_planner_route: the app bar, the route (start and end city), the routes found, the disclaimer and the bottom bar. */
public final class ActivityTollPlannerRouteBinding extends ViewDataBinding {
    /**
     * Slots run 1 to 6, so mapBindings below is given 7 slots to hold them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.route_text, 2);
        viewIds.put(R.id.dots_icon, 3);
        viewIds.put(R.id.address_recycler, 4);
        viewIds.put(R.id.disclaimer_text, 5);
        viewIds.put(R.id.bottom_bar, 6);
    }

    public final AppBarActionsBinding toolbar;
    public final TextView routeText;
    public final ImageView dotsIcon;
    public final RecyclerView addressRecycler;
    public final TextView disclaimerText;
    public final LinearLayout bottomBar;
    public String mStartCity;
    public String mEndCity;
    public String mDisclaimer;
    private boolean dirty = true;

    public ActivityTollPlannerRouteBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private ActivityTollPlannerRouteBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.routeText = (TextView) views[2];
        this.dotsIcon = (ImageView) views[3];
        this.addressRecycler = (RecyclerView) views[4];
        this.disclaimerText = (TextView) views[5];
        this.bottomBar = (LinearLayout) views[6];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityTollPlannerRouteBinding bind(DataBindingComponent component, View root) {
        return new ActivityTollPlannerRouteBinding(component, root);
    }

    public void setStartCity(String value) {
        mStartCity = value;
        invalidateAll();
    }

    public void setEndCity(String value) {
        mEndCity = value;
        invalidateAll();
    }

    public void setDisclaimer(String value) {
        mDisclaimer = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 304, 305 and 310 carry the same three values in the route-detail binding. Any other
        // id returns false.
        if (variableId == 304) {
            setStartCity((String) variable);
            return true;
        }
        if (variableId == 305) {
            setEndCity((String) variable);
            return true;
        }
        if (variableId == 310) {
            setDisclaimer((String) variable);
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
        // Cleared first, so a value set during this pass schedules another one.
        synchronized (this) {
            dirty = false;
        }
        // A null city becomes an empty string, so the arrow is always present. With start Santos
        // and no end, the heading reads Santos → with nothing after it.
        routeText.setText((mStartCity == null ? "" : mStartCity) + " → " + (mEndCity == null ? "" : mEndCity));
        // A null disclaimer leaves the view empty; this binding never changes the view's
        // visibility.
        disclaimerText.setText(mDisclaimer);
    }
}
