/*
 * Packs many small callbacks into one function type: the case number picks the behaviour, and the
 * captured object and the argument are cast to whatever that case needs. The cases cover Compose
 * layout and semantics hooks, form-field updates, screen actions, navigation and a saved-state
 * restore. Each case returns Unit after a side effect, null when an object it needs is absent, or
 * a value it computes. A case number paired with the wrong captured object fails only when
 * invoked, through a ClassCastException. Any number with no case of its own turns the argument
 * into text, and the captured collection itself becomes "(this Collection)".
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerAddress
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardJetpack
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardStackLarge
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.m5.data.IntercomEvent
import io.intercom.android.sdk.m5.push.IntercomNotificationHandler
import io.intercom.android.sdk.m5.push.ui.IntercomPushConversation
import java.text.SimpleDateFormat
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref
import kotlin.text.`MatcherMatchResult$groups$1`
import cache.CacheKey
import app.compose.LazyItemContent
import compat.ParcelableCompat
import navhost.NavControllerFactory
import navigation.NavBackStackEntry3
import navigation.NavController2
import app.navigation.NavigationOptions
import navigation.SavedEntryState
import app.dispatch.AnalyticsTracker
import app.core.BundleErrors
import app.core.BundleGetter
import app.phone.ContactSender
import app.phone.FormState
import app.phone.FormState2
import app.phone.OtpUiState
import app.phone.OtpViewModel
import app.phone.ViewState
import app.ui.interop.FlowContext
import app.ui.interop.MapElement
import app.ui.interop.MarkerElement
import app.dispatch3.ActionDispatcher
import app.model.fields.AddressField

/**
 * The captured value and case number are fixed at construction. The only other state is
 * navOptions, which only case 17 reads.
 */
public class ActionLambda(
    val captured: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * This constructor always selects case 17 and stores the options. The primary constructor
     * leaves navOptions null, so case 17 built that way navigates without options.
     */
    constructor(navigator: NavController2, navOptions: NavigationOptions?) : this(navigator, 17) {
        this.navOptions = navOptions
    }

    private var navOptions: NavigationOptions? = null

    override fun invoke(p0: Any?): Any? {
        // Callers must know which case they built, because the result type differs by case: Unit,
        // null, a Boolean, a back stack entry, a controller or a marker element.
        when (caseIndex) {
            0 -> {
                val type = captured as ContentType
                val receiver = p0 as SemanticsPropertyReceiver
                receiver.contentType = type
                return Unit
            }

            1 -> {
                // A null captured node makes this case do nothing. Otherwise the node's bounding
                // box follows the window-space bounds from each layout pass.
                val node = captured as AutofillNode?
                val nodeCoords = p0 as LayoutCoordinates
                node?.boundingBox = nodeCoords.boundsInWindow()
                return Unit
            }

            2 -> {
                val state = captured as MutableFloatState
                val coordinates = p0 as LayoutCoordinates
                // Stores the laid-out width in pixels as a float; a node 320 pixels wide sets
                // 320f. The height is ignored.
                state.floatValue = coordinates.size.width.toFloat()
                return Unit
            }

            // Only the width of the reported size is kept. An IntSize of 200 by 50 stores 200.
            3 -> {
                (captured as MutableIntState).intValue = (p0 as IntSize).width
                return Unit
            }

            // Cases 4 to 9, 11, 20, 26 and 27 only cast both values to the types the named helper
            // takes, then return whatever that helper returns.
            4 -> return ContextMenuGesturesKt.a(captured as ContextMenuState, p0 as Offset)

            5 -> return LazyStaggeredGridIntervalContent.f(captured as StaggeredGridItemSpan, p0 as Int)

            6 -> return LazyStaggeredGridState.c(captured as LazyStaggeredGridState, p0 as Float)

            7 -> return BasicTextContextMenuProviderKt.c(
                captured as BasicTextContextMenuProvider,
                p0 as DisposableEffectScope
            )

            8 -> return SnapshotStateObserver.c(captured as SnapshotStateObserver, p0)

            9 -> return PlatformFontVariationSettings_androidKt.a(captured as Density, p0 as FontVariation.Setting)

            10 -> {
                // The Ref belongs to whoever built this lambda, so the flag survives between
                // calls. Inputs null, "a", null give false, true, true, because only the first
                // null flips the flag.
                val ref = captured as Ref.BooleanRef
                // Only the first null seen yields false
                var result = false
                if (!ref.element && p0 == null) {
                    ref.element = true
                } else {
                    result = true
                }
                return result
            }

            11 -> return (captured as `MatcherMatchResult$groups$1`).a(p0 as Int?)

            12 -> {
                // Keeps the zip code in step with the typed text and loads or drops the address.
                val field = captured as AddressField
                val valid = p0 as String
                // Any earlier error is cleared before the new text is handled, so a stale error
                // does not stay on screen while the user edits.
                field.setError(false)
                val addressLoaded = field.address
                // The !! means onlyDigits must not return null here. The stored zip is the
                // digits-only form, not the raw text.
                val digits = DateUtils.onlyDigits(valid)!!
                field.setZipCode(digits)
                // Listeners get the raw text, not the stripped digits, together with the "ZIPCODE"
                // key.
                field.onValueChange?.invoke(valid, "ZIPCODE")
                // The length test is on the raw text, not on the digits. "12345678" starts a
                // lookup, but "12345-678" has 9 characters and clears the address even though it
                // holds 8 digits.
                if (valid.length == 8) {
                    // A lookup runs for the digits, and the same digits are written as cep into
                    // the address being held, if there is one.
                    field.searchZipCode(digits)
                    (addressLoaded?.value as InsurerAddress?)?.cep = digits
                } else {
                    // Any text that is not exactly 8 characters drops the previously loaded
                    // address.
                    addressLoaded?.value = null
                }

                return Unit
            }

            13 -> {
                val activity = captured as InsurerInformLandingActivity
                // true reopens the bottom sheet, and false runs the activity's normal back
                // handling.
                if (p0 as Boolean) {
                    val sheet = activity.sheet
                    if (sheet != null) {
                        val initialState = sheet.initialState
                        // Block and dialog are reset from the sheet's initial state before show,
                        // so the sheet always reopens in its starting state.
                        sheet.setBlock(initialState.block)
                        sheet.setDialog(initialState.dialog)
                        sheet.show()
                        return Unit
                    } else {
                        // With no sheet, nothing is shown and the result is null rather than Unit.
                        return null
                    }
                }

                activity.onBackPressedDispatcher.onBackPressed()
                return Unit
            }

            14 -> {
                val quote = captured as InsuranceQuote?
                val scope = p0 as LazyListScope
                // Adds at most two list items, one for the quote type and one for the segment.
                // Each is added only when the quote and that field are non-null, so a null quote
                // adds no items.
                if (quote != null) {
                    val type = quote.type
                    if (type != null) {
                        // The type item renders through LazyItemContent case 16, and the segment
                        // item below through case 17.
                        scope.item(
                            content = composableLambdaInstance(
                                1843092033,
                                true,
                                LazyItemContent(type, 16)
                            )
                        )
                    }
                }

                if (quote != null) {
                    val segment = quote.segment
                    if (segment != null) {
                        scope.item(
                            content = composableLambdaInstance(
                                821576632,
                                true,
                                LazyItemContent(segment, 17)
                            )
                        )
                    }
                }

                return Unit
            }

            15 -> {
                val activity = captured as OTPRequestCodeNewActivity
                val phoneDigits = p0 as String
                // The state is a value holder updated by compare-and-set, so every attempt
                // rebuilds the new state from the value it has just read.
                val uiState = activity.getViewModel().uiState
                // Retry until the update wins the compare-and-set
                do {
                    val current = uiState.value
                    val state = current as OtpUiState
                    val previousForm = state.form
                    // Only the phone digits change. Channel and confirmed come from the form read
                    // in this attempt, and the masked phone is recomputed from the new form so the
                    // two stay consistent.
                    val formState = FormState2(phoneDigits, previousForm.channel, previousForm.confirmed)
                } while (!uiState.compareAndSet(current, state.copy(formState, OtpViewModel.maskPhone(formState))))
                return Unit
            }

            16 -> {
                val activity = captured as ConsortiumFaqActivity
                // Opens a fixed chat link with a prefilled message and no second argument, then
                // logs the consortium simulation start event.
                activity.openUrl(
                    "https://wa.me/5500000000001?text=Ol%C3%A1!%20Sou%20cliente%20Parkly%20e%20gostaria%20de%20conhecer%20a%20melhor%20solu%C3%A7%C3%A3o%20em%20Cons%C3%B3rcio%20para%20mim.",
                    null
                )
                AnalyticsTracker.getInstance(activity).logEvent("start_simulation_consorcio")
                return Unit
            }

            17 -> {
                val navigator = captured as NavController2
                // Repeats navigation to this entry's destination with its saved arguments and the
                // stored navOptions, and returns the entry that results.
                val entry = p0 as NavBackStackEntry3
                val entryImpl = entry.entryImpl
                var rootEntry = entry.destination
                if (rootEntry == null) {
                    rootEntry = null
                }

                // Without a destination nothing happens and the result is null.
                if (rootEntry != null) {
                    entryImpl.getArguments()
                    // A null result from navigate also makes this case return null.
                    val navigated = navigator.navigate(rootEntry, entryImpl.getArguments(), navOptions)
                    if (navigated != null) {
                        // When navigation lands on the requested destination, the original entry
                        // is returned unchanged. Otherwise a new back stack entry is built for the
                        // destination reached, with the entry's arguments passed through
                        // addInDefaultArgs.
                        val childEntry = if (navigated == rootEntry) {
                            entry
                        } else {
                            navigator.getState().createBackStackEntry(
                                navigated,
                                navigated.addInDefaultArgs(entryImpl.getArguments())
                            )
                        }

                        return childEntry
                    }
                }

                return null
            }

            18 -> {
                val activity = captured as CarEquityFaqActivity
                // Same pattern as the consortium case: a fixed chat link with a prefilled message,
                // then the loan simulation start event.
                activity.openUrl(
                    "https://wa.me/5500000000002?text=Ola%2C%20vim%20do%20app%20Parkly%20e%20gostaria%20de%20simular%20um%20Empr%C3%A9stimo%20com%20Garantia%20de%20Ve%C3%ADculo%20do%20Lumina.",
                    null
                )
                AnalyticsTracker.getInstance(activity).logEvent("start_simulation_emprestimo")
                return Unit
            }

            19 -> {
                val sender = captured as ContactSender
                val text = p0 as String
                // Same compare-and-set retry as the phone case, on this sender's own state.
                val uiState = sender.uiState
                // Retry until the update wins the compare-and-set
                do {
                    val value = uiState.value
                    val state = value as ViewState
                    val document = state.form.document
                    // Keeps the document from the state just read and swaps in the new text as the
                    // second field. submitEnabled is recomputed from canSubmit on the new form, so
                    // the flag never lags behind the text.
                    val formState = FormState(document, text)
                } while (
                    !uiState.compareAndSet(
                        value,
                        state.copy(form = formState, submitEnabled = ContactSender.canSubmit(formState))
                    )
                )
                return Unit
            }

            20 -> return ReceiveContentNode.a(captured as ReceiveContentNode, p0 as DragAndDropEvent)

            21 -> {
                // Rebuilds the controller from its saved bundle
                val baseContext = captured as Context
                // A null bundle skips all restoring, and a fresh controller with its default state
                // is returned.
                val bundle = p0 as Bundle?
                val savedAnchorId = NavControllerFactory.createNavController(baseContext)
                if (bundle != null) {
                    // The class loader is set before any value is read, so the nested parcelable
                    // bundles unparcel with the app's classes.
                    bundle.classLoader = savedAnchorId.context.classLoader
                }
                val navigatorStateMap = savedAnchorId.controllerImpl
                val restoredBackStackStates = navigatorStateMap.backStackStates
                if (bundle != null) {
                    // A missing navigator-state key stores null, so no state from an earlier
                    // restore carries over.
                    navigatorStateMap.navigatorStateToRestore =
                        if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                            BundleGetter.getBundle(bundle, "android-support-nav:controller:navigatorState")
                        } else {
                            null
                        }
                    var bundleList: Array<Bundle>? = null
                    // A missing back stack key leaves backStackToRestore null. A key that is
                    // present but unreadable calls keyNotFound and then throws
                    // NullPointerException.
                    if (bundle.containsKey("android-support-nav:controller:backStack")) {
                        val anyList: ArrayList<Bundle>?
                        if (Build.VERSION.SDK_INT >= 34) {
                            // On API 34 and later the typed getter is used, and older releases use
                            // the untyped getParcelableArrayList.
                            anyList = ParcelableCompat.getParcelableArrayList(
                                bundle,
                                "android-support-nav:controller:backStack",
                                Bundle::class.java
                            )
                        } else {
                            anyList = bundle.getParcelableArrayList("android-support-nav:controller:backStack")
                        }

                        if (anyList == null) {
                            BundleErrors.keyNotFound("android-support-nav:controller:backStack")
                            throw NullPointerException()
                        }

                        bundleList = anyList.toTypedArray()
                    }

                    navigatorStateMap.backStackToRestore = bundleList
                    // The map is cleared before it is refilled, so saved states from an earlier
                    // restore never mix with this bundle's.
                    restoredBackStackStates.clear()
                    // Both id keys must be present. The two arrays are read by the same index, so
                    // the route list must be at least as long as the id array.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds") && bundle.containsKey(
                            "android-support-nav:controller:backStackIds"
                        )
                    ) {
                        val backStackDestIds =
                            BundleGetter.getIntArray(bundle, "android-support-nav:controller:backStackDestIds")
                        val backStackDestRoutes =
                            BundleGetter.getStringList(bundle, "android-support-nav:controller:backStackIds")
                        var index = 0

                        for (destId in backStackDestIds) {
                            // An empty route string is stored as null. For example, ids [5, 7]
                            // with routes ["home", ""] map 5 to "home" and 7 to null.
                            navigatorStateMap.backStackMap.put(
                                destId,
                                if (backStackDestRoutes[index] != "") backStackDestRoutes[index] as String? else null
                            )
                            index++
                        }
                    }

                    // Each listed key names its own list under the backStackStates prefix. A key
                    // with no matching entry is skipped, while a list that is present but
                    // unreadable throws.
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val backStackStates =
                            BundleGetter.getStringList(bundle, "android-support-nav:controller:backStackStates")
                        val stateCount = backStackStates.size
                        var position = 0

                        while (position < stateCount) {
                            val key = backStackStates[position] as String
                            position++
                            val bundleKey2 = "android-support-nav:controller:backStackStates:$key"
                            if (bundle.containsKey(bundleKey2)) {
                                val stateKey = "android-support-nav:controller:backStackStates:$key"
                                val backStackStateList: ArrayList<Bundle>?
                                if (Build.VERSION.SDK_INT >= 34) {
                                    backStackStateList =
                                        ParcelableCompat.getParcelableArrayList(
                                            bundle,
                                            stateKey,
                                            Bundle::class.java
                                        )
                                } else {
                                    backStackStateList = bundle.getParcelableArrayList(stateKey)
                                }

                                if (backStackStateList == null) {
                                    BundleErrors.keyNotFound(stateKey)
                                    throw NullPointerException()
                                }

                                // Entries keep their saved order: the first bundle in the list
                                // ends up at the front of the deque.
                                val backStack = ArrayDeque<SavedEntryState>(
                                    backStackStateList.size
                                )
                                val entryCount = backStackStateList.size
                                var i = 0

                                while (i < entryCount) {
                                    val elementBundle = backStackStateList[i] as Bundle
                                    i++
                                    val state = SavedEntryState(elementBundle)
                                    backStack.addLast(state)
                                }

                                restoredBackStackStates.put(key, backStack)
                            }
                        }
                    }
                }

                if (bundle != null) {
                    val rawDeepLink = bundle.getBoolean(
                        "android-support-nav:controller:deepLinkHandled",
                        false
                    )
                    val deepLinkHandled: Boolean?
                    if (!rawDeepLink && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        deepLinkHandled = null
                    } else {
                        deepLinkHandled = rawDeepLink
                    }
                    savedAnchorId.deepLinkHandled = deepLinkHandled ?: false
                }

                // Returned whether or not a bundle was given.
                return savedAnchorId
            }

            22 -> {
                val activity = captured as InsuranceListActivity
                val insurer = p0 as Insurer
                // The chosen insurer id goes back in the activity's own intent with result -1,
                // which is Activity.RESULT_OK, and then the activity finishes.
                activity.intent.putExtra("INSURER_ID", insurer.insurerId)
                activity.setResult(-1, activity.intent)
                activity.finish()
                activity.applyExitTransition()
                val params = Bundle()
                params.putString("insurance_company", insurer.name)
                val journeyVersion = activity.insuranceJourneyVersion
                // A null journey version is logged as an empty string, so the journey_version
                // parameter is always present.
                var insuranceJourneyVersion: Any? = null
                if (journeyVersion != null) {
                    insuranceJourneyVersion = journeyVersion
                }

                if (insuranceJourneyVersion == null) {
                    insuranceJourneyVersion = ""
                }

                params.putString("journey_version", insuranceJourneyVersion as String)
                AnalyticsTracker.getInstance(activity).logEventWithParams(params, "select_company")
                return Unit
            }

            23 -> {
                val format = captured as SimpleDateFormat
                val text = p0 as String?
                val isValid: Boolean
                // Null counts as length 0. Only text of exactly 8 characters reaches the format
                // check; "0102202" with 7 characters is false without being parsed.
                if ((if (text != null) text.length else 0) == 8) {
                    isValid = DialogUtils.isValidDate(text, format)
                } else {
                    isValid = false
                }

                return isValid
            }

            24 -> {
                // The selected item needs no handling here
                captured as DashboardJetpack
                return Unit
            }

            25 -> {
                val stack = captured as DashboardStackLarge
                val dashboard = p0 as Dashboard?
                val listener = stack.listener
                if (listener != null) {
                    ((listener as ActionDispatcher).target as MainPlusActivity).openDashboard(dashboard)
                    return Unit
                }

                return null
            }

            26 -> return CardWebView.a(captured as CardWebView, p0 as IntercomEvent)

            27 -> return IntercomNotificationHandler.b(
                captured as IntercomPushConversation,
                p0 as IntercomPushConversation
            )

            28 -> {
                val flowContext = captured as FlowContext
                val key = p0 as CacheKey
                // Linear search for the first MarkerElement whose marker equals the key. No match,
                // or an empty list, returns null.
                val elements = flowContext.elements
                val size = elements.size
                var index = 0
                var found: Any? = null

                while (index < size) {
                    val candidate = elements[index]
                    index++
                    val element = candidate as MapElement
                    // Elements that are not markers are passed over even when other fields would
                    // match.
                    if (element is MarkerElement && element.marker == key) {
                        found = candidate
                        break
                    }
                }

                return found as MarkerElement?
            }

            else -> return if (p0 === captured as AbstractCollection<*>?) "(this Collection)" else p0.toString()
        }
    }
}
