package br.com.dormerix.zonaazul.activity.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What BookingOptionsActivity does once the vehicle's image is preloaded: nothing more (Picasso keeps it). */
public final class OptionsImageCallback implements Function0<Unit> {
    public static final OptionsImageCallback INSTANCE = new OptionsImageCallback();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
