/*
 * Keeps a screen's step state and analytics in line with its navigation graph. On each destination
 * change, the kind picks the host activity type to cast to, and the destination route becomes that
 * screen's step value, with a null route falling back to a default step. The step is then stored
 * in the activity's state or passed to its view model. For known routes the handler also sets the
 * activity's screenName and tracks it through AnalyticsTracker, while unmatched routes only update
 * the step. A host that is not the type the kind expects throws ClassCastException at the cast,
 * and kind 2 has no branch of its own, so it takes the else branch.
 */
package app.ui.callbacks

import app.base.BaseActivity2
import app.dispatch.AnalyticsTracker
import app.insurance.InsuranceStep
import app.ipva.ui.IpvaStep
import app.ipva.ui.LicensingStep
import app.phone.AccountScreenStep
import app.session.FuelingCodeStep
import db.CheckoutStep
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.jalravo.R
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * kind 0 = AccountUserActivity 1 = InsurerFormActivity 2 = VehicleLicensingActivity
 * 3 = VehicleNewIpvaActivity 4 = FuelingCodeActivity 5 = TagRequestActivity
 */
class NavDestinationHandler(private val host: BaseActivity2, private val kind: Int) : NavController.OnDestinationChangedListener {
    /**
     * The NavController calls this for each destination change once the handler is registered, as
     * AccountUserLoadAction does for kind 0.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: android.os.Bundle?) {
        when (kind) {
            0 -> {
                val activity = host as AccountUserActivity
                // A null route falls back to the PersonalInfo route, so the step is set before the
                // route is matched below.
                activity.currentStep =
                    AccountScreenStep.valueOf(destination.route ?: AccountScreenStep.PersonalInfo.route)
                when (destination.route) {
                    AccountScreenStep.PersonalInfo.route -> {
                        // The view model is told of the step as well as the activity field, and
                        // screenName is saved on the activity before it is tracked.
                        activity.viewModel.navigateTo(AccountScreenStep.PersonalInfo)
                        activity.screenName = AnalyticsTracker.screenName(null, R.string.screen_register, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    AccountScreenStep.Password.route -> {
                        activity.viewModel.navigateTo(AccountScreenStep.Password)
                        activity.screenName =
                            AnalyticsTracker.screenName(null, R.string.screen_register_personal_password, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    AccountScreenStep.Summary.route -> {
                        activity.viewModel.navigateTo(AccountScreenStep.Summary)
                        activity.screenName =
                            AnalyticsTracker.screenName(null, R.string.screen_register_confirmation, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                }
            }
            1 -> {
                val activity = host as InsurerFormActivity
                // The insurer form only updates its currentStep state, and nothing is tracked.
                activity.currentStep.value =
                    InsuranceStep.valueOf(destination.route ?: InsuranceStep.Insurer.value)
            }
            // Kind 2 tracked the Compose licensing screen's steps; that screen is not in the tree (VehicleLicensingActivity
            // is the older view-based screen) and no file creates kind 2.
            3 -> {
                val activity = host as VehicleNewIpvaActivity
                // checkoutStep and checkoutResponse are state holders read and written through
                // value.
                val currentStep = activity.checkoutStep
                val checkout = activity.checkoutResponse
                val info = destination
                currentStep.value = IpvaStep.valueOf(info.route ?: IpvaStep.Checkout.route)
                when (info.route) {
                    IpvaStep.Checkout.route -> {
                        // Checkout is tracked only once a checkout response exists, so reaching it
                        // earlier logs no screen.
                        if (checkout.value != null) {
                            // Screen name suffix follows the order's payment status
                            val suffix = when (checkout.value?.order?.status) {
                                "PAYMENT_APPROVED" -> "payment-approved/"
                                "PENDING" -> "payment-pending/"
                                "REJECTED" -> "payment-rejected/"
                                "PAYMENT_REJECTED" -> "payment-rejected/"
                                "PAYMENT_PENDING" -> "payment-pending/"
                                "APPROVED" -> "payment-approved/"
                                else -> ""
                            }
                            activity.screenName = AnalyticsTracker.screenName(suffix, R.string.screen_ipva, activity)
                            AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                        }
                    }
                    IpvaStep.PaymentOption.route -> {
                        // Payment option and detail pass "ipva" where the other screens pass null
                        // or a status suffix.
                        activity.screenName =
                            AnalyticsTracker.screenName("ipva", R.string.screen_payment_option_options, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    IpvaStep.Detail.route -> {
                        activity.screenName =
                            AnalyticsTracker.screenName("ipva", R.string.screen_payment_option_detail, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                }
            }
            4 -> {
                val activity = host as FuelingCodeActivity
                // Fueling code hands the step to its view model instead of a state field, and a
                // null route falls back to the Code step.
                activity.viewModel.setStep(FuelingCodeStep.valueOf(destination.route ?: FuelingCodeStep.Code.value))
                when (destination.route) {
                    FuelingCodeStep.Code.value -> {
                        activity.screenName = AnalyticsTracker.screenName(null, R.string.screen_fuel_code, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    // The Status route updates the step but tracks no screen.
                    FuelingCodeStep.Status.value -> {}
                }
            }
            else -> {
                // Reached by kind 5 and by every kind without a branch above.
                val activity = host as TagRequestActivity
                // The tag request flow maps routes to CheckoutStep values, defaulting to
                // PersonalInfo, and passes them to setScreen.
                activity.viewModel.setScreen(CheckoutStep.valueOf(destination.route ?: CheckoutStep.PersonalInfo.value))
                when (destination.route) {
                    CheckoutStep.PersonalInfo.value -> {
                        activity.screenName =
                            AnalyticsTracker.screenName(null, R.string.screen_toll_tag_personal_data, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    CheckoutStep.Vehicles.value -> {
                        activity.screenName =
                            AnalyticsTracker.screenName(null, R.string.screen_toll_tag_vehicle_confirmation, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    CheckoutStep.Address.value -> {
                        activity.screenName =
                            AnalyticsTracker.screenName(null, R.string.screen_toll_tag_address, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                    // Each of the four tag request routes maps to its own screen string, and any
                    // other route only changes the screen step.
                    CheckoutStep.Recharge.value -> {
                        activity.screenName =
                            AnalyticsTracker.screenName(null, R.string.screen_toll_tag_add_credit, activity)
                        AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
                    }
                }
            }
        }
    }
}
