package helpers;

import androidx.recyclerview.widget.RecyclerView;

import ui.ComposeSpacers;

/** The screens' list setup under the name their merged imports give (the work is ComposeSpacers'). */
public final class StringResources {

    private StringResources() {
    }

    /** A plain list in the given orientation (1: vertical). */
    public static void setupRecycler(int orientation, RecyclerView recyclerView) {
        ComposeSpacers.setupRecyclerView(recyclerView, orientation);
    }
}
