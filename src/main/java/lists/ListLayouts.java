package lists;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Gives a list a linear layout in the orientation given (RecyclerView.VERTICAL is 1). */
public final class ListLayouts {

    private ListLayouts() {
    }

    public static void applyLinear(int orientation, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }
}
