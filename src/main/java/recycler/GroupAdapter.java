package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ActivationBalanceAdapter;
import adapters.ActivationBalanceHeaderItem;
import adapters.FormInputListener;
import adapters.LifecycleListener;
import app.adapters.ResultListener;

/**
 * The shared list adapter with one header row at most (header) and listeners under the names the insurer
 * screen sets: itemListener for an item, headerListener for the header, footerListener for a footer.
 */
public class GroupAdapter extends ActivationBalanceAdapter {

    public ActivationBalanceHeaderItem header;
    public FormInputListener itemListener;
    public ResultListener headerListener;
    public LifecycleListener footerListener;

    public GroupAdapter(Context context, int layoutId, int variableId, int... viewIds) {
        super(context, layoutId, variableId, viewIds);
        formInputListener = (view, item, position) -> {
            if (itemListener != null) itemListener.onItemClick(view, item, position);
        };
        resultListener = () -> {
            if (headerListener != null) headerListener.onResult();
        };
        lifecycleListener = (view, item, position) -> {
            if (footerListener != null) footerListener.onFooterClick(view, item, position);
        };
        // header follows the header rows, which every add or removal announces as a data change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                header = headerItems.isEmpty() ? null : headerItems.get(0);
            }
        });
    }
}
