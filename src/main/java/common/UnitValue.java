package common;

import kotlin.Unit;

/** Kotlin's Unit, what a block that returns nothing gives back. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
