/*
 * Binds the upload gallery dashboard's views and holds two values, the vehicle and the
 * fromTypeform flag. Unlike the rebind-based bindings, each setter writes its views right away.
 * setVehicle fills the plate and model, and setFromTypeform picks one string resource for both the
 * step text and the button. Nothing is written until a setter runs, so the views keep their layout
 * text until then.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_upload_gallery_dashboard: the app bar, the vehicle (plate, model), the text of the step (selling the car, or adding its pictures once the form was answered), the button and the loading view. */
public final class UploadGalleryDashboardBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.plate_text, 2);
        viewIds.put(R.id.model_text, 3);
        viewIds.put(R.id.step_text, 4);
        viewIds.put(R.id.submit, 5);
        viewIds.put(R.id.loading, 6);
    }

    public final CustomAppBarHelp appBar;
    public final TextView plateText;
    public final TextView modelText;
    public final TextView stepText;
    public final TextView submit;
    public final LoadingView loading;

    public UploadGalleryDashboardBinding(DataBindingComponent component, View root) {
        // The array is indexed by the numbers in viewIds. Slot 0 is not read.
        this(component, root, mapViews(component, root, viewIds));
    }

    private UploadGalleryDashboardBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarHelp) views[1];
        this.plateText = (TextView) views[2];
        this.modelText = (TextView) views[3];
        this.stepText = (TextView) views[4];
        this.submit = (TextView) views[5];
        this.loading = (LoadingView) views[6];
        setRootTag(root);
    }

    /**
     * Starts false, but no text is set until setFromTypeform is called.
     */
    private boolean fromTypeform;
    private Vehicle vehicle;

    public boolean getFromTypeform() {
        return fromTypeform;
    }

    /** After the ad form: the step is adding the car's pictures, else selling it. */
    public void setFromTypeform(boolean fromTypeform) {
        this.fromTypeform = fromTypeform;
        // Both views get the same resource. True gives upload_gallery and false gives want_sell.
        stepText.setText(fromTypeform ? R.string.upload_gallery : R.string.want_sell);
        submit.setText(fromTypeform ? R.string.upload_gallery : R.string.want_sell);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        // A null vehicle clears both the plate and the model text.
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        modelText.setText(vehicle != null ? vehicle.getModel() : null);
    }
}
