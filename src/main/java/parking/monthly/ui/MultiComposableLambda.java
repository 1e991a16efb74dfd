/*
 * Dispatches by kind to stateless composable content for several screens, and captures nothing but
 * the kind. Kinds 0 to 5 call the six plan contents of ParkingMonthlySelectPlanSingletons, and 6
 * and 7 call ComposableBlockFactory. Kind 8 does nothing. Kinds 9 upward call the TagComposables
 * contents, with 13 and beyond all reaching fifthTagContent.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import tolltag.TagComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiComposableLambda implements Function2 {
    public final int kind;

    public MultiComposableLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // For every kind except 8, the first argument must be a Composer and the second a non-null
        // Integer, or the call throws ClassCastException or NullPointerException.
        switch (this.kind) {
            case 0:
                return ParkingMonthlySelectPlanSingletons.firstPlanContent((Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ParkingMonthlySelectPlanSingletons.secondPlanContent((Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ParkingMonthlySelectPlanSingletons.thirdPlanContent((Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ParkingMonthlySelectPlanSingletons.fourthPlanContent((Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ParkingMonthlySelectPlanSingletons.fifthPlanContent((Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return ParkingMonthlySelectPlanSingletons.sixthPlanContent((Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return buffers.ComposableBlockFactory.fieldContent((Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return buffers.ComposableBlockFactory.regularizationContent((Composer) obj, ((Integer) obj2).intValue());
            // Kind 8 returns before any cast, so its two arguments are never read and may be of
            // any type.
            case 8:
                // No-op callback taking a String and a RegularizationItem
                return Unit.INSTANCE;
            case 9:
                return TagComposables.firstTagContent((Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return TagComposables.secondTagContent((Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return TagComposables.thirdTagContent((Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return TagComposables.fourthTagContent((Composer) obj, ((Integer) obj2).intValue());
            // Negative kinds and every kind above 12 reach this branch.
            default:
                return TagComposables.fifthTagContent((Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
