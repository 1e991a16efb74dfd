/*
 * Handles the history screen's list events. A reload request loads history again, picking a type
 * in the filter resets paging, the list and the filter label before loading for that type, and
 * tapping an entry with an id and type opens its receipt.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import adapters.FormInputListener;
import app.ui.widgets.ReloadListener;
import app.ui.widgets.ItemEventListener;
import br.com.dormerix.zonaazul.activity.HistoryActivity;
import br.com.dormerix.zonaazul.activity.ReceiptActivity;
import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.utils.HistoryTypeLabels;
import br.com.jalravo.R;

public final class HistoryListener implements FormInputListener, ReloadListener, ItemEventListener {

    public final HistoryActivity activity;

    public HistoryListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReload() {
        int i = HistoryActivity.firstPage;
        // Reload passes false, while a filter change below passes true.
        activity.loadHistory(false);
    }

    @Override
    public final void onItemSelected(View view, br.com.dormerix.zonaazul.model.Comparable comparable) {
        History.Type type = (History.Type) comparable;
        HistoryActivity ctx = this.activity;
        ctx.typeFilter = type;
        // Paging, adapter items and the month header flag are reset before loadHistory(true), so
        // the load starts from a cleared state.
        ctx.nextPageNumber = null;
        ctx.historyListAdapter.setItems(null);
        ctx.historyListAdapter.setLoading(false);
        // A null type means no filter and shows the "all" title; the label is then placed into the
        // filter button's format string.
        String label = type != null ? HistoryTypeLabels.getLabel(ctx, type) : ctx.getString(R.string.history_filter_all_title);
        ctx.binding.filterBar.filterText.setText(String.format(ctx.getString(R.string.history_filter_button_title), label));
        ctx.monthHeaderShown = false;
        ctx.loadHistory(true);
    }

    @Override
    public final void onItemClick(View view, Object obj, int i) {
        History item = (History) obj;
        int i2 = HistoryActivity.firstPage;
        HistoryActivity ctx = this.activity;
        Long id = (item == null || item.getId() == null) ? null : item.getId();
        History.Type type = (item == null || item.getType() == null) ? null : item.getType();
        // Both id and type must be present; the loop matches any non-null type because values()
        // lists every History.Type, so each such item opens ReceiptActivity with request code 0.
        if (id != null && type != null) {
            for (History.Type entry : History.Type.values()) {
                if (type.equals(entry)) {
                    Intent intent = new Intent(ctx, ReceiptActivity.class);
                    intent.putExtra("type", item.getType().toString());
                    intent.putExtra("id", item.getId());
                    ctx.startActivityForResult(intent, 0);
                    ctx.animateForwardTransition();
                    return;
                }
            }
        }
    }
}
