/*
 * Keeps typed references to the receipt screen's views and fills its text views from a
 * HistoryReceipt. Construction uses the slot table pattern: viewIds pairs ids with slots 1 to 15,
 * mapViews returns the array, and the private constructor casts each slot into a final field.
 * setReceipt writes the title, description, date and value into their TextViews.
 * setSecondaryAccent tints the receipt button. Neither setter touches the four RecyclerViews or
 * the other buttons.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Locale;

import br.com.dormerix.zonaazul.model.HistoryReceipt;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_receipt (ReceiptActivity): the toolbar, the receipt's title, description, date
 * and value, the lists the screen fills (additional items, discounts, fines, taxes), its buttons and
 * the loading overlay. With secondaryAccent the receipt button takes the secondary brand colour.
 */
public class BaseHistoryDetailBinding extends StaticBinding {
    /**
     * Slot numbers here must match the indexes cast in the private constructor. For example,
     * receipt_button is put at 10, and views[10] becomes receiptButton.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_layout, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.description_text, 3);
        viewIds.put(R.id.date_text, 4);
        viewIds.put(R.id.value_text, 5);
        viewIds.put(R.id.additional_list, 6);
        viewIds.put(R.id.discount_list, 7);
        viewIds.put(R.id.fines_list, 8);
        viewIds.put(R.id.taxes_list, 9);
        viewIds.put(R.id.receipt_button, 10);
        viewIds.put(R.id.email_button, 11);
        viewIds.put(R.id.ticket_button, 12);
        viewIds.put(R.id.dashboard_button, 13);
        viewIds.put(R.id.back_button, 14);
        viewIds.put(R.id.loading, 15);
    }

    public final CustomAppBarHelp toolbarLayout;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView dateText;
    public final TextView valueText;
    public final RecyclerView additionalList;
    public final RecyclerView discountList;
    public final RecyclerView finesList;
    public final RecyclerView taxesList;
    public final AppCompatButton receiptButton;
    public final AppCompatButton emailButton;
    public final AppCompatButton ticketButton;
    public final AppCompatButton dashboardButton;
    public final AppCompatButton backButton;
    public final LoadingView loading;
    /**
     * Last value given to setReceipt. Null blanks all four text views.
     */
    public HistoryReceipt receipt;
    public boolean secondaryAccent;

    public BaseHistoryDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private BaseHistoryDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbarLayout = (CustomAppBarHelp) views[1];
        this.titleText = (TextView) views[2];
        this.descriptionText = (TextView) views[3];
        this.dateText = (TextView) views[4];
        this.valueText = (TextView) views[5];
        this.additionalList = (RecyclerView) views[6];
        this.discountList = (RecyclerView) views[7];
        this.finesList = (RecyclerView) views[8];
        this.taxesList = (RecyclerView) views[9];
        this.receiptButton = (AppCompatButton) views[10];
        this.emailButton = (AppCompatButton) views[11];
        this.ticketButton = (AppCompatButton) views[12];
        this.dashboardButton = (AppCompatButton) views[13];
        this.backButton = (AppCompatButton) views[14];
        this.loading = (LoadingView) views[15];
        setRootTag(root);
    }

    /**
     * Every field is read again on each call. Passing null, or a receipt with null parts, blanks
     * the matching views instead of keeping their old text.
     */
    public void setReceipt(HistoryReceipt receipt) {
        this.receipt = receipt;
        titleText.setText(receipt != null ? receipt.getTitle() : null);
        descriptionText.setText(receipt != null ? receipt.getDescription() : null);
        // The date is formatted with short date and short time styles in the pt-BR locale. A
        // missing date leaves the view empty instead of reaching format.
        dateText.setText(receipt != null && receipt.getDate() != null
                ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, new Locale("pt", "BR")).format(receipt.getDate())
                : null);
        valueText.setText(receipt != null ? receipt.getValue() : null);
    }

    public void setSecondaryAccent(boolean secondaryAccent) {
        this.secondaryAccent = secondaryAccent;
        // Only true applies a tint. A later call with false records the flag but leaves any tint
        // already set on the button.
        if (secondaryAccent) {
            // The colour resource is resolved through the root view's context at the moment of the
            // call.
            receiptButton.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getRoot().getContext(), R.color.secondary_brand_color)));
        }
    }
}
