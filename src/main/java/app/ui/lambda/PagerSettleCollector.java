/*
 * Flow collector that turns pager scroll fractions into a coarse position label and reports each
 * change of label together with the vehicle on the current page. positionState holds the last
 * label, so repeated emissions of the same label trigger nothing.
 */
package app.ui.lambda;

import kotlin.collections.CollectionsKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import br.com.dormerix.zonaazul.model.Vehicle;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class PagerSettleCollector implements FlowCollector {
    public final List vehicles;
    public final PagerState pagerState;
    public final int pageCount;
    public final MutableState positionState;
    public final Function2 onPositionChange;

    public PagerSettleCollector(List vehicles, PagerState pagerState, int pageCount, MutableState positionState, Function2 onPositionChange) {
        this.vehicles = vehicles;
        this.pagerState = pagerState;
        this.pageCount = pageCount;
        this.positionState = positionState;
        this.onPositionChange = onPositionChange;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Function2 function2;
        String str;
        Pair pair = (Pair) obj;
        ((Number) pair.getFirst()).intValue();
        float floatValue = ((Number) pair.getSecond()).floatValue();
        // Classify the page offset fraction into a scroll position
        if (floatValue == 0.0f) {
            str = "settled";
        } else {
            // Thresholds use the absolute value, so -0.45 and 0.45 both give "middle", 0.2 gives
            // "start" and 0.71 gives "end"; exactly 0.3 or 0.7 count as "middle".
            float abs = Math.abs(floatValue);
            str = abs < 0.3f ? "start" : (0.3f <= abs && abs <= 0.7f) ? "middle" : "end";
        }
        MutableState mutableState = this.positionState;
        if (!str.equals((String) mutableState.getValue())) {
            // The label is stored before the vehicle lookup, so it updates even when vehicles is
            // null or no callback is set.
            mutableState.setValue(str);
            List list = this.vehicles;
            // Page 7 with pageCount 3 selects index 1; pageCount must be non-zero and the index
            // must exist in the list, or the lookup throws.
            Vehicle vehicle = list != null ? (Vehicle) CollectionsKt.elementAt(list, this.pagerState.getCurrentPage() % this.pageCount) : null;
            if (!(vehicle == null || (function2 = this.onPositionChange) == null)) {
                Unit unit = (Unit) function2.invoke(str, vehicle);
            }
        }
        return Unit.INSTANCE;
    }
}
