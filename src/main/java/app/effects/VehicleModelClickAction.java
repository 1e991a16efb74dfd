package app.effects;

import androidx.compose.runtime.MutableState;
import app.ui.ReservationRequest;
import br.com.dormerix.zonaazul.model.VehicleType;
import br.com.dormerix.zonaazul.model.VehicleVersion;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The remembered click action of a list row; {@code kind} says which list it serves.
 * Kinds 0, 1 and 5 are handed the clicked value (Function1), kinds 2, 3 and 4 are plain row
 * clicks (Function0).
 * <ul>
 * <li>0: recharge option (selected state, quantity state, view model): the option becomes the selection.</li>
 * <li>1: vehicle model version (item callback, version, selected index): the callback gets both.</li>
 * <li>2: state row (selection, ReservationRequest, onSelect): the selection keeps its id.</li>
 * <li>3: version row (selection, VehicleVersion, onSelect): the selection keeps its version.</li>
 * <li>4: type row (selection, VehicleType, onSelect): the selection keeps its vehicleType.</li>
 * <li>5: booking fare (onFareClick, fare, onFareAction): the fare, then the card's action.</li>
 * </ul>
 */
public final class VehicleModelClickAction implements Function0<Unit>, Function1<Object, Unit> {
    private final Object first;
    private final Object item;
    private final int kind;
    private final Object last;

    public VehicleModelClickAction(Object first, Object item, int kind, Object last) {
        this.first = first;
        this.item = item;
        this.kind = kind;
        this.last = last;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Unit invoke() {
        MutableState<Object> selected = (MutableState<Object>) first;
        Function1<Object, Unit> onSelect = (Function1<Object, Unit>) last;
        switch (kind) {
            case 2:
                selected.setValue(((ReservationRequest) item).getId());
                break;
            case 3:
                selected.setValue(((VehicleVersion) item).getVersion());
                break;
            case 4:
                selected.setValue(((VehicleType) item).getVehicleType());
                break;
            default:
                return invoke(item);
        }
        onSelect.invoke(item);
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                ((MutableState<Object>) first).setValue(value);
                break;
            case 1:
                ((Function2<Object, Object, Unit>) first).invoke(item, last);
                break;
            case 5:
                ((Function1<Object, Unit>) first).invoke(item);
                ((Function1<Object, Unit>) last).invoke(value);
                break;
            default:
                invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
