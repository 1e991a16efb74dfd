package br.com.dormerix.zonaazul.activity.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What BookingActivity does once the vehicle's image is preloaded: nothing more (Picasso keeps it). */
public final class BookingImageCallback implements Function0<Unit> {
    public static final BookingImageCallback INSTANCE = new BookingImageCallback();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
