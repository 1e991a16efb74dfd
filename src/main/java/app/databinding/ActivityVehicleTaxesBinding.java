package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.model.VehicleTaxesStatusInformation;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_vehicle_taxes, the licensing / CRLV taxes screen (screens.BaseTaxesActivity):
 * the app bar, the debit status with its retry button, the status information, the pending order,
 * the list of taxes, the total with the pay button, and the loading view.
 */
public final class ActivityVehicleTaxesBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.status_title, 2);
        viewIds.put(R.id.status_message, 3);
        viewIds.put(R.id.information_text, 4);
        viewIds.put(R.id.order_text, 5);
        viewIds.put(R.id.retry_button, 6);
        viewIds.put(R.id.taxes_list, 7);
        viewIds.put(R.id.bottom_bar, 8);
        viewIds.put(R.id.total_text, 9);
        viewIds.put(R.id.pay_button, 10);
        viewIds.put(R.id.loading_view, 11);
    }

    /** The loading view, asked whether it shows. */
    public static final class Loading {
        public final LoadingView view;

        Loading(LoadingView view) {
            this.view = view;
        }

        public boolean isShowing() {
            return view.isVisibleNow();
        }

        public void show() {
            view.show();
        }

        public void hide() {
            view.hide();
        }
    }

    public final AppBarActionsBinding toolbar;
    public final TextView statusTitle;
    public final TextView statusMessage;
    public final TextView informationText;
    public final TextView orderText;
    public final Button retryButton;
    public final RecyclerView taxesList;
    public final View bottomBar;
    public final TextView totalText;
    public final Button payButton;
    public final Loading loadingView;
    /** The loading view and the list under the names the IPVA screen reads (y6.BaseCheckoutActivity). */
    public final Loading progressView;
    public final RecyclerView recycler;

    public Order order;
    public VehicleDebitStatus debitStatus;
    public VehicleTaxesStatusInformation statusInformation;

    public static ActivityVehicleTaxesBinding inflate(LayoutInflater inflater) {
        return new ActivityVehicleTaxesBinding(null, inflater.inflate(R.layout.activity_vehicle_taxes, null, false));
    }

    public ActivityVehicleTaxesBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityVehicleTaxesBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.statusTitle = (TextView) views[2];
        this.statusMessage = (TextView) views[3];
        this.informationText = (TextView) views[4];
        this.orderText = (TextView) views[5];
        this.retryButton = (Button) views[6];
        this.taxesList = (RecyclerView) views[7];
        this.bottomBar = (View) views[8];
        this.totalText = (TextView) views[9];
        this.payButton = (Button) views[10];
        this.loadingView = new Loading((LoadingView) views[11]);
        this.progressView = loadingView;
        this.recycler = taxesList;
        setRootTag(root);
    }

    /** The pending order (a bank slip or Pix code to pay): its total and the code; null hides it. */
    public void setOrder(Order order) {
        this.order = order;
        orderText.setVisibility(order != null ? View.VISIBLE : View.GONE);
        if (order != null) {
            String code = order.getDocumentNumber() != null ? order.getDocumentNumber() : order.getQrCode();
            orderText.setText(DateUtils.formatCurrency(order.getTotal(), false) + (code != null ? "\n" + code : ""));
        }
    }

    /**
     * The status of the vehicle's debits: its title and message; an error status offers the retry,
     * a payable checkout shows its total and the pay button.
     */
    public void setDebitStatus(VehicleDebitStatus debitStatus) {
        this.debitStatus = debitStatus;
        statusTitle.setText(debitStatus != null ? debitStatus.getTitle() : null);
        statusMessage.setText(debitStatus != null ? debitStatus.getMessage() != null ? debitStatus.getMessage() : debitStatus.getFooterText() : null);
        String status = debitStatus != null ? debitStatus.getStatus() : null;
        retryButton.setVisibility("ERROR".equals(status) || "EXCEPTION".equals(status) ? View.VISIBLE : View.GONE);
        boolean payable = debitStatus != null && debitStatus.isPaymentEnabled() && debitStatus.getItemCount() > 0
                && debitStatus.getTaxDebitOrder() == null;
        bottomBar.setVisibility(payable ? View.VISIBLE : View.GONE);
        totalText.setText(payable ? DateUtils.formatCurrency(debitStatus.getTotal(), false) : null);
    }

    public void setStatusInformation(VehicleTaxesStatusInformation statusInformation) {
        this.statusInformation = statusInformation;
        informationText.setVisibility(statusInformation != null ? View.VISIBLE : View.GONE);
        if (statusInformation != null) {
            informationText.setText(statusInformation.getTitle() + "\n" + statusInformation.getDescription());
        }
    }
}
