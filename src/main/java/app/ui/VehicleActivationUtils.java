/*
 * Derives two display values from a vehicle's activation: a time in milliseconds and a status
 * color. Both return a fixed fallback, 0 or the inactive color, for a null vehicle or a missing
 * activation, and both decide their result mainly from the live remaining time.
 */
package app.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import br.com.dormerix.zonaazul.model.Activation;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.AppUtils;

import kotlin.text.StringsKt;

import java.util.Date;

import theme.AppColors;

public abstract class VehicleActivationUtils {

    /* Remaining time in milliseconds; for an activation without a total time, the time elapsed since its start. */
    public static final long getDisplayTime(Vehicle vehicle) {
        long max;
        long totalTime;
        if (vehicle == null) {
            return 0L;
        }
        Activation activation = vehicle.getActivation();
        if (activation != null) {
            totalTime = activation.getTotalTime() * 1000L;
            long liveRemainingTime = activation.getLiveRemainingTime();
            Date date = new Date();
            Date startDate = activation.getStartDate();
            long time = startDate != null ? startDate.getTime() : (date.getTime() + (activation.getRemainingTime() * 1000L)) - totalTime;
            // When the live remaining time is positive or the total is nonzero, the result is the
            // remaining time capped at the total and floored at zero. A total of 3,600,000 with a
            // live time of 4,000,000 gives 3,600,000, a live time of −5,000 gives 0, and a zero
            // total with a positive live time also gives 0.
            if (activation.getLiveRemainingTime() > 0 || totalTime != 0) {
                max = Math.max(0L, Math.min(totalTime, liveRemainingTime));
            } else {
                // Only a zero total with no positive live time counts up instead; a start ten
                // minutes ago yields 600,000.
                max = Math.max(0L, date.getTime() - time);
            }
        } else {
            max = 0;
        }
        return max;
    }

    /* Color for the activation state, depending on how much time is left. */
    public static final long getStatusColor(Vehicle vehicle, boolean alternate) {
        long longValue;
        if (vehicle == null) {
            return AppColors.getStatusInactive();
        }
        long okColor = alternate ? AppColors.getStatusOkAlt() : AppColors.getStatusOk();
        long warningColor = alternate ? AppColors.getStatusWarningAlt() : AppColors.getStatusWarning();
        long criticalColor = alternate ? AppColors.getStatusCriticalAlt() : AppColors.getStatusCritical();
        Activation activation = vehicle.getActivation();
        if (activation != null && !AppUtils.isPending(vehicle) && !AppUtils.isSilent(vehicle)) {
            long liveRemainingTime = activation.getLiveRemainingTime();
            Long extensionToleranceTime = activation.getExtensionToleranceTime();
            if (extensionToleranceTime != null) {
                longValue = extensionToleranceTime.longValue();
            } else {
                // A missing extension tolerance counts as −1, so it fails both tolerance checks
                // below.
                longValue = -1;
            }
            if (AppUtils.isActivationRunning(vehicle) && liveRemainingTime < 0 && longValue < 0) {
                if (activation.getTotalTime() == 0) {
                    return okColor;
                }
                return AppColors.getStatusInactive();
            }
            boolean q2 = StringsKt.equals(activation.getStatus(), "OFF", true);
            boolean isOver = liveRemainingTime <= 0 || StringsKt.equals(activation.getStatus(), "EXPIRED", true);
            // The time thresholds are checked before the OFF status. At 1,200,000 ms or more the
            // result is the ok color, and from 600,000 to 1,199,999 it is the warning color, so
            // 900,000 gives the warning color even for an OFF activation.
            if (liveRemainingTime >= 600000) {
                if (liveRemainingTime >= 1200000) {
                    return okColor;
                }
                return warningColor;
            }
            if (q2) {
                return ColorKt.Color(0xFF888888L);
            }
            // A status of neither OFF nor EXPIRED with 300,000 ms left and no tolerance gives the
            // critical color. A time of 0 ms with status EXPIRED and a tolerance of 60,000 also
            // gives critical.
            if (!isOver || longValue >= 0) {
                return criticalColor;
            }
            return AppColors.getStatusInactive();
        }
        return AppColors.getStatusInactive();
    }
}
