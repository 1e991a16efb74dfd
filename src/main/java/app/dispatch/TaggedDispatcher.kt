/*
 * Routes callbacks from lists, bottom sheets, a masked input, long presses and activity results to
 * one of several screens, picking the behaviour by the integer kind fixed at construction and
 * casting target to the class that kind expects. Each interface method switches on kind, and its
 * final else branch takes every kind not listed, so the target must match the class that branch
 * casts to. Selection callbacks store or return the chosen item, often after hiding the keyboard
 * and waiting a short delay. The kind 21 result handler reads a REQUEST_CODE extra and then posts
 * a checkout request through EventBus, schedules the next payment step or reopens payment options.
 */
package app.dispatch

import adapter.ItemActionListener
import adapter.ItemSelectionListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.tasks.PaymentLaunchTask
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteCreatePortoCardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteDirectDebitActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchBankActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchValueActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagActivateActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagAutoRechargeOptionsActivity
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.model.CityRepo
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.MonthlyPayment
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PreferredBank
import br.com.dormerix.zonaazul.model.TollTagBillingOptions
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerCheckoutOrderBody
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.model.form.WebPaymentInfo
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import app.api.callback.InsurerCheckoutBodyHolder
import app.api.callback.InsurerCheckoutRequest
import app.api.callback.InsurerFormAnswersEvent
import quoteflow.InsurerFormActivity
import kotlin.jvm.functions.Function0
import links.QueryParser
import app.ui.widgets.CallbackRunner
import app.ui.widgets.AddressSearchSheet
import app.ui.widgets.ItemEventListener
import app.ui.widgets.LocationUpdateTask
import app.ui.widgets.LongPressCallback
import app.ui.widgets.StringMatcher
import app.ui.widgets.VehicleSelectSheet

/**
 * Shared implementation of many callback interfaces; [kind] selects which
 * behaviour runs and [target] is the object it acts on.
 */
class TaggedDispatcher(val target: Any?, val kind: Int) :
    ItemEventListener, ItemActionListener, StringMatcher,
    LongPressCallback, ItemSelectionListener, ActivityResultCallback<Any?> {

    // Dropped kinds (library copies that no app code creates): the SQLite open-helper factory, Gson's
    // object constructors (kind 18), Play services task continuations (10, 13), CameraX/concurrent-futures
    // completer labels, a bitmap pool's callbacks (27, 28), Firebase Messaging's and Remote Config's task
    // listeners (15, 16, 11: AppUtils.fetchRemoteConfig tells its listener itself) and a future's cancel.

    override fun onItemSelected(b1: View?, comparable: Comparable?) {
        // Kind 2 handles vehicle selection; every other kind reaches the else branch and handles
        // an option chosen from the quote form menu.
        when (kind) {
            2 -> {
                val b = target as TollTagActivateActivity
                // A null vehicle clears the selection on screen, but the saved preference keeps
                // the previous id because saving happens only for a non-null vehicle.
                val v = comparable as Vehicle?
                b.selectedVehicle = v
                val binding = b.binding
                binding.setVehicle(v)
                if (v != null) {
                    AppUtils.savePreference(b, "VEHICLE_SELECTED_ID", v.id)
                }
            }
            else -> {
                val b = target as InsurerFormActivity
                // Only the first component of the option is used; values other than DELETE and FAQ
                // are ignored.
                val (destination) = comparable as BasicOption
                if (destination == "DELETE") {
                    b.deleteQuote()
                } else if (destination == "FAQ") {
                    b.openHelpCenter("INSURER", "INSURANCE")
                }
            }
        }
    }

    /**
     * Kind 3 stores a billing option and kind 7 picks a city. Kinds 24 and 25 and the else branch
     * finish a search screen with its choice, which the caller reads from the returned intent.
     */
    override fun onSelection(b1: View?, o1: Any?, i1: Int) {
        when (kind) {
            3 -> {
                val b = target as TollTagAutoRechargeOptionsActivity
                val value = o1 as TollTagBillingOptions?
                b.selectedOption = value
                // The charge value is saved in the shared preferences file, so it outlasts this
                // screen.
                val f = value?.chargeValue
                val edit = b.applicationContext.getSharedPreferences("PREFS_UTILS", 0).edit()
                edit.putFloat("TOLL_TAG_BILLING_SELECTED_VALUE", f!!)
                edit.apply()
                // Refreshes every row so the list redraws against the newly stored selectedOption.
                b.optionsAdapter?.notifyDataSetChanged()
            }
            7 -> {
                val b = target as AddressSearchSheet
                val city = o1 as City?
                b.selectedCity = city
                // The sheet closes at once; LocationUpdateTask is posted 300 ms later on the main
                // looper, so it runs after the close has started.
                b.close()
                Handler(Looper.getMainLooper()).postDelayed(LocationUpdateTask(b, 0), 300L)
                Log.i("City>", "select: \n" + CityRepo.printJson(city))
            }
            // A null bank is ignored. Otherwise the keyboard is hidden first, and the result is
            // delivered 350 ms later so the keyboard can go away before the screen finishes.
            24 -> {
                val b = target as InsurerQuoteSearchBankActivity
                val bank = o1 as PreferredBank?
                if (bank != null) {
                    b.hideKeyboard()
                    DelayedTasks.postDelayed(b, Runnable {
                        // The bank object goes back under SEARCH_EXTRA with RESULT_OK (-1). The
                        // kind 23-style else branch of onActivityResult reads it from that key as
                        // a PreferredBank.
                        b.intent.putExtra("SEARCH_EXTRA", bank)
                        b.setResult(-1, b.intent)
                        b.finish()
                        b.applyExitTransition()
                    }, 350L, false)
                }
            }
            25 -> {
                val b = target as InsurerQuoteSearchCompanyActivity
                val insurer = o1 as Insurer?
                if (insurer != null) {
                    b.dismissKeyboard()
                    DelayedTasks.postDelayed(b, Runnable {
                        // Returns the insurer's name, its numeric id and this screen's comboId on
                        // the same intent that started it.
                        b.intent.putExtra("SEARCH_EXTRA", insurer.name)
                        b.intent.putExtra("VALUE_INT_EXTRA", insurer.insurerId)
                        b.intent.putExtra("comboId", b.comboId)
                        b.setResult(-1, b.intent)
                        b.finish()
                        b.applyFinishTransition()
                    }, 350L, false)
                }
            }
            else -> {
                // Any kind not handled above is treated as a value search. Its result carries the
                // option text for display and the option id as a string.
                val b = target as InsurerQuoteSearchValueActivity
                val formOption = o1 as FormOption?
                if (formOption != null) {
                    b.hideKeyboard()
                    DelayedTasks.postDelayed(b, Runnable {
                        b.intent.putExtra("SEARCH_EXTRA", formOption.text)
                        b.intent.putExtra("VALUE_STRING_EXTRA", formOption.id)
                        b.setResult(-1, b.intent)
                        b.finish()
                        b.applyExitTransition()
                    }, 350L, false)
                }
            }
        }
    }

    /**
     * The first argument is ignored. The check passes when the second string is at least minLength
     * long; for example, with minLength 8, "1234567" fails and "12345678" passes.
     */
    override fun matches2(s: String?, s2: String): Boolean {
        val b = target as FormMaskedInputView
        return s2.length >= b.minLength
    }

    /**
     * Only a click on the add button does anything; clicks on any other view are ignored in both
     * branches.
     */
    override fun onActionClick(b1: View, g: Any?, i1: Int) {
        when (kind) {
            8 -> {
                val b = target as SelectVehicleBottomSheet
                if (b1.id == R.id.add_button) {
                    // The flag is set before dismiss so that whatever reacts to the dismissal can
                    // tell an add request from a plain close.
                    b.addRequested = true
                    b.dismiss()
                }
            }
            else -> {
                val b = target as VehicleSelectSheet
                if (b1.id == R.id.add_button) {
                    // Here the sheet is dismissed at once, and CallbackRunner runs 300 ms later on
                    // the main looper.
                    Handler(Looper.getMainLooper()).postDelayed(CallbackRunner(b, 1), 300L)
                    b.dismiss()
                }
            }
        }
    }

    /**
     * Kind 21 is the quote screen's result handler and kind 22 the card-creation screen's. Every
     * other kind is the direct-debit screen's, which receives the bank chosen by the bank search.
     */
    override fun onActivityResult(o1: Any?) {
        when (kind) {
            21 -> {
                val b = target as InsurerQuoteActivity
                val a = o1 as ActivityResult
                val intent = a.data
                // These extras are read before checking resultCode because the cancelled branch
                // also needs the request code, the quote and the restart flag. With no data
                // intent, all of them are null and the flag is false.
                val intExtra = intent?.getIntExtra("REQUEST_CODE", -1)
                val insuranceQuote = intent?.getParcelableExtra<InsuranceQuote>("quote")
                val preCheckout = intent?.getParcelableExtra<InsurerPreCheckout>("checkout")
                val quoteSheet = intent?.getParcelableExtra<QuoteSheet>("sheet")
                val booleanExtra = intent?.getBooleanExtra("restartQuotation", false) ?: false

                // -1 is RESULT_OK. Each request code then selects the next step of the checkout
                // flow.
                if (a.resultCode == -1) {
                    when (intExtra) {
                        200 -> {
                            b.quoteConfirmSheet().showSheet(quoteSheet, insuranceQuote, null, insuranceQuote?.insuranceCompany?.name, false)
                        }
                        // The work is deferred 300 ms. A returned pre-checkout is stored and used
                        // to start web payment; without one, the returned quote is selected
                        // instead.
                        202 -> {
                            DelayedTasks.postDelayed(b, {
                                if (preCheckout != null) {
                                    b.preCheckout.value = preCheckout
                                    b.startPayment(preCheckout.webPaymentInfo)
                                } else {
                                    b.selectQuote(insuranceQuote, null)
                                }
                            }, 300L, false)
                        }
                        // The direct-debit checkout's processor, message and instalments are
                        // copied into a fresh PaymentMethod, and 204 is passed along, the code the
                        // branch below handles.
                        203 -> {
                            val directDebitCheckout = intent?.getParcelableExtra<DirectDebitCheckout>("directDebitCheckout")
                            val paymentMethod = PaymentMethod()
                            paymentMethod.setProcessor(directDebitCheckout?.processor)
                            paymentMethod.setMessage(directDebitCheckout?.message)
                            paymentMethod.setMonthlyPayments(directDebitCheckout?.monthlyPayments)
                            b.openProductBuy(paymentMethod, "DIRECT_DEBIT", directDebitCheckout, 204)
                        }
                        // The payment options sheet is closed if it is open, and the bank-account
                        // extras become a direct-debit order. Any missing int extra defaults to
                        // -1.
                        204 -> {
                            val paymentOptionsBottomSheet = b.paymentOptionsInsuranceBottomSheet
                            if (paymentOptionsBottomSheet.isShowing) {
                                paymentOptionsBottomSheet.dismiss(true)
                            }
                            val bankCode = intent?.getIntExtra("bankCode", -1)
                            val agency = intent?.getIntExtra("agency", -1)
                            val accountNumber = intent?.getIntExtra("accountNumber", -1)
                            val accountDigit = intent?.getStringExtra("accountDigit")
                            val id = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)
                            val selectedMonthlyPayment = intent?.getParcelableExtra<MonthlyPayment>("selectedMonthlyPayment")
                            val request = InsurerCheckoutOrderBody(
                                preCheckoutId = id,
                                bankCode = bankCode,
                                agency = agency,
                                accountNumber = accountNumber,
                                accountDigit = accountDigit,
                                installments = selectedMonthlyPayment?.installments,
                                installmentValue = selectedMonthlyPayment?.installmentValue
                            )
                            b.showLoading()
                            // The request is kept on the activity before it is posted, so the
                            // activity holds the same object the EventBus subscribers receive.
                            b.directDebitRequest = InsurerCheckoutBodyHolder(request)
                            org.greenrobot.eventbus.EventBus.getDefault().post(b.directDebitRequest)
                        }
                        else -> {
                            // Codes 210, 211 and 213 to 216 post a card checkout. Codes 205 to 208
                            // (below) instead launch a further payment screen. The two sets do not
                            // overlap, and any other code does nothing.
                            if (intExtra == 210 || intExtra == 211 || intExtra == 214 || intExtra == 213 || intExtra == 215 || intExtra == 216) {
                                val paymentOptionsBottomSheet = b.paymentOptionsInsuranceBottomSheet
                                if (paymentOptionsBottomSheet.isShowing) {
                                    paymentOptionsBottomSheet.dismiss(true)
                                }
                                val webPaymentInfo = intent?.getParcelableExtra<WebPaymentInfo>("webPaymentInfo")
                                val paymentMethod = intent?.getParcelableExtra<PaymentMethod>("paymentMethod")
                                val selectedMonthlyPayment = intent?.getParcelableExtra<MonthlyPayment>("selectedMonthlyPayment")
                                if (webPaymentInfo != null) {
                                    // The pre-checkout id is refreshed only when web payment info
                                    // came back. Otherwise the value already stored on the
                                    // activity is used below.
                                    b.preCheckoutId = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)
                                    if (webPaymentInfo.paymentType == "ZURICH_CREDIT_CARD" || webPaymentInfo.paymentType == "TOKIO_CREDIT_CARD") {
                                        // Card data for these insurers comes back in the query of the redirect URL
                                        val uri = Uri.parse(intent?.getStringExtra("urlScheme"))
                                        val body = InsurerFormAnswersBody(
                                            preCheckoutId = b.preCheckoutId as Int?,
                                            token = QueryParser.getParam(uri?.query, "token"),
                                            processor = QueryParser.getParam(uri?.query, "processor"),
                                            lastDigits = QueryParser.getParam(uri?.query, "lastDigits"),
                                            cardholderName = QueryParser.getParam(uri?.query, "cardholderName"),
                                            expirationMonth = QueryParser.getParam(uri?.query, "expirationMonth"),
                                            expirationYear = QueryParser.getParam(uri?.query, "expirationYear"),
                                            cardholderDocument = QueryParser.getParam(uri?.query, "cardholderDocument")
                                        )
                                        Log.i("FORM>>", "postForm: CREATE preCheckoutId=${b.preCheckoutId}")
                                        b.showLoading()
                                        // Only the two payment types checked above reach this
                                        // line, so the else value belongs to the second type. The
                                        // early return skips the generic checkout post below.
                                        val insurerName = if (webPaymentInfo.paymentType == "ZURICH_CREDIT_CARD") "zurich" else "tokio"
                                        b.formAnswersRequest = InsurerFormAnswersEvent(body, insurerName)
                                        org.greenrobot.eventbus.EventBus.getDefault().post(b.formAnswersRequest)
                                        return
                                    }
                                }
                                val preCheckoutId = b.preCheckoutId as Int?
                                val paymentMethodId = paymentMethod?.id
                                // Instalment data from the chosen monthly payment takes priority.
                                // For example, a null selection with web info for 10 instalments
                                // sends 10.
                                val installments = selectedMonthlyPayment?.installments ?: webPaymentInfo?.monthlyInstallments
                                val installmentValue = selectedMonthlyPayment?.installmentValue ?: webPaymentInfo?.monthlyInstallmentValue
                                val request = InsurerCheckoutOrderBody(
                                    preCheckoutId = preCheckoutId,
                                    paymentMethodId = paymentMethodId,
                                    installments = installments,
                                    installmentValue = installmentValue
                                )
                                // Codes 211, 214, 215 and 216 each get their own provider key.
                                // Codes 210 and 213 fall to the generic credit-card key.
                                val provider = when (intExtra) {
                                    211 -> "porto"
                                    214 -> "zurich"
                                    215 -> "bradesco-card"
                                    216 -> "tokio"
                                    else -> "credit-card"
                                }
                                b.showLoading()
                                b.checkoutRequest = InsurerCheckoutRequest(provider, request)
                                org.greenrobot.eventbus.EventBus.getDefault().post(b.checkoutRequest)
                            }
                            if (intExtra == 206 || intExtra == 207 || intExtra == 205 || intExtra == 208) {
                                val paymentMethod2 = intent?.getParcelableExtra<PaymentMethod>("paymentMethod")
                                b.preCheckoutId = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)
                                val paymentOptionsBottomSheet2 = b.paymentOptionsInsuranceBottomSheet
                                if (paymentOptionsBottomSheet2.isShowing) {
                                    paymentOptionsBottomSheet2.dismiss(true)
                                }
                                // Maps the returned code to the next request code. For example,
                                // 206 gives 210 and 208 gives 215, while 205 and 207 both give
                                // 211. That next code comes back through this handler's
                                // card-checkout branch.
                                val nextRequestCode = when (intExtra) {
                                    206 -> 210
                                    208 -> 215
                                    else -> 211
                                }
                                Log.i("FORM>>", "requestCode: " + (nextRequestCode == 215) + " == bradesco-card")
                                // The next payment screen is launched 300 ms after the options
                                // sheet is dismissed.
                                DelayedTasks.postDelayed(b, PaymentLaunchTask(b, paymentMethod2, nextRequestCode, 3), 300L, false)
                                Log.i("FORM>>", "paymentMethod: $paymentMethod2")
                            }
                        }
                    }
                } else if (intExtra == 210 || intExtra == 211) {
                    // When a card step (210 or 211) is cancelled, the payment options from the
                    // returned quote are shown again and the screen view is logged. Nothing
                    // happens if the quote or its options are absent.
                    if (insuranceQuote != null) {
                        val paymentOptions = insuranceQuote.paymentOptions
                        if (paymentOptions != null) {
                            val paymentOptionsBottomSheet3 = b.paymentOptionsInsuranceBottomSheet
                            paymentOptionsBottomSheet3.showOptions(paymentOptions, b)
                            val screen = AnalyticsTracker.screenName("checkout/payment_options", R.string.screen_insurance_quote, b)
                            AnalyticsTracker.getInstance(b).logScreen(b, screen, b.analyticsParams as HashMap<String, Any>)
                        }
                    }
                } else if (intExtra == 202) {
                    // A cancelled 202 step deletes the quote only when the returned intent asked
                    // to restart quotation.
                    if (booleanExtra) b.deleteQuote()
                } else if (intExtra == 213) {
                    b.loadQuoteStatus(true)
                }
            }
            22 -> {
                val b = target as InsurerQuoteCreatePortoCardActivity
                val a = o1 as ActivityResult
                val intExtra = a.data?.getIntExtra("REQUEST_CODE", -1)
                if (a.resultCode == -1) {
                    // Code 212 passes the created payment method back to this screen's caller and
                    // finishes it.
                    if (intExtra == 212) {
                        val paymentMethod = a.data?.getParcelableExtra<PaymentMethod>("paymentMethod")
                        b.intent.putExtra("paymentMethod", paymentMethod)
                        b.setResult(-1, b.intent)
                        b.finish()
                        b.applyCloseTransition()
                    } else {
                        // Any other OK result shows the returned sheet in the confirmation sheet
                        // after 300 ms; with no sheet, nothing happens.
                        val sheet = a.data?.getParcelableExtra<QuoteSheet>("sheet")
                        if (sheet != null) {
                            DelayedTasks.postDelayed(b, Runnable {
                                b.confirmationBottomSheet.bind(sheet, null, null, null, true)
                            }, 300L, false)
                        }
                    }
                }
            }
            else -> {
                val b = target as InsurerQuoteDirectDebitActivity
                val a = o1 as ActivityResult
                // Cancelled results leave the current bank selection unchanged.
                if (a.resultCode == -1) {
                    b.selectedBank.value = a.data?.getParcelableExtra<PreferredBank>("SEARCH_EXTRA")
                }
            }
        }
    }

    /**
     * target is used as a no-argument function; a null target makes the long press do nothing.
     */
    override fun onLongPress() {
        (target as Function0<*>?)?.invoke()
    }

}
