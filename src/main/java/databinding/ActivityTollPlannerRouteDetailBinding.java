/*
 * Fills the route-detail screen from seven variables: the two cities, the total fare, the tag
 * balance, whether the user has the tag role, whether the balance covers the fare, and the
 * disclaimer. Each setter, called directly or through setVariable, stores its value and
 * invalidates the whole binding. The next executeBindings clears the dirty flag and rewrites the
 * route heading, both formatted amounts, the tag-dependent visibility and the disclaimer. The
 * address list, the details button and the loading view are left for callers to drive.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.jalravo.R;

/** Views of activity_toll_planner_route_detail: the app bar, the route (start and end city), its tolls' addresses, the total fare, the tag balance and recharge button (shown with the tag role; canRecharge: whether the balance covers the fare), the disclaimer and the loading view. */
public final class ActivityTollPlannerRouteDetailBinding extends ViewDataBinding {
    /**
     * The route views keep the same slots as in the route binding (1 to 6), and the fare views
     * follow at 7 to 11. That makes the array given to mapBindings 12 slots long.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.route_text, 2);
        viewIds.put(R.id.dots_icon, 3);
        viewIds.put(R.id.address_recycler, 4);
        viewIds.put(R.id.disclaimer_text, 5);
        viewIds.put(R.id.bottom_bar, 6);
        viewIds.put(R.id.total_fare_text, 7);
        viewIds.put(R.id.balance_text, 8);
        viewIds.put(R.id.recharge_button, 9);
        viewIds.put(R.id.details_button, 10);
        viewIds.put(R.id.loading_view, 11);
    }

    public final AppBarActionsBinding toolbar;
    public final TextView routeText;
    public final ImageView dotsIcon;
    public final RecyclerView addressRecycler;
    public final TextView disclaimerText;
    public final LinearLayout bottomBar;
    public final TextView totalFareText;
    public final TextView balanceText;
    public final Button rechargeButton;
    public final Button detailsButton;
    public final LoadingView loadingView;
    public String mStartCity;
    public String mEndCity;
    /**
     * Fare and balance are floats that default to 0 until set, so the first pass formats zero for
     * both.
     */
    public float mTotalFare;
    public float mBalance;
    /**
     * False by default, which hides the balance and the recharge button until a caller sets it.
     */
    public boolean mHasTagRole;
    public boolean mCanRecharge;
    public String mDisclaimer;
    private boolean dirty = true;

    public ActivityTollPlannerRouteDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, null, viewIds));
    }

    private ActivityTollPlannerRouteDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.routeText = (TextView) views[2];
        this.dotsIcon = (ImageView) views[3];
        this.addressRecycler = (RecyclerView) views[4];
        this.disclaimerText = (TextView) views[5];
        this.bottomBar = (LinearLayout) views[6];
        this.totalFareText = (TextView) views[7];
        this.balanceText = (TextView) views[8];
        this.rechargeButton = (Button) views[9];
        this.detailsButton = (Button) views[10];
        this.loadingView = (LoadingView) views[11];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityTollPlannerRouteDetailBinding bind(DataBindingComponent component, View root) {
        return new ActivityTollPlannerRouteDetailBinding(component, root);
    }

    public void setStartCity(String value) {
        mStartCity = value;
        invalidateAll();
    }

    public void setEndCity(String value) {
        mEndCity = value;
        invalidateAll();
    }

    public void setTotalFare(float value) {
        mTotalFare = value;
        invalidateAll();
    }

    public void setBalance(float value) {
        mBalance = value;
        invalidateAll();
    }

    public void setHasTagRole(boolean value) {
        mHasTagRole = value;
        invalidateAll();
    }

    public void setCanRecharge(boolean value) {
        mCanRecharge = value;
        invalidateAll();
    }

    public void setDisclaimer(String value) {
        mDisclaimer = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 304) {
            setStartCity((String) variable);
            return true;
        }
        if (variableId == 305) {
            setEndCity((String) variable);
            return true;
        }
        // The float and boolean variables are cast and unboxed from the passed object. The value
        // must be a non-null Float or Boolean, or the cast or the unboxing throws.
        if (variableId == 306) {
            setTotalFare((Float) variable);
            return true;
        }
        if (variableId == 307) {
            setBalance((Float) variable);
            return true;
        }
        if (variableId == 308) {
            setHasTagRole((Boolean) variable);
            return true;
        }
        if (variableId == 309) {
            setCanRecharge((Boolean) variable);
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
        synchronized (this) {
            dirty = false;
        }
        routeText.setText((mStartCity == null ? "" : mStartCity) + " → " + (mEndCity == null ? "" : mEndCity));
        // Both amounts go through DateUtils.formatCurrency with the same false flag, so fare and
        // balance use one format. The balance text is set even while the tag role hides it.
        totalFareText.setText(DateUtils.formatCurrency(mTotalFare, false));
        balanceText.setText(DateUtils.formatCurrency(mBalance, false));
        // The balance and the recharge button share one condition, the tag role, so they appear
        // and disappear together.
        balanceText.setVisibility(mHasTagRole ? View.VISIBLE : View.GONE);
        // The recharge stays at hand whether or not the balance covers the fare (mCanRecharge): a balance short of
        // it is what the recharge is for.
        rechargeButton.setVisibility(mHasTagRole ? View.VISIBLE : View.GONE);
        // Unlike the amounts, the disclaimer is passed straight to the view, so a null value shows
        // as empty text.
        disclaimerText.setText(mDisclaimer);
    }
}
