/*
 * Binds one toll tag statement row from the item given through setVariable, and defers the view
 * updates to executeBindings. That pass picks one of two shapes by the item's type: with no type
 * the row is a month header built from createdAt, and otherwise it is an entry showing a label and
 * a date, each with a fallback. The views come from mapBindings in a three-slot array.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.jalravo.R;
import dates.MonthNames;
import s8.DateParser;

/**
 * A row of item_toll_tag_statement, bound from its TollTagDashboardItem under variable 226: a month
 * header (an item with only its date: "Janeiro 2025", in UTC as the list splits months) or an
 * entry (its label, else the merchant's name, and its date).
 */
public final class ItemTollTagStatementBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.label_text, 1);
        viewIds.put(R.id.date_text, 2);
    }

    public final TextView labelText;
    public final TextView dateText;
    public TollTagDashboardItem item;
    private boolean dirty;

    public ItemTollTagStatementBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private ItemTollTagStatementBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.labelText = (TextView) views[1];
        this.dateText = (TextView) views[2];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 226) return false;
        item = (TollTagDashboardItem) variable;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null item leaves the views as they were, so a reused row keeps the previous item's
        // text.
        if (item == null) return;
        if (item.getType() == null) {
            Date date = item.getCreatedAt() != null ? DateParser.parse(item.getCreatedAt()) : null;
            String month = "";
            if (date != null) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, so MONTHS is indexed from 0 for the first month.
                // With a UTC calendar, an instant at 01:00 UTC on the 1st stays in that month even
                // on a device three hours behind UTC, where it is still the previous evening.
                month = MonthNames.Holder.MONTHS.get(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR);
            }
            labelText.setText(month);
            // Hiding the date also removes a date left behind by an entry this row showed earlier.
            dateText.setVisibility(View.GONE);
        } else {
            // The label falls back to the merchant name when there is no formatted label, and the
            // date falls back to the raw createdAt string when there is no formatted date.
            labelText.setText(item.getFormattedLabel() != null ? item.getFormattedLabel() : item.getMerchantName());
            dateText.setText(item.getFormattedDate() != null ? item.getFormattedDate() : item.getCreatedAt());
            // Made visible again because a header bound to this row earlier may have hidden it.
            dateText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
