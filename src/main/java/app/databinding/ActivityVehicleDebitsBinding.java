/*
 * Holds the vehicle debit screens' views and fills some of them from data. The id table drives
 * mapViews, and the private constructor casts 22 slots, wrapping the app bar, the document row and
 * two included blocks. The set methods store their value in a public field and write to the views
 * at once; no rebind is scheduled, so each runs on the thread that owns the views. Writing a
 * public field directly skips that view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.model.VehicleTaxesStatusInformation;
import br.com.dormerix.zonaazul.view.LoadingButton;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

/**
 * Views of activity_vehicle_debits, the vehicle debit screens' layout (BaseVehicleDebitsActivity):
 * the app bar, the vehicle, the debit status with its next-step button, the status information,
 * the document and its copy button, the payment info, the list of debits, the pay button, the error view with its retry, the footer
 * (installments), the bottom bar, the loading view and the vehicle sheet.
 */
public final class ActivityVehicleDebitsBinding extends StaticBinding {
    /**
     * Slots 1 through 22, read by the same numbers in the private constructor; the error block
     * uses slots 14 and 15, the footer slots 16 and 17.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content_view, 2);
        viewIds.put(R.id.vehicle_text, 3);
        viewIds.put(R.id.status_title, 4);
        viewIds.put(R.id.status_message, 5);
        viewIds.put(R.id.information_text, 6);
        viewIds.put(R.id.document_info, 7);
        viewIds.put(R.id.copy_button, 8);
        viewIds.put(R.id.payment_info_text, 9);
        viewIds.put(R.id.debits_button, 10);
        viewIds.put(R.id.next_button, 11);
        viewIds.put(R.id.contract_button, 12);
        viewIds.put(R.id.reload_button, 13);
        viewIds.put(R.id.error_container, 14);
        viewIds.put(R.id.retry_button, 15);
        viewIds.put(R.id.footer_container, 16);
        viewIds.put(R.id.action_button, 17);
        viewIds.put(R.id.bottom_bar, 18);
        viewIds.put(R.id.loading_view, 19);
        viewIds.put(R.id.select_vehicle_sheet, 20);
        viewIds.put(R.id.debits_list, 21);
        viewIds.put(R.id.loading_button, 22);
    }

    /** An included block: its root and the button inside it. */
    public static final class Block {
        public final View container;
        public final Button retryButton;
        public final Button actionButton;

        /**
         * One button fills both fields, so the error block's code can say retryButton and the
         * footer's code actionButton for the same view.
         */
        Block(View container, Button button) {
            this.container = container;
            this.retryButton = button;
            this.actionButton = button;
        }
    }

    /** The document row: its root is the text that the screen copies. */
    public static final class DocumentInfo {
        private final TextView root;

        DocumentInfo(TextView root) {
            this.root = root;
        }

        public TextView getRoot() {
            return root;
        }
    }

    public final AppBarActionsBinding toolbar;
    public final View contentView;
    public final TextView vehicleText;
    public final TextView statusTitle;
    public final TextView statusMessage;
    public final TextView informationText;
    public final DocumentInfo documentInfo;
    public final Button copyButton;
    public final TextView paymentInfoText;
    public final Button debitsButton;
    public final Button nextButton;
    public final Button contractButton;
    public final Button reloadButton;
    public final Block errorView;
    public final Block footer;
    public final View bottomBar;
    public final LoadingView loadingView;
    public final SelectVehicleBottomSheet selectVehicleSheet;
    public final RecyclerView debitsList;
    public final LoadingButton loadingButton;

    /**
     * These hold the last values passed to the set methods; nothing here reads them back into the
     * views.
     */
    public Vehicle vehicle;
    public VehicleDebitStatus debitStatus;
    public VehicleTaxesStatusInformation statusInformation;
    public Object paymentInfo;
    public boolean loading;

    public ActivityVehicleDebitsBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityVehicleDebitsBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.contentView = (View) views[2];
        this.vehicleText = (TextView) views[3];
        this.statusTitle = (TextView) views[4];
        this.statusMessage = (TextView) views[5];
        this.informationText = (TextView) views[6];
        this.documentInfo = new DocumentInfo((TextView) views[7]);
        this.copyButton = (Button) views[8];
        this.paymentInfoText = (TextView) views[9];
        this.debitsButton = (Button) views[10];
        this.nextButton = (Button) views[11];
        this.contractButton = (Button) views[12];
        this.reloadButton = (Button) views[13];
        // The error container and its retry button, taken from two separate slots.
        this.errorView = new Block((View) views[14], (Button) views[15]);
        // The installments footer and its button; setDebitStatus toggles this container.
        this.footer = new Block((View) views[16], (Button) views[17]);
        this.bottomBar = (View) views[18];
        this.loadingView = (LoadingView) views[19];
        this.selectVehicleSheet = (SelectVehicleBottomSheet) views[20];
        this.debitsList = (RecyclerView) views[21];
        this.loadingButton = (LoadingButton) views[22];
        setRootTag(root);
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        // With no vehicle the plate text is emptied.
        vehicleText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
    }

    /** The status of the vehicle's debits: its title and message, and the next step's label. */
    public void setDebitStatus(VehicleDebitStatus debitStatus) {
        this.debitStatus = debitStatus;
        statusTitle.setText(debitStatus != null ? debitStatus.getTitle() : null);
        statusMessage.setText(debitStatus != null ? debitStatus.getMessage() : null);
        nextButton.setText(debitStatus != null ? debitStatus.getActionLabel() : null);
        // The next-step button shows only when the status has an action label; for example, a
        // status whose label is null empties the button and hides it, and so does a null status.
        nextButton.setVisibility(debitStatus != null && debitStatus.getActionLabel() != null ? View.VISIBLE : View.GONE);
        // The installments footer shows only for a status that reports payment as enabled, and
        // hides when the status is null.
        footer.container.setVisibility(debitStatus != null && debitStatus.isPaymentEnabled() ? View.VISIBLE : View.GONE);
    }

    public void setStatusInformation(VehicleTaxesStatusInformation statusInformation) {
        this.statusInformation = statusInformation;
        // A null value hides the view but leaves its previous text in place; otherwise the title
        // and description are joined on two lines.
        informationText.setVisibility(statusInformation != null ? View.VISIBLE : View.GONE);
        if (statusInformation != null) {
            informationText.setText(statusInformation.getTitle() + "\n" + statusInformation.getDescription());
        }
    }

    /** The pending payment's details (a bank slip or Pix code); null hides them. */
    public void setPaymentInfo(Object paymentInfo) {
        this.paymentInfo = paymentInfo;
        // The text is the object's own String.valueOf form, so what the user reads depends on that
        // type's toString.
        paymentInfoText.setVisibility(paymentInfo != null ? View.VISIBLE : View.GONE);
        paymentInfoText.setText(paymentInfo != null ? String.valueOf(paymentInfo) : null);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The flag is stored and the loading view shown or hidden to match; calling it twice with
        // the same value shows or hides again.
        if (loading) {
            loadingView.show();
        } else {
            loadingView.hide();
        }
    }
}
