/*
 * Holds the insurer list screen's views, taken once from the inflated root, and writes the chosen
 * vehicle's plate into its text view. The public constructor gets an array of views keyed by
 * viewIds and hands it to the private one, which casts each slot to its field. setVehicle can then
 * be called any number of times after construction.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/**
 * Views of activity_insurer_list (the insurer list of a vehicle's insurance): the back button, the vehicle's plate,
 * the search field, the insurers, the continue button and the progress view.
 */
public final class ActivityInsurerListBinding extends app.databinding.StaticBinding {
    /**
     * Maps each layout id to the array slot the private constructor reads. Slot 0 is never read,
     * so the numbers start at 1, and each must stay in step with the cast of its field below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.plate_text, 2);
        viewIds.put(R.id.search_view, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.continue_button, 5);
        viewIds.put(R.id.progress_view, 6);
    }

    public final View backButton;
    public final TextView plateText;
    public final SearchTextView searchView;
    public final RecyclerView recyclerView;
    public final View continueButton;
    public final LoadingView progressView;

    public ActivityInsurerListBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityInsurerListBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.backButton = (View) views[1];
        this.plateText = (TextView) views[2];
        this.searchView = (SearchTextView) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.continueButton = (View) views[5];
        this.progressView = (LoadingView) views[6];
        setRootTag(root);
    }

    public Vehicle mVehicle;

    /**
     * Writes the plate straight to the view, with no deferred pass. A null vehicle stores null and
     * clears the text.
     */
    public void setVehicle(Vehicle vehicle) {
        this.mVehicle = vehicle;
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
    }
}
