package adapters;

import android.content.Context;

import java.util.List;

import app.adapter.BindingRecyclerViewAdapter;

/**
 * A list whose rows are inflated from one layout and bound to their item under one variable id:
 * the app's BindingRecyclerViewAdapter.
 */
public class ItemListAdapter extends BindingRecyclerViewAdapter<Object> {
    public ItemListAdapter(Context context, int layoutId, int variableId, List<Object> list) {
        super(context, layoutId, variableId, list);
    }
}
