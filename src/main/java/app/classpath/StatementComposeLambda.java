/*
 * Adapts the statement activity's root, themed and screen Compose content to two-argument lambdas.
 * Each call hands the stored activity, the Composer and the unboxed int to the static function
 * chosen by kind.
 */
package app.classpath;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity;

import kotlin.jvm.functions.Function2;

/** Compiled lambda for statement Compose entry points. */
public final class StatementComposeLambda implements Function2 {
    public final int kind;
    public final ParkingAccessStatementActivity activity;

    public StatementComposeLambda(ParkingAccessStatementActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // 0 maps to rootContent, 1 to themedContent and any other value to screenContent. arg2
        // must be a non-null Integer for the unboxing cast to succeed.
        switch (kind) {
            case 0 -> {
                return ParkingAccessStatementActivity.rootContent(activity, (Composer) arg1, (int) arg2);
            }
            case 1 -> {
                return ParkingAccessStatementActivity.themedContent(activity, (Composer) arg1, (int) arg2);
            }
            default -> {
                return ParkingAccessStatementActivity.screenContent(activity, (Composer) arg1, (int) arg2);
            }
        }
    }
}
