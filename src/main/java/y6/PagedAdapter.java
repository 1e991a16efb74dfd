package y6;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import adapters.ActivationBalanceAdapter;
import app.base.FuelingAdapter;
import app.ui.widgets.ReloadListener;

/**
 * A statement list paged as the app's FuelingAdapter pages a history: the rows of the wrapped
 * adapter, then a progress row while more pages remain, whose binding asks the listener for the
 * next one. d replaces the rows (the first page), c adds a later page's at a position, y tells
 * whether pages remain.
 */
public final class PagedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object owner;
    public final FuelingAdapter pages;

    public PagedAdapter(Activity activity, Object owner, ActivationBalanceAdapter adapter, ReloadListener listener, int kind) {
        this.owner = owner;
        this.pages = new FuelingAdapter(activity, adapter, listener, kind);
        pages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }

    public void d(Collection<?> items) {
        pages.setItems(items);
    }

    public void c(int position, Collection<?> items) {
        pages.insertItems(position, items);
        notifyDataSetChanged();
    }

    public void y(boolean hasMore) {
        pages.setHasMore(hasMore);
    }

    @Override
    public int getItemCount() {
        return pages.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return pages.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return pages.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        pages.onBindViewHolder(holder, position);
    }
}
