package adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.adapter.BindingRecyclerViewAdapter;

/**
 * A list whose rows are inflated from one layout and bound to their item under one variable id:
 * the app's BindingRecyclerViewAdapter. A tapped row reaches itemListener with its item and
 * position when one is set, else the adapter's clickListener.
 */
public class ItemListAdapter extends BindingRecyclerViewAdapter<Object> {
    public FormInputListener itemListener;

    public ItemListAdapter(Context context, int layoutId, int variableId, List<Object> list) {
        super(context, layoutId, variableId, list);
    }

    @Override
    public void onClick(View view) {
        if (itemListener == null) {
            super.onClick(view);
            return;
        }
        Object item = view.getTag();
        List<Object> items = getItems();
        itemListener.onItemClick(view, item, items != null ? items.indexOf(item) : -1);
    }
}
