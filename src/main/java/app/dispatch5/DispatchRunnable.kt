package app.dispatch5

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.util.Consumer
import binding.ZulFormOptionsBinding
import br.com.dormerix.zonaazul.activity.BankSlipActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.jalravo.typeform.PresignedUrlResponse
import analytics.w1
import app.base.BaseActivity2
import app.api.callback.BookingOrderEvent
import f0.y1_2
import app.core.qg_2
import app.dispatch2.TaskHandler
import app.util.o6_2
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import app.session2.SessionManager2
import upload.UploadTask
import x4.j1

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the given [receiver] with the given [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Each kind casts receiver and argument to the types that branch expects, so a mismatched pair
     * throws ClassCastException here. Any kind not listed, including negatives, falls through to
     * the IPVA payment branch at the end.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val binding = receiver as ZulFormOptionsBinding
                val context: Context = argument as ZulFormOptionsActivity

                binding.input.requestFocus()
                val input = binding.input
                // Puts the caret after the last character. Null text yields position 0.
                input.setSelection(input.text?.length ?: 0)
                val imm = context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // SHOW_IMPLICIT is a hint, so the system may decline to show the keyboard. Focus
                // is requested first because the manager acts on the focused view.
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            1 -> {
                val response = receiver as PresignedUrlResponse?
                val activity = argument as ZulFormUploadActivity
                // A null response does nothing: no upload starts and retryCount is left unchanged.
                if (response != null) {
                    // A successful presigned URL restarts the retry count at zero.
                    activity.retryCount = 0
                    Log.i("UPLOAD>>", "READY TO UPLOAD")
                    val uploadUrl = response.uploadUrl
                    val task = UploadTask(uploadUrl, null)
                    task.callback = TaskHandler(18, activity, response)
                    val file = activity.selectedFile
                    task.execute(file?.absolutePath, "FULL")
                }
            }

            2 -> {
                val view = receiver as View
                val listener = argument as mf.d_2
                // Skipped while the SDK's crash shield has disabled this class.
                if (!cg.a_2.b(mf.d_2::class.java)) {
                    try {
                        // Only EditText views reach the listener. Other views are ignored
                        // silently.
                        if (view is EditText) {
                            listener.b(view)
                        }
                    } catch (e: Throwable) {
                        cg.a_2.a(e, mf.d_2::class.java)
                    }
                }
            }

            3 -> {
                val continuation = receiver as mv.f_2
                val dispatcher = argument as mv.b_2
                (continuation as mv.e_2).h(dispatcher, Unit)
            }

            4 -> {
                val activity = receiver as BookingCheckoutActivity
                val order = argument as BookingOrder
                // The event is kept on the activity before posting, so the activity retains the
                // instance it posted.
                activity.bookingOrderEvent = BookingOrderEvent(order.id)
                org.greenrobot.eventbus.EventBus.getDefault().post(activity.bookingOrderEvent)
            }

            5 -> {
                val activity = receiver as BookingCheckoutActivity
                val orderId = argument as Long?
                activity.bookingOrderEvent = BookingOrderEvent(orderId)
                org.greenrobot.eventbus.EventBus.getDefault().post(activity.bookingOrderEvent)
            }

            6 -> {
                val activity = receiver as BookingDashboardActivity
                val query = argument as String?
                val intent = Intent(activity, BookingSearchLocalActivity::class.java)
                intent.putExtra("NAVIGATION", true)
                // query may be null, in which case the extra is stored as null.
                intent.putExtra("QUERY", query)
                activity.startActivity(intent)
                activity.applyForwardTransition()
            }

            7 -> {
                val eventName = receiver as String?
                val parameters = argument as Bundle?
                if (!cg.a_2.b(nf.c_2::class.java)) {
                    try {
                        val context = kf.m.a()
                        lf.k_2(context, null).d(parameters, eventName)
                    } catch (e: Throwable) {
                        cg.a_2.a(e, nf.c_2::class.java)
                    }
                }
            }

            8 -> {
                val indexer = receiver as nf.k_2
                val job = argument as nf.j_2
                if (!cg.a_2.b(nf.k_2::class.java)) {
                    try {
                        // Ordinary exceptions are only logged. Other Throwables reach the outer
                        // catch and are reported through cg.a_2.
                        try {
                            // Cancels the previous timer before installing a new one, so at most
                            // one indexing job is scheduled per indexer. Clearing d makes the next
                            // tree count as changed, even if its content matches the last one
                            // sent.
                            val oldTimer: Timer? = indexer.c
                            oldTimer?.cancel()
                            indexer.d = null
                            val timer = Timer()
                            // The first run is immediate, then it repeats every 1000 ms until the
                            // timer is cancelled.
                            timer.scheduleAtFixedRate(job, 0L, 1000L)
                            indexer.c = timer
                        } catch (e: Exception) {
                            Log.e(nf.k_2.e, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        cg.a_2.a(e, nf.k_2::class.java)
                    }
                }
            }

            9 -> {
                val tree = receiver as String
                val indexer = argument as nf.k_2
                if (!cg.a_2.b(nf.k_2::class.java)) {
                    try {
                        val bytes: ByteArray = tree.toByteArray(Charsets.UTF_8)
                        // Hex MD5 of the tree, used to skip sending an unchanged tree again.
                        var treeHash: String? = null
                        // If MD5 is unavailable, treeHash stays null and the tree is sent on every
                        // call.
                        val messageDigest: MessageDigest? =
                            try {
                                MessageDigest.getInstance("MD5")
                            } catch (e: NoSuchAlgorithmException) {
                                null
                            }
                        if (messageDigest != null) {
                            messageDigest.update(bytes)
                            val digest = messageDigest.digest()
                            val builder = StringBuilder()
                            for (value in digest) {
                                // Emits the high nibble and then the low one, two lowercase hex
                                // digits per byte. The mask is needed because the byte widens to a
                                // sign-extended Int. For example, byte 0xA3 (-93) gives "a" then
                                // "3", and a 16-byte MD5 digest gives 32 characters.
                                builder.append(Integer.toHexString((value.toInt() shr 4) and 0x0F))
                                builder.append(Integer.toHexString(value.toInt() and 0x0F))
                            }
                            treeHash = builder.toString()
                        }
                        val accessToken = qg_2.b()
                        // Sends when there is no hash or the hash differs from indexer.d. An
                        // unchanged tree is skipped only after d holds the same hex string.
                        if (treeHash == null || treeHash != indexer.d) {
                            indexer.b(o6_2.a(tree, accessToken, kf.m.b()), treeHash)
                        }
                    } catch (e: Throwable) {
                        cg.a_2.a(e, nf.k_2::class.java)
                    }
                }
            }

            10 -> {
                val target = receiver as no.f_2
                val value = argument as no.b_2
                target.d(value.a, value.b)
            }

            11 -> {
                val callback = receiver as k3.e_2
                val responseBody = (argument as Ref.ObjectRef<*>).element
                (callback as k3.d_2).a(responseBody)
            }

            12 -> {
                val callback = receiver as k3.e_2
                // The exception message can be null, and it is passed on as is.
                val errorMessage = (argument as Exception).message
                val errorResponse = aj.a_2(errorMessage, 7)
                (callback as k3.d_2).a(errorResponse)
            }

            13 -> {
                val callback = receiver as k3.e_2
                val payload = argument
                (callback as k3.d_2).a(payload)
            }

            14 -> {
                val source = receiver as q5.c_2
                val videoSize = argument as j1
                (source.c as q5.d_2).h.a(videoSize)
            }

            15 -> {
                val listener = (receiver as g5.p_2).b
                val counters = argument as e5.c_2
                w1.a(listener.a.H, counters)
            }

            16 -> {
                val videoSize = argument as j1
                val player = (receiver as g5.p_2).b.a
                player.k0 = videoSize
                player.n.e(25, e5.z_2(videoSize))
            }

            17 -> {
                val source = receiver as g5.p_2
                val counters = argument as e5.d_2
                // The empty block still acquires and releases the monitor on counters. It waits
                // for any thread holding that lock, and makes writes made under it visible before
                // the counters are read.
                synchronized(counters) {}
                val collector = source.b.a.t
                val eventTime = collector.H(collector.d.e as l5.a0_2)
                collector.L(eventTime, 1020, e5.x_2(eventTime, counters, 18))
            }

            18 -> {
                val target = receiver as qf.g_2
                val value = argument as ag.a_2
                if (!cg.a_2.b(qf.g_2::class.java)) {
                    try {
                        target.d(ArrayList(target.r), value)
                    } catch (e: Throwable) {
                        cg.a_2.a(e, qf.g_2::class.java)
                    }
                }
            }

            19 -> {
                val request = receiver as r3.d_2
                val error = argument as k3.l_2
                (request.c() as k3.d_2).b(error)
            }

            20 -> {
                val request = receiver as r3.d_2
                val responseRef = argument as Ref.ObjectRef<*>
                val callback = request.c()
                val responseBody = responseRef.element
                (callback as k3.d_2).a(responseBody)
            }

            21 -> {
                val request = receiver as r3.d_2
                val errorResponse = argument as l3.a_2
                (request.c() as k3.d_2).a(errorResponse)
            }

            22 -> {
                val output = receiver as r5.k_2
                val surfaceTexture = argument as SurfaceTexture
                val oldTexture = output.g
                val oldSurface = output.h
                // The new Surface is published to every listener before the previous texture and
                // surface are released. This keeps listeners off a released surface while they
                // switch. Iterating the CopyOnWriteArrayList uses a snapshot, so concurrent add or
                // remove does not throw.
                val nextSurface = Surface(surfaceTexture)
                output.g = surfaceTexture
                output.h = nextSurface
                for (listener in output.a as CopyOnWriteArrayList<e5.b0_2>) {
                    listener.a.T(nextSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            // Kind 23 (poll the access order by id) is written in ParkingAccessCheckoutActivity itself
            // (its ContractIdHolder request); nothing creates it here.

            24 -> {
                val activity = receiver as ParkingAccessCheckoutActivity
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

            25 -> {
                val processor = receiver as t0.c_2
                val output = argument as t0.l_2
                val surface = output.g(processor.c, p0.d_2(1, processor, output))
                processor.a_3.g(surface)
                // The surface is stored per output, so it can be looked up from the same output
                // key later.
                processor.h.put(output, surface)
            }

            26 -> {
                val processor = receiver as t0.c_2
                val frameRequest = argument as y1_2
                processor.i++
                val renderer = processor.a_3
                v0.i_2.d(renderer.a, true)
                v0.i_2.c(renderer.c)
                val textureName = renderer.m
                val texture = SurfaceTexture(textureName)
                val bufferSize = frameRequest.b
                // The default buffer size is set before the Surface is created, so the producer
                // renders at the requested resolution.
                texture.setDefaultBufferSize(bufferSize.width, bufferSize.height)
                val surface = Surface(texture)
                val executor = processor.c
                frameRequest.b(executor, a1.c_2(26, processor, frameRequest))
                frameRequest.a(surface, executor, t0.b_2(processor, frameRequest, texture, surface))
                // The frame listener is attached last, after the surface has been handed to the
                // request, and its callbacks run on processor.d.
                texture.setOnFrameAvailableListener(processor, processor.d)
            }

            27 -> {
                val output = receiver as t0.l_2
                val consumerRef = argument as AtomicReference<*>
                (consumerRef.get() as Consumer<Any?>).accept(f0.h_2(output))
            }

            28 -> {
                val option = receiver as PaymentOption?
                val activity = argument as VehicleLicensingActivity
                val paymentType = activity.licensingPaymentType
                val optionType = option?.paymentType ?: ""
                // A null option has type "" and takes the direct purchase path (request code 235).
                // Only BANKSLIP and PIX go to the dedicated payment screens with request code 321.
                if (optionType != "BANKSLIP" && optionType != "PIX") {
                    val checkout = activity.licensingCheckout
                    val total: Float? = option?.total
                    val totalDisplay: Float? = option?.totalDisplay
                    var preferredPaymentMethod = option?.preferredPaymentMethod
                    // The option's fee wins. The checkout's fee is used only when the option has
                    // none.
                    val serviceFee = option?.serviceFee ?: checkout.value?.serviceFee
                    val order = BaseActivity2.createProductOrder(
                        null, null, total,
                        totalDisplay, paymentType.uppercase(Locale.getDefault())
                    )
                    var message: Message? = null
                    // message is taken from the checkout only when its preferred method also
                    // replaces a missing one. When the option supplies its own method, message
                    // stays null.
                    if (checkout.value != null && preferredPaymentMethod == null) {
                        if (checkout.value?.preferredPaymentMethod != null) {
                            message = checkout.value?.preferredPaymentMethod?.message
                            preferredPaymentMethod = checkout.value?.preferredPaymentMethod
                        }
                    }
                    val request = ProductBuyRequest()
                    request.paymentMethod = preferredPaymentMethod
                    request.message = message
                    request.marketPlaceValue = total
                    request.paymentType = paymentType.uppercase(Locale.getDefault())
                    request.productOrder = order
                    request.serviceFee = serviceFee
                    activity.startPurchase(request, 235)
                } else {
                    val vehicle = activity.licensingVehicle
                    if (option?.paymentType != null) {
                        val taxOrderRequest = TaxOrderRequest()
                        val intent = if (option.paymentType == "BANKSLIP") Intent(
                            activity, BankSlipActivity::class.java
                        ) else if (option.paymentType == "PIX")
                            Intent(activity, PixPaymentActivity::class.java) else null
                        if (intent != null) {
                            taxOrderRequest.registrationPlate = vehicle.value?.registrationPlate
                            taxOrderRequest.registrationCode = vehicle.value?.renavam
                            taxOrderRequest.state = vehicle.value?.state
                            taxOrderRequest.paymentType = option.paymentType
                            taxOrderRequest.subtotal = option.subtotal
                            val code = option.redeem?.code
                            // The redeem code is also stored on the activity, so later steps can
                            // see which code was applied.
                            activity.appliedRedeemCode = code
                            taxOrderRequest.redeemCode = code
                            val order =
                                BaseActivity2.createProductOrder(
                                    null,
                                    null,
                                    option.total,
                                    option.totalDisplay,
                                    paymentType.uppercase(Locale.getDefault())
                                )
                            // CRLV fields and the owner document are read from the activity's
                            // current live values at the moment of the tap.
                            taxOrderRequest.crlvDocument = activity.crlvDocument.value
                            taxOrderRequest.crlvValue = activity.crlvValue.value
                            taxOrderRequest.crlvIncluded = activity.crlvIncluded.value
                            taxOrderRequest.originId = activity.originId
                            taxOrderRequest.document = activity.ownerDocument.value
                            intent.putExtra("productOrder", order)
                            intent.putExtra("taxOrderRequest", taxOrderRequest)
                            intent.putExtra("autoAsyncPayment", true)
                            intent.putExtra("VEHICLE_EXTRA", vehicle.value as Parcelable?)
                            intent.putExtra("paymentType", paymentType.uppercase(Locale.getDefault()))
                            activity.startActivityForResult(intent, 321)
                            activity.showPaymentTransition()
                        }
                    }
                }
            }

            else -> {
                val option = receiver as PaymentOption?
                val activity = argument as VehicleNewIpvaActivity
                val checkout = activity.ipvaCheckout
                val paymentType = activity.ipvaPaymentType
                val optionType = option?.paymentType ?: ""
                if (optionType != "BANKSLIP" && optionType != "PIX") {
                    // Falls back from option, to selected taxes, to checkout. For example, if
                    // option.total is null and selectedTaxes.total is 120.5, total is 120.5.
                    val total = option?.total
                        ?: activity.selectedTaxes?.total
                        ?: checkout.value?.total
                    val totalDisplay = option?.totalDisplay
                        ?: activity.selectedTaxes?.totalDisplay
                        ?: checkout.value?.totalDisplay
                    var preferredPaymentMethod = option?.preferredPaymentMethod
                        ?: checkout.value?.preferredPaymentMethod
                    val serviceFee = option?.serviceFee ?: checkout.value?.serviceFee
                    val order = BaseActivity2.createProductOrder(
                        null, null, total,
                        totalDisplay, paymentType.uppercase(Locale.getDefault())
                    )
                    var message: Message? = null
                    if (checkout.value != null && preferredPaymentMethod == null) {
                        if (checkout.value?.preferredPaymentMethod != null) {
                            message = checkout.value?.preferredPaymentMethod?.message
                            preferredPaymentMethod = checkout.value?.preferredPaymentMethod
                        }
                    }
                    val request = ProductBuyRequest()
                    request.paymentMethod = preferredPaymentMethod
                    request.message = message
                    request.marketPlaceValue = total
                    request.paymentType = paymentType.uppercase(Locale.getDefault())
                    request.productOrder = order
                    request.serviceFee = serviceFee
                    activity.startPurchase(request, 235)
                } else if (option?.paymentType != null) {
                    val taxOrderRequest = TaxOrderRequest()
                    val intent = if (option.paymentType == "BANKSLIP") Intent(
                        activity, BankSlipActivity::class.java
                    ) else if (option.paymentType == "PIX")
                        Intent(activity, PixPaymentActivity::class.java) else null
                    if (intent != null) {
                        taxOrderRequest.registrationPlate = activity.selectedVehicle?.registrationPlate
                        taxOrderRequest.registrationCode = activity.selectedVehicle?.renavam
                        taxOrderRequest.state = activity.selectedVehicle?.state
                        taxOrderRequest.paymentType = option.paymentType
                        taxOrderRequest.subtotal = option.subtotal
                        taxOrderRequest.redeemCode = option.redeem?.code
                        val order =
                            BaseActivity2.createProductOrder(
                                null,
                                null,
                                option.total,
                                option.totalDisplay,
                                paymentType.uppercase(Locale.getDefault())
                            )

                        // Ids of the taxes being paid: the selected one, or every positive id in the checkout.
                        val ids = ArrayList<Long>()
                        val selectedTaxes = activity.selectedTaxes
                        if (selectedTaxes == null) {
                            val items = checkout.value?.items
                            if (items != null) {
                                for (taxes in items) {
                                    // A null id counts as 0 and is dropped with non-positive ids.
                                    // For example, item ids [5, null, 0, 9] give [5, 9].
                                    val id = taxes.id ?: 0L
                                    if (id > 0L) {
                                        ids.add(id)
                                    }
                                }
                            }
                        } else {
                            val id = selectedTaxes.id
                            if (id != null) {
                                // A selected tax with a null id leaves the list empty.
                                ids.add(id.toLong())
                            }
                        }
                        taxOrderRequest.id = ids
                        val user = SessionManager2.getCurrentUser()
                        // The document comes from the session's current user, and is null when no
                        // user is signed in.
                        taxOrderRequest.document = user?.document
                        intent.putExtra("productOrder", order)
                        intent.putExtra("taxOrderRequest", taxOrderRequest)
                        intent.putExtra("autoAsyncPayment", true)
                        // quotaType is null when no taxes are selected.
                        intent.putExtra("quotaType", activity.selectedTaxes?.title)
                        intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle)
                        intent.putExtra("paymentType", paymentType.uppercase(Locale.getDefault()))
                        activity.startActivityForResult(intent, 321)
                        activity.showIpvaPaymentTransition()
                    }
                }
            }
        }
    }
}
