/*
 * Supplies the body of a vehicle form either as FlowRow content or as a lazy-list item, both drawn
 * from the same items list and the same SnapshotStateList of selections. Kind 0 expects a
 * FlowRowScope and calls BottomSheets.flowRowContent; any other kind expects a LazyItemScope and
 * calls lazyItemContent.
 */
package composables;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class VehicleFormContent implements Function3 {
    public final List items;
    /**
     * Shared by reference with the caller, so the selections made in the sheet are visible
     * wherever the list is read.
     */
    public final SnapshotStateList selectedState;
    public final int kind;

    public VehicleFormContent(List list, SnapshotStateList snapshotStateList, int i) {
        this.kind = i;
        this.items = list;
        this.selectedState = snapshotStateList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                FlowRowScope scope = (FlowRowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return BottomSheets.flowRowContent(this.items, this.selectedState, scope, composer, intValue);
            }
            default: {
                // Passing a kind other than 0 to a FlowRow fails here with ClassCastException,
                // because the scope would not be a LazyItemScope.
                LazyItemScope scope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return BottomSheets.lazyItemContent(this.items, this.selectedState, scope, composer, intValue);
            }
        }
    }
}
