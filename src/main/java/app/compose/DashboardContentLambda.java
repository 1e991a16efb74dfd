/*
 * Replays one of two composables that take the same five values in different orders: the fuel
 * dashboard takes the vehicle third, and the vehicle picker takes it last. Each constructor
 * hardwires its kind, so the overload the caller uses fixes the target. invoke then switches on
 * that kind and re-runs the call with bit 0 of the stored change bitmask set.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.Vehicle;

import app.booking.compose.BookingDialogComposables;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback for the fuel dashboard and the vehicle selection list;
 * the constructor used decides which of the two is invoked again.
 */
public final class DashboardContentLambda implements Function2 {
    /**
     * Set to 0 by the constructor taking the Vehicle third and to 1 by the one taking it fifth; no
     * other value is ever stored.
     */
    public final int kind;
    public final Modifier modifier;
    public final List items;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final Vehicle vehicle;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Java tells the overloads apart by where the Vehicle sits relative to the two callbacks, so
     * argument order at the call site picks the screen.
     */
    public DashboardContentLambda(Modifier modifier, List items, Vehicle vehicle, Function0 onClick, Function1 onSelect, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.items = items;
        this.vehicle = vehicle;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public DashboardContentLambda(Modifier modifier, List items, Function0 onClick, Function1 onSelect, Vehicle vehicle, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.items = items;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.vehicle = vehicle;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any kind other than 0 goes to vehicleListSelect, and only 1 can occur.
        switch (kind) {
            case 0:
                return fuelDashboardScreen((Composer) composer, ((int) ((Integer) changed).intValue()));
            default:
                return vehicleListSelect((Composer) composer, ((int) ((Integer) changed).intValue()));
        }
    }

    /**
     * Both methods pass the same fields, each ordered to match its target, and return Unit after
     * the call.
     */
    public final Unit fuelDashboardScreen(Composer composer, int changed) {
        FuelScreens.FuelDashboardScreen(this.modifier, this.items, this.vehicle, this.onClick, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public final Unit vehicleListSelect(Composer composer, int changed) {
        BookingDialogComposables.VehicleListSelect(this.modifier, this.items, this.onClick, this.onSelect, this.vehicle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
