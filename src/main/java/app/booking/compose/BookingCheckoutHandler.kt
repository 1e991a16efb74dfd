/*
 * Sends several checkout callbacks through one function object. The integer given at construction
 * picks which branch invoke runs, and param0 is cast to the type that branch expects. Branches
 * either launch a CheckoutCoroutine on the activity's scope with a branch-specific integer, hand
 * an Order to the activity, or write a String into the activity's inputText state. The SubMenu
 * branch logs an analytics event, then sets the activity's sheetType state before launching a
 * coroutine.
 */
package app.booking.compose

import android.os.Bundle
import android.util.Log
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.booking.BookingDiscount
import br.com.jalravo.R
import kotlinx.coroutines.launch

/**
 * invokeIndex values 0 to 4 select a named branch. Any other value falls to the else branch.
 */
class BookingCheckoutHandler(private val activity: BookingCheckoutActivity, private val invokeIndex: Int) : (Any?) -> Unit {
    override fun invoke(param0: Any?) {
        when (invokeIndex) {
            0 -> {
                activity.scope.launch(block = CheckoutCoroutine(activity, null, 5))
            }
            1 -> {
                // A param0 that is not an Order, null included, throws ClassCastException here.
                val order = param0 as Order
                activity.handleOrder(order)
            }
            2 -> {
                val selectedDocument = activity.sheetType
                val menu = param0 as SubMenu
                val bundle = Bundle()
                val titleString = menu.getTitleString()
                // The title goes into the bundle only when it is non-null, but the
                // select_affiliation event is logged either way.
                if (titleString != null) {
                    bundle.putString("event_parameter_1", titleString)
                }
                AnalyticsTracker.getInstance(activity).logEvent(bundle, "select_affiliation")
                // The secondary-discount menu item selects the COUPON sheet and launches the
                // coroutine with argument 0, without searching discounts.
                if (menu.getId() == R.id.menu_secondary_discount) {
                    val ordinal = BookingSheetType.COUPON
                    selectedDocument.value = ordinal
                    activity.scope.launch(block = CheckoutCoroutine(activity, null, 0))
                } else {
                    var discount: BookingDiscount? = null

                    val discounts = activity.discounts
                    if (discounts != null) {
                        for (candidate in discounts) {
                            val discountId = candidate.getDiscountId()
                            // The menu item id is widened to Long for the comparison. The first
                            // discount with a non-null matching id wins, and the loop stops there.
                            if (discountId != null && discountId == menu.getId().toLong()) {
                                discount = candidate
                                break
                            }
                        }
                    }
                    // When no discount matches, or the match has no document type, sheetType is
                    // left unchanged and no coroutine starts.
                    if (discount != null) {
                        val documentDiscountType = discount.getDocumentDiscountType()
                        if (documentDiscountType != null) {
                            // The first sheet type whose key matches the discount's document type, or none
                            val entries = arrayOf(
                                BookingSheetType.PICKER,
                                BookingSheetType.WARNING,
                                BookingSheetType.OPTIONS,
                                BookingSheetType.DOCUMENT,
                                BookingSheetType.REGISTRATION_PLATE,
                                BookingSheetType.GENERIC
                            )
                            // If no entry's value equals the document type, sheetType becomes
                            // null, yet the coroutine with argument 1 still launches.
                            selectedDocument.value = entries.firstOrNull { documentDiscountType == it.value }
                            activity.scope.launch(block = CheckoutCoroutine(activity, null, 1))
                        }
                    }
                }
                // This log line is written for every menu choice, whichever branch above ran.
                val stringBuilder = StringBuilder()
                stringBuilder.append("onCreate: ")
                stringBuilder.append(menu.getId())
                Log.i("BOOKING>>", stringBuilder.toString())
            }
            3 -> {
                // Branches 3 and 4 do the same thing. A non-String param0 throws
                // ClassCastException.
                activity.inputText.value = param0 as String
            }
            4 -> {
                activity.inputText.value = param0 as String
            }
            else -> {
                activity.scope.launch(block = CheckoutCoroutine(activity, null, 4))
            }
        }
    }
}
