/*
 * Applies the chosen coupon from a booking sheet when invoked. It launches a BookingCouponJob on
 * the activity's scope, passes the coupon value and the current coupon state to applyDiscount,
 * then logs an "apply_coupon" analytics event. Both branches run the same steps and differ only in
 * the last BookingCouponJob argument: 2 for index 0, 3 for any other index.
 */
package app.booking.compose

import android.os.Bundle
import kotlinx.coroutines.launch
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity

class BookingApplyCouponAction(val activity: BookingAvailabilityActivity, val coupon: BookingSheetType, val index: Int) :
   Function0<Unit> {
   override fun invoke() {
      when (index) {
         0 -> {
            val couponState = activity.couponState
            // launch returns at once, so the job's body may run after applyDiscount and the
            // logging below.
            activity.scope.launch(block = BookingCouponJob(activity, null, 2))
            activity.applyDiscount(
               null,
               coupon.getValue(),
               couponState.value as String?
            )
            val bundle = Bundle()
            // couponState.value is read again here, so the logged value is whatever the state
            // holds at logging time; the cast throws if it is neither a String nor null.
            bundle.putString("event_parameter_1", couponState.value as String?)
            bundle.putString("event_parameter_2", coupon.getValue())
            // The literal text "null" is sent, not an absent parameter.
            bundle.putString("event_parameter_3", "null")
            AnalyticsTracker.getInstance(activity).logEvent(bundle, "apply_coupon")
         }
         else -> {
            val couponState = activity.couponState
            activity.scope.launch(block = BookingCouponJob(activity, null, 3))
            activity.applyDiscount(
               null,
               coupon.getValue(),
               couponState.value as String?
            )
            val bundle = Bundle()
            bundle.putString("event_parameter_1", couponState.value as String?)
            bundle.putString("event_parameter_2", coupon.getValue())
            bundle.putString("event_parameter_3", "null")
            AnalyticsTracker.getInstance(activity).logEvent(bundle, "apply_coupon")
         }
      }
   }
}
