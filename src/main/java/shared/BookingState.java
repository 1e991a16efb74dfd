package shared;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * The state that the booking screens (BookingActivity, BookingOptionsActivity,
 * BookingTicketEditActivity) share: the vehicle, the page indicator's style, the option picked,
 * whether the options sheet is up (never null: back unboxes it) and the chosen day's label.
 */
public final class BookingState {
    public static final MutableState<Object> vehicle = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public static final MutableState<Object> pageIndicator = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public static final MutableState<Object> selectedOption = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public static final MutableState<Object> sheetVisible = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public static final MutableState<Object> dateLabel = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    private BookingState() {
    }
}
