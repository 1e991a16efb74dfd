/*
 * Holds the micro-insurance receipt sheet's views and writes a ticket's title straight into the
 * title view when setTicket runs. The ticket itself is kept in mTicket, so getTicket returns the
 * object that was set. The action button and the sheet views are left for the caller to wire.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.Ticket;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_micro_insurance_receipt (MicroInsuranceReceiptSheet): the dim block, the sheet, the dialog with the ticket's title, and its button.
 */
public final class MicroInsuranceReceiptBinding extends app.databinding.StaticBinding {
    /**
     * Keys are view ids; each value is the array slot the private constructor casts into the
     * matching field.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.title_view, 4);
        viewIds.put(R.id.action_button, 5);
    }

    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final TextView titleView;
    public final Button actionButton;

    public MicroInsuranceReceiptBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private MicroInsuranceReceiptBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.dialog = (View) views[3];
        this.titleView = (TextView) views[4];
        this.actionButton = (Button) views[5];
        setRootTag(root);
    }

    public Ticket mTicket;

    public void setTicket(Ticket ticket) {
        this.mTicket = ticket;
        // A null ticket clears the title.
        titleView.setText(ticket != null ? ticket.getTitle() : null);
    }

    public Ticket getTicket() {
        return mTicket;
    }
}
