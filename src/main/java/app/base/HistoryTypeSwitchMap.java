/*
 * Builds a table that turns a History.Type constant into a small case number for switch
 * statements, indexed by the constant's ordinal. The array is sized to the enum's current constant
 * count, and each listed constant gets its own number from 1 to 11.
 */
package app.base;

import br.com.dormerix.zonaazul.model.History;

public abstract class HistoryTypeSwitchMap {

    /**
     * Any type that is not listed, or whose assignment was skipped, keeps the default 0, which no
     * listed constant is given.
     */
    public static final int[] $SwitchMap$br$com$dormerix$zonaazul$model$History$Type;

    static {
        int[] iArr = new int[History.Type.values().length];
        $SwitchMap$br$com$dormerix$zonaazul$model$History$Type = iArr;
        // Each assignment has its own try, so a constant absent from the enum at run time throws
        // NoSuchFieldError, which is ignored, and the remaining entries are still filled in.
        try {
            iArr[History.Type.BONUS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.INSURANCE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.INSURANCE_ASSISTANCE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.FINES.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.LICENSING.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.CAD_BUY.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.PARKING.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.PREBOOKING.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.CAD_ACTIVATE.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.TAG.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[History.Type.BALANCE.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
    }
}
