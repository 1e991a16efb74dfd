package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.HistoryTypeLabels;

/**
 * Views of item_history_plus (variable 105) and item_history_filter (243): a purchase of the
 * history shows its kind and date, a month header (a History with only its date) the month, and a
 * filter option its kind's name.
 */
public final class ItemHistoryPlusBinding extends ItemRowBinding {
    public ItemHistoryPlusBinding(DataBindingComponent component, View root, int itemVariableId) {
        super(component, root, itemVariableId);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (item instanceof History.Type) return HistoryTypeLabels.getLabel(getRoot().getContext(), (History.Type) item);
        if (!(item instanceof History)) return super.labelOf(item);
        History history = (History) item;
        if (history.getType() == null) return DateUtils.format("MMMM yyyy", history.getDate());
        return HistoryTypeLabels.getLabel(getRoot().getContext(), history.getType()) + "  " + DateUtils.formatDate(history.getDate());
    }
}
