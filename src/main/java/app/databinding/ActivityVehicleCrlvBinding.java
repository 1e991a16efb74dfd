/*
 * Holds the vehicle CRLV screen's views: a static id table drives mapViews, the private
 * constructor casts each slot, wraps the included app bar in its own binding and wraps the status
 * text in a StatusView that also carries an active flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_vehicle_crlv (VehicleCRLVActivity): the app bar, the vehicle, the document's
 * status, the buttons that pick the document's picture and send it, and the loading view.
 */
public final class ActivityVehicleCrlvBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.vehicle_text, 2);
        viewIds.put(R.id.status_text, 3);
        viewIds.put(R.id.document_button, 4);
        viewIds.put(R.id.send_button, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    /** The document's status: active while the sent document is being checked. */
    public static final class StatusView {
        public final TextView text;
        /**
         * Starts false and changes only through setActive.
         */
        private boolean active;

        StatusView(TextView text) {
            this.text = text;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * Only records the flag; the text view's content and look are left to the caller.
         */
        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public final AppBarActionsBinding toolbar;
    public final TextView vehicleText;
    public final StatusView statusView;
    public final Button documentButton;
    public final Button sendButton;
    public final LoadingView loadingView;

    public ActivityVehicleCrlvBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityVehicleCrlvBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Slot 1 holds the included app bar's root, which bind wraps so the screen can reach the
        // bar's own views.
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.vehicleText = (TextView) views[2];
        // The status text is reached through statusView.text; the wrapper adds only the flag.
        this.statusView = new StatusView((TextView) views[3]);
        this.documentButton = (Button) views[4];
        this.sendButton = (Button) views[5];
        this.loadingView = (LoadingView) views[6];
        setRootTag(root);
    }
}
