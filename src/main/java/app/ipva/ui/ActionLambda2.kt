/*
 * Turns one class into many small callbacks: the kind given at construction picks one branch of
 * invoke, and each branch casts target and input to the types it expects. A wrong pairing throws
 * ClassCastException. The branches handle unrelated jobs: they fill Compose lazy lists, prune
 * stored preferences, build serial descriptors, route taps in the parking, fuel and tag screens to
 * analytics and navigation, and answer DataStore corruption. The class keeps no state beyond its
 * two fields, so anything a call changes lives on the target object.
 */
package app.ipva.ui

import analytics2.DashboardLauncher
import ui.ComposeSpacers
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.adapters2.CameraConfig
import app.cache.SessionCache
import app.session2.SessionManager2
import app.data.AppDatabase
import app.dispatch.AnalyticsTracker
import app.scanner.ScanItem
import app.serialization.FormBuilder
import app.serialization.SerializerHolder
import app.serialization.SheetStateCallback
import app.ui.lambda.FormQuoteLambda
import app.sessions.InputController
import app.state.StateHolder
import app.storage.DatabaseHolder
import app.ui.ScreenLambda
import app.web.UrlBuilder
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleIpvaReceiptActivity
import br.com.dormerix.zonaazul.activity.FuelDashboardActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyOnboardingActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity
import br.com.dormerix.zonaazul.activity.parking.onstreet.PurchaseConfirmationActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.activity.tag.TagReplaceActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestConfirmationActivity
import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.model.OdometerSheet
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.model.TagReason
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGaragePlans
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import br.com.jalravo.R
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import okio.ForwardingFileSystem
import okio.Path
import parking.monthly.ui.ModalSheetToggleLambda
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The kind value never changes after construction, so one instance always runs the same branch.
 * target is the object that branch works on, such as an activity, holder or builder.
 */
class ActionLambda2(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Most branches return Unit after their side effects. Kind 1 returns null, kind 9 returns Unit
     * or null, and kinds 3, 8, 13, 14 and 15 return a computed value.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 adds five items to the lazy list. Items appear in the order they are
                // added, so the receipt shows entries 0 to 3 and then the shared ITEM content
                // last.
                val activity = target as VehicleIpvaReceiptActivity
                val scope = input as LazyListScope
                // Each of these four items wraps a ReceiptItemLambda for the same activity. They
                // differ only in the index passed, which selects that item's part of the receipt.
                scope.item(content = ComposableLambdaKt.composableLambdaInstance(-674308222, true, ReceiptItemLambda(activity, 0)))
                scope.item(content = ComposableLambdaKt.composableLambdaInstance(-698032277, true, ReceiptItemLambda(activity, 1)))
                scope.item(content = ComposableLambdaKt.composableLambdaInstance(1853877578, true, ReceiptItemLambda(activity, 2)))
                scope.item(content = ComposableLambdaKt.composableLambdaInstance(110820137, true, ReceiptItemLambda(activity, 3)))
                scope.item(
                    content = ParcelBooleanWriter.ITEM,
                )
                return Unit
            }

            1 -> {
                // Kind 1 prunes session preferences. Example: three set entries, two of which
                // contain the current id. Those two become {currentId}, the third is deleted, and
                // countKey ends up as 2. Entries whose values are not sets are left alone.
                val session = target as SessionCache
                val preferences = input as MutablePreferences
                val countKey = SessionCache.SESSION_KEY
                // Every set entry keeps only the current id; the number of kept entries is stored under countKey.
                var count = 0L
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as Preferences.Key<Set<String>>
                        val list = entry.value as Set<*>
                        // The id is computed again from the current time for each set entry,
                        // inside the loop, rather than once before it.
                        val currentId = session.sessionIdFor(System.currentTimeMillis())
                        if (list.contains(currentId)) {
                            preferences[key] = java.util.Set.of(currentId)
                            count += 1L
                            continue
                        }
                        // An entry whose set lacks the current id is removed outright, not
                        // replaced with an empty set.
                        preferences.remove(key)
                    }
                }
                // With no matching entries the count key is removed instead of being written as 0,
                // so the count is only ever stored as a positive number.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences[countKey] = count
                }
                return null
            }

            2 -> {
                // Kind 2 replaces the descriptor's annotation list with the holder's emptyList and
                // adds no elements.
                val holder = target as SerializerHolder
                val builder = input as ClassSerialDescriptorBuilder
                builder.annotations = holder.emptyList
                return Unit
            }

            3 -> {
                val formBuilder = target as FormBuilder
                val it = input as Int
                // The index must be within elementNames. Example: index 1 whose name is "second"
                // yields "second: " followed by that element's describe() text.
                return formBuilder.elementNames[it] + ": " + formBuilder.elementAt(it).describe()
            }

            4 -> {
                val serializers = target as SheetStateCallback
                val builder = input as ClassSerialDescriptorBuilder
                // Kind 4 adds the elements in the order first, second, third. Their order of
                // addition fixes their indices 0, 1 and 2 in the built descriptor.
                builder.element(
                    "first",
                    serializers.first.descriptor,
                )
                builder.element(
                    "second",
                    serializers.second.descriptor,
                )
                val third = serializers.third
                builder.element("third", third.descriptor)
                return Unit
            }

            5 -> {
                // Kind 5 runs when the onboarding is left at a given page. Example: with four
                // pages, page 3 tracks "end_tutorial", and pages 0 to 2 track
                // "skip_intro_explanation".
                val activity = target as ParkingMonthlyOnboardingActivity
                val page = input as Int
                AnalyticsTracker.getInstance(activity).track(
                    if (page == activity.onBoardingPages.size - 1) "end_tutorial" else "skip_intro_explanation",
                )
                // If neither user is available, concatenation writes the literal text "null" into
                // the preference key, so the flag is then shared by every null-user case.
                val user = activity.currentUser ?: SessionManager2.getCurrentUser()
                AppUtils.setPrefBoolean(
                    activity,
                    "PARKING_MONTHLY_ONBOARDING_" + user?.id,
                    true,
                )
                // The onboarding activity finishes first. The launcher gets its flags set before
                // launch(0) is called.
                activity.finishAfterTransition()
                val launcher = DashboardLauncher(activity, "ESTAPAR_MONTHLY_PARKING")
                launcher.flags = 67108864
                launcher.launch(0)
                return Unit
            }

            6 -> {
                val activity = target as ParkingMonthlySelectPlanActivity
                // Kind 6 handles a tap on a garage plan. It sends analytics, then either opens the
                // subscription sheet or navigates to vehicle selection.
                val item = input as ParkingGaragePlans
                val state = activity.plansState
                // This is resolved with the tapped item's planId, so the analytics parameters and
                // the VEHICLE_TYPE extra describe the tapped plan.
                val selectedPlan =
                    (state.value as MonthlyParkingPlans?)?.plans?.firstOrNull {
                        it.planId == item.planId
                    }
                if ((state.value as MonthlyParkingPlans?)?.isMigrateFlow == true) {
                    // Only the migrate flow sends the detailed event. Every other flow records
                    // just "select_plan".
                    val bundle = Bundle()
                    bundle.putString(
                        "event_parameter_1",
                        SimpleDateFormat("dd-MM-yyyy-HH-mm", Locale.getDefault()).format(
                            Date(),
                        ),
                    )
                    val originalFormattedValue = selectedPlan?.originalFormattedValue
                    if (originalFormattedValue != null) {
                        bundle.putString(
                            "event_parameter_2",
                            originalFormattedValue.replace("<strike>", "")
                                .replace("</strike>", ""),
                        )
                    }

                    val value = selectedPlan?.value
                    if (value != null) {
                        bundle.putString(
                            "event_parameter_3",
                            value.toFloat().toString(),
                        )
                    }

                    // If there are no info cards, the title is null and a null string is stored
                    // for this parameter.
                    bundle.putString(
                        "event_parameter_4",
                        (state.value as MonthlyParkingPlans?)?.infoCards?.firstOrNull()?.title,
                    )
                    AnalyticsTracker.getInstance(activity).trackWith(bundle, "select_current_plan")
                } else {
                    AnalyticsTracker.getInstance(activity).track("select_plan")
                }

                // selectedPlanId is set in both branches before they split. When subscription info
                // exists, a modal sheet toggle is launched in the activity's coroutine scope
                // instead of opening a new screen.
                if ((state.value as MonthlyParkingPlans?)?.planSubscriptionInfo != null) {
                    activity.selectedPlanId = item.planId
                    activity.scope.launch(block = ModalSheetToggleLambda(activity, null, 1))
                } else {
                    activity.selectedPlanId = item.planId
                    val intent =
                        Intent(
                            activity,
                            ParkingMonthlySelectCarActivity::class.java,
                        )
                    val isMigrateFlow = (state.value as MonthlyParkingPlans?)?.isMigrateFlow == true
                    val plans = state.value as MonthlyParkingPlans?
                    intent.putExtra(
                        "GARAGE_ID",
                        if (isMigrateFlow) {
                            plans?.garage?.garageId
                        } else {
                            plans?.garage?.id
                        },
                    )
                    intent.putExtra(
                        "MONTHLY_PARK",
                        state.value as Parcelable?,
                    )
                    intent.putExtra("PLAN_ID", activity.selectedPlanId)
                    intent.putExtra("BILLING_OK", activity.billingOk)
                    intent.putParcelableArrayListExtra(
                        "SELECTED_VEHICLES",
                        activity.selectedVehicles,
                    )
                    val blockedVehicles = (state.value as MonthlyParkingPlans?)?.blockedVehicles
                    // BLOCKED_VEHICLES is always sent as an ArrayList, which is empty when the
                    // plans have no blocked vehicles.
                    val list =
                        if (blockedVehicles != null) {
                            ArrayList<Parcelable>(blockedVehicles)
                        } else {
                            ArrayList<Parcelable>()
                        }
                    intent.putParcelableArrayListExtra("BLOCKED_VEHICLES", list)
                    intent.putExtra(
                        "MAX_VEHICLES",
                        (state.value as MonthlyParkingPlans?)?.maximumNumberOfVehicles,
                    )
                    intent.putExtra(
                        "VEHICLE_TYPE",
                        selectedPlan?.vehicleType?.type,
                    )
                    intent.putExtra("BILLING_DAY", activity.billingDay)
                    intent.putExtra("ADDRESS", activity.address)
                    intent.putExtra(
                        "IS_MIGRATE_FLOW",
                        (state.value as MonthlyParkingPlans?)?.isMigrateFlow,
                    )
                    intent.putExtra(
                        "TRACKING_MIGRATION",
                        activity.trackingMigration,
                    )
                    // The forward animation is started right after the new activity is launched.
                    activity.startActivity(intent)
                    activity.animateForwardTransition()
                }
                return Unit
            }

            7 -> {
                // Kind 7 stores the database it receives in the holder, replacing any earlier one.
                val holder = target as DatabaseHolder
                val database = input as AppDatabase
                holder.database = database
                return Unit
            }

            8 -> {
                // Kind 8 logs the corruption as a warning and does not rethrow it. Its result is a
                // new InputController built from handler.store.get(null) and two nulls.
                val handler = target as FormQuoteLambda
                val it = input as CorruptionException
                Log.w(
                    "FirebaseSessions",
                    "CorruptionException in session data DataStore",
                    it,
                )
                return InputController(
                    handler.store.get(null),
                    null,
                    null,
                )
            }

            9 -> {
                // Kind 9 handles a dashboard submenu tap. Four known ids open their own screens
                // and return at once. Any other or null id falls through to the URL handling
                // below.
                val activity = target as FuelDashboardActivity
                val dashboardItem = input as SubmenuDashboard
                val id = dashboardItem.id
                if (id != null) {
                    when (id) {
                        "FIND_ELECTRIC_RECHARGING" -> {
                            AnalyticsTracker.getInstance(
                                activity,
                            ).track("zletric_interaction")
                            val bundle = Bundle()
                            val string = activity.getString(R.string.screen_zletric)
                            // String.format puts "fuel" into the screen-name template taken from
                            // resources.
                            bundle.putString("trackingScreenName", String.format(string, "fuel"))
                            val launcher =
                                DashboardLauncher(
                                    activity,
                                    "FIND_ELECTRIC_RECHARGING",
                                )
                            launcher.extras = bundle
                            launcher.launch(0)
                            return Unit
                        }

                        "store-locator" -> {
                            DashboardLauncher(activity, "store-locator").launch(0)
                            return Unit
                        }

                        "shellbox" -> {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    FuelingHomeActivity::class.java,
                                ),
                            )
                            activity.animateForwardTransition()
                            return Unit
                        }

                        "control" -> {
                            DashboardLauncher(activity, "control").launch(0)
                            return Unit
                        }

                        else -> {}
                    }
                }

                // The vehicle is loaded only when still unset, because the URL placeholders below
                // are filled from it.
                if (activity.vehicle == null) {
                    activity.vehicle = SessionManager2.getSelectedVehicle(activity)
                }

                val url = dashboardItem.url
                var string: String? = null
                if (url != null) {
                    // Placeholders in the URL are filled from the vehicle and the current user's
                    // id. The user id may be null when there is no current user.
                    val buildUrlPlaceholders =
                        UrlBuilder.build(
                            url,
                            activity.vehicle,
                            activity.currentUser?.id,
                        )
                    string = buildUrlPlaceholders
                }
                if (string != null) {
                    val type = dashboardItem.type
                    if (type != null) {
                        // A type other than these three opens nothing, but the id is still tracked
                        // below.
                        when (type) {
                            "WEBVIEW" -> {
                                activity.openWebView(
                                    null,
                                    string,
                                    activity.logTag,
                                    null,
                                    false,
                                )
                            }

                            "IN_APP_BROWSER" -> {
                                ComposeSpacers.customTabs().openUrl(
                                    activity,
                                    Uri.parse(string),
                                )
                            }

                            "EXTERNAL" -> {
                                // The match is case-sensitive. Matching URLs go to the deep-link
                                // router, which is told whether a user is logged in. All other
                                // URLs are sent to the system with a VIEW intent.
                                if (string.contains("zul-digital", false)) {
                                    DeepLinkRouter.routeDeepLink(
                                        activity,
                                        Uri.parse(string),
                                        false,
                                        activity.currentUser != null,
                                        false,
                                    )
                                } else {
                                    activity.startActivity(
                                        Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(string),
                                        ),
                                    )
                                }
                            }
                        }
                    }
                    val id2 = dashboardItem.id
                    if (id2 != null) {
                        val tracker = AnalyticsTracker.getInstance(activity)
                        val locale = Locale.getDefault()
                        // The event name is the id lowercased in the default locale. Example:
                        // "STORE" becomes "store".
                        tracker.track(id2.lowercase(locale))
                        return Unit
                    }
                }
                // Null is returned when no URL could be built or the item has no id. Unit is
                // returned only after a URL was handled and tracked.
                return null
            }

            10 -> {
                // Kind 10 fills the odometer sheet's banner from the odometer data and then shows
                // it. The banner's third field is always null here.
                val activity = target as FuelingReceiptActivity
                val odometer = input as OdometerSheet
                activity.odometerBottomSheet.setBanner(
                    Banner(
                        odometer.title,
                        odometer.text,
                        null,
                        odometer.actionLabel,
                    ),
                )
                activity.odometerBottomSheet.show()
                return Unit
            }

            11 -> {
                // Kind 11 routes a confirmation-screen action. An action string other than these
                // three does nothing and still returns Unit.
                val activity = target as PurchaseConfirmationActivity
                val action = input as String
                when (action) {
                    "vehicle" -> activity.vehicleBottomSheetLegacy.show()
                    "no" -> activity.onBackPressedDispatcher.onBackPressed()
                    "parking" -> {
                        val intent =
                            Intent(activity, ActivationActivity::class.java)
                        intent.setFlags(67141632)
                        // The selected vehicle is passed along, so the state value must be
                        // Parcelable or null. This activity finishes after the activation screen
                        // starts.
                        intent.putExtra("VEHICLE_EXTRA", activity.vehicleState.value as Parcelable?)
                        activity.startActivity(intent)
                        activity.animateForwardTransition()
                        activity.finishAfterTransition()
                    }
                }
                return Unit
            }

            // Kind 12 (the scanner's accepted barcodes) is CameraConfig.onBarcodes, where the ML Kit answer arrives.

            13 -> {
                val fileSystem = target as ForwardingFileSystem
                val result = input as Path
                // Kind 13 hands each path to onPathResult, with "listRecursively" as the operation
                // name.
                return fileSystem.onPathResult(result, "listRecursively")
            }

            14 -> {
                // Kind 14 ignores its argument and returns the holder's current value. Void has no
                // instances, so only a null input passes the cast.
                val holder = target as StateHolder
                input as Void?
                return holder.value
            }

            15 -> {
                val activity = target as TagReleaseActivity
                val orderVehicle = input as TagOrderVehicle
                // Kind 15 tests whether a vehicle is the selected one by comparing registration
                // plates. With nothing selected, it is true only for a vehicle whose plate is
                // null.
                return orderVehicle.registrationPlate == (activity.selectedVehicle3.value as TagOrderVehicle?)?.registrationPlate
            }

            16 -> {
                val activity = target as TagReplaceActivity
                // Kind 16 passes a null action and a null reason when no tag reason is given.
                val tagReason = input as TagReason?
                activity.returnResult(tagReason?.action, tagReason?.reason)
                return Unit
            }

            else -> {
                // Any kind without its own branch above reaches here, so target must then be a
                // TagRequestConfirmationActivity and input a String.
                val activity = target as TagRequestConfirmationActivity
                val action = input as String
                // Only the exact string "confirm" turns on automatic recharge. Any other action is
                // tracked as a dismissal.
                if (action == "confirm") {
                    AnalyticsTracker.getInstance(activity).track("activate_auto_recharge")
                    // The extra is written to the activity's own intent before setResult, so the
                    // caller receives it with the result.
                    activity.intent.putExtra("automaticRecharge", true)
                } else {
                    AnalyticsTracker.getInstance(activity).track("dismiss_auto_recharge")
                }

                // The result is set before finish(), so it reaches the caller. The exit animation
                // runs after finishing.
                activity.setResult(-1, activity.intent)
                activity.finish()
                activity.animateOut()
                return Unit
            }
        }
    }
}
