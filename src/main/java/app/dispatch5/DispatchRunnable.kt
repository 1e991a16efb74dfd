/*
 * Runs one deferred UI action chosen by the integer kind, casting the untyped receiver and
 * argument to the types that kind expects. Kind 0 focuses a form input and opens the soft
 * keyboard, kind 1 starts a file upload from a presigned URL, kind 6 opens the booking local
 * search, and kind 24 copies an order into a parking access order. Every other kind falls to the
 * VehicleNewIpvaActivity branch, which either starts an in-app purchase or opens a bank slip or
 * PIX screen. Nothing checks the types first, so a kind paired with the wrong objects fails with a
 * cast exception when run.
 */
package app.dispatch5

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.inputmethod.InputMethodManager
import binding.ZulFormOptionsBinding
import br.com.dormerix.zonaazul.activity.BankSlipActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.jalravo.typeform.PresignedUrlResponse
import app.base.BaseActivity2
import app.dispatch2.TaskHandler
import java.util.Locale
import app.session2.SessionManager2
import upload.UploadTask

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the given [receiver] with the given [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Non-null casts, so a null receiver or argument throws here instead of being
                // ignored.
                val binding = receiver as ZulFormOptionsBinding
                val context: Context = argument as ZulFormOptionsActivity

                // showSoftInput works on the focused view, so focus is requested before the
                // keyboard is asked for.
                binding.input.requestFocus()
                val input = binding.input
                // Puts the cursor after the last character; null text gives position 0.
                input.setSelection(input.text?.length ?: 0)
                val imm = context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            1 -> {
                // Nullable cast: a null response skips the whole upload and leaves the retry count
                // as it was.
                val response = receiver as PresignedUrlResponse?
                val activity = argument as ZulFormUploadActivity
                if (response != null) {
                    // A response arrived, so earlier failed attempts are forgotten before the new
                    // upload starts.
                    activity.retryCount = 0
                    Log.i("UPLOAD>>", "READY TO UPLOAD")
                    val uploadUrl = response.uploadUrl
                    val task = UploadTask(uploadUrl, null)
                    // The upload result goes to a TaskHandler built with kind 18, this activity
                    // and the same response.
                    task.onResult = TaskHandler(18, activity, response)
                    val file = activity.selectedFile
                    // With no selected file the task gets a null path.
                    task.execute(file?.absolutePath, "FULL")
                }
            }

            // Dropped kinds (library copies that no app code creates): the Facebook SDK's app events,
            // codeless indexing and Graph request callbacks (2, 7-9, 11-13, 18-21), a coroutine resume (3),
            // media3's video size/counters/surface listeners (10, 14-17, 22) and CameraX's effect processor (25-27).

            // Kinds 4 and 5 (the booking order lookup after a delay) are written in BookingCheckoutActivity
            // itself (its CardIdRequest); nothing creates them here.

            6 -> {
                val activity = receiver as BookingDashboardActivity
                // The query may be null; it is still put into the extra under "QUERY".
                val query = argument as String?
                val intent = Intent(activity, BookingSearchLocalActivity::class.java)
                intent.putExtra("NAVIGATION", true)
                intent.putExtra("QUERY", query)
                activity.startActivity(intent)
                // Called after startActivity so the transition applies to the screen just
                // launched.
                activity.applyForwardTransition()
            }

            // Kind 23 (poll the access order by id) is written in ParkingAccessCheckoutActivity itself
            // (its ContractIdHolder request); nothing creates it here.

            24 -> {
                val activity = receiver as ParkingAccessCheckoutActivity
                // A null order still produces a ParkingAccessOrder, with every copied field null,
                // and it is still handed to handleParkingOrder.
                val source = argument as Order?
                val order = ParkingAccessOrder()
                order.id = source?.id
                order.qrCode = source?.qrCode
                order.status = source?.status
                order.category = source?.category
                order.paymentType = source?.paymentType
                order.paymentMethod = source?.paymentMethod
                order.total = source?.total
                order.documentNumber = source?.documentNumber
                order.paymentUrl = source?.paymentUrl
                order.dueDate = source?.dueDate
                order.remainingTime = source?.remainingTime
                activity.handleParkingOrder(order)
            }

            // Kind 28 (payment option of the Compose licensing screen, whose state it read) is created by no file: that screen is not in the tree.

            else -> {
                // Reached by any kind other than 0, 1, 6 and 24; the option may be null, but the
                // activity cast may not.
                val option = receiver as PaymentOption?
                val activity = argument as VehicleNewIpvaActivity
                val checkout = activity.checkoutResponse
                val paymentType = activity.productCode
                // A null option or null payment type becomes "", which matches neither name and so
                // takes the purchase path.
                val optionType = option?.paymentType ?: ""
                if (optionType != "BANKSLIP" && optionType != "PIX") {
                    // First non-null wins: with no option total but a selected tax checkout, that
                    // checkout's total is used, and the checkout response is only read when both
                    // are null.
                    val total = option?.total
                        ?: activity.vehicleTaxesCheckout?.total
                        ?: checkout.value?.total
                    val totalDisplay = option?.totalDisplay
                        ?: activity.vehicleTaxesCheckout?.totalDisplay
                        ?: checkout.value?.totalDisplay
                    // A var because the block below may replace it with the checkout's method.
                    var preferredPaymentMethod = option?.preferredPaymentMethod
                        ?: checkout.value?.preferredPaymentMethod
                    val serviceFee = option?.serviceFee ?: checkout.value?.serviceFee
                    val order = BaseActivity2.buildProductOrder(
                        null, null, total,
                        totalDisplay, paymentType.uppercase(Locale.ROOT)
                    )
                    var message: Message? = null
                    // Only when the option has no preferred method of its own is the checkout's
                    // method used, and only then is its message attached to the request.
                    if (checkout.value != null && option?.preferredPaymentMethod == null) {
                        if (checkout.value?.preferredPaymentMethod != null) {
                            message = checkout.value?.preferredPaymentMethod?.message
                            preferredPaymentMethod = checkout.value?.preferredPaymentMethod
                        }
                    }
                    val request = ProductBuyRequest()
                    request.paymentMethod = preferredPaymentMethod
                    request.message = message
                    request.marketPlaceValue = total
                    // Locale.ROOT keeps the upper-casing the same on every device locale, for
                    // example one whose rules map "i" to a dotted capital.
                    request.paymentType = paymentType.uppercase(Locale.ROOT)
                    request.productOrder = order
                    request.serviceFee = serviceFee
                    // 235 is passed to startPurchase as is.
                    activity.startPurchase(request, 235)
                } else if (option?.paymentType != null) {
                    val taxOrderRequest = TaxOrderRequest()
                    val intent = if (option.paymentType == "BANKSLIP") Intent(
                        activity, BankSlipActivity::class.java
                    ) else if (option.paymentType == "PIX")
                        Intent(activity, PixPaymentActivity::class.java) else null
                    if (intent != null) {
                        // With no selected vehicle the plate, registration code and state stay
                        // null.
                        taxOrderRequest.registrationPlate = activity.selectedVehicle?.registrationPlate
                        taxOrderRequest.registrationCode = activity.selectedVehicle?.renavam
                        taxOrderRequest.state = activity.selectedVehicle?.state
                        taxOrderRequest.paymentType = option.paymentType
                        taxOrderRequest.subtotal = option.subtotal
                        taxOrderRequest.redeemCode = option.redeem?.code
                        val order =
                            BaseActivity2.buildProductOrder(
                                null,
                                null,
                                option.total,
                                option.totalDisplay,
                                paymentType.uppercase(Locale.ROOT)
                            )

                        // Ids of the taxes being paid: the selected one, or every positive id in the checkout.
                        val ids = ArrayList<Long>()
                        // A selected tax checkout sends only its own id; otherwise every item is
                        // scanned, so item ids 5, null, 0 and 7 give [5, 7].
                        val selectedTaxes = activity.vehicleTaxesCheckout
                        if (selectedTaxes == null) {
                            val items = checkout.value?.items
                            if (items != null) {
                                for (taxes in items) {
                                    val id = taxes.id ?: 0L
                                    if (id > 0L) {
                                        ids.add(id)
                                    }
                                }
                            }
                        } else {
                            // A null id leaves the list empty rather than failing.
                            val id = selectedTaxes.id
                            if (id != null) {
                                ids.add(id.toLong())
                            }
                        }
                        taxOrderRequest.id = ids
                        // The document is null when there is no current user.
                        val user = SessionManager2.getCurrentUser()
                        taxOrderRequest.document = user?.document
                        intent.putExtra("productOrder", order)
                        intent.putExtra("taxOrderRequest", taxOrderRequest)
                        intent.putExtra("autoAsyncPayment", true)
                        intent.putExtra("quotaType", activity.vehicleTaxesCheckout?.title)
                        intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle)
                        intent.putExtra("paymentType", paymentType.uppercase(Locale.ROOT))
                        // The result comes back to the activity under request code 321.
                        activity.startActivityForResult(intent, 321)
                        // Run after the launch so the animation belongs to the screen just
                        // started.
                        activity.animateForwardTransition()
                    }
                }
            }
        }
    }
}
