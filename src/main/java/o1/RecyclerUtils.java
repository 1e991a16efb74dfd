package o1;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Lists of the older forms. */
public final class RecyclerUtils {
    private RecyclerUtils() {
    }

    /** Lays the list out in one line of the given orientation (RecyclerView.VERTICAL is 1). */
    public static void setupList(RecyclerView list, int orientation) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }
}
