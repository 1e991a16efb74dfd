package p8;

import java.util.List;

import regions.StateList;

/** The choices of the older forms' state (UF) lists: the 27 federative units. */
public final class StateOptions {
    public static final List<String> ALL = StateList.INSTANCE.getUfs();

    private StateOptions() {
    }
}
