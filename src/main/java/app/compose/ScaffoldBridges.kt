/*
 * Each extension below wraps an activity companion's own scaffoldContent in a lambda and passes
 * it, with its arguments and the caller's Composer and change flags, to ComposeBridge.run. That
 * call invokes the lambda inside the dispatcher's composition. Screens reached from
 * ScreenContentDispatcher take (activity, padding) and use the two-argument run. Screens reached
 * from ComposeCaseDispatcher put model data first and use the three-argument run; that data is a
 * nullable chat request or a FAQ config. Every overload returns Unit typed as Any.
 */
package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity
import br.com.dormerix.zonaazul.activity.BalanceListActivity
import br.com.dormerix.zonaazul.activity.ChangeEmailSuccessActivity
import br.com.dormerix.zonaazul.activity.EstaparPayRequestVehicleValetActivity
import br.com.dormerix.zonaazul.activity.EstaparPayVehicleValetActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteChatRequestedActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.model.FaqConfig
import br.com.dormerix.zonaazul.model.InsuranceChatRequested

/**
 * The merged dispatchers (ScreenContentDispatcher, ComposeCaseDispatcher) draw a screen's scaffold
 * content with the Composer and change flags that Compose handed them. [ComposeBridge] runs a
 * composable with those, and the screens' scaffoldContent overloads below take that form.
 */
object ComposeBridge {
    /**
     * Two-argument form. The cast to a function of (A, B, Composer, Int) is not checked, so it
     * holds only because each lambda passed here is a composable of exactly two parameters.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <A, B> run(content: @Composable (A, B) -> Unit, a: A, b: B, composer: Composer, changed: Int): Any {
        // The Composer and changed come after the content's own arguments. changed is passed on
        // exactly as the dispatcher received it, so Compose's skipping for this content rests on
        // the dispatcher's flags.
        composableCall<(A, B, Composer, Int) -> Unit>(content)(a, b, composer, changed)
        // The content's result is dropped; callers always get Unit back as Any.
        return Unit
    }

    /**
     * Three-argument form, used by the ComposeCaseDispatcher overloads whose first argument is the
     * screen's model data.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <A, B, C> run(content: @Composable (A, B, C) -> Unit, a: A, b: B, c: C, composer: Composer, changed: Int): Any {
        // The same argument order as the two-argument form, with c before the Composer.
        composableCall<(A, B, C, Composer, Int) -> Unit>(content)(a, b, c, composer, changed)
        // As above, the result is always Unit.
        return Unit
    }
}

/** ScreenContentDispatcher 5. */
fun InsurerInformLandingActivity.Companion.scaffoldContent(
    activity: InsurerInformLandingActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerInformLandingActivity, p: PaddingValues -> InsurerInformLandingActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 10. */
fun InsurerQuoteChatRequestedActivity.Companion.scaffoldContent(
    chatRequested: InsuranceChatRequested?, activity: InsurerQuoteChatRequestedActivity, padding: PaddingValues,
    composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { c: InsuranceChatRequested?, a: InsurerQuoteChatRequestedActivity, p: PaddingValues ->
        InsurerQuoteChatRequestedActivity.scaffoldContent(c, a, p)
    },
    chatRequested, activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 15. */
fun CarEquityFaqActivity.Companion.scaffoldContent(
    config: FaqConfig, activity: CarEquityFaqActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { c: FaqConfig, a: CarEquityFaqActivity, p: PaddingValues -> CarEquityFaqActivity.scaffoldContent(c, a, p) },
    config, activity, padding, composer, changed,
)

/** ScreenContentDispatcher 24. */
fun BalanceDashboardActivity.Companion.scaffoldContent(
    activity: BalanceDashboardActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: BalanceDashboardActivity, p: PaddingValues -> BalanceDashboardActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 25. */
fun BalanceListActivity.Companion.scaffoldContent(
    activity: BalanceListActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: BalanceListActivity, p: PaddingValues -> BalanceListActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 26. */
fun ChangeEmailSuccessActivity.Companion.scaffoldContent(
    activity: ChangeEmailSuccessActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: ChangeEmailSuccessActivity, p: PaddingValues -> ChangeEmailSuccessActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 28. */
fun EstaparPayRequestVehicleValetActivity.Companion.scaffoldContent(
    activity: EstaparPayRequestVehicleValetActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: EstaparPayRequestVehicleValetActivity, p: PaddingValues -> EstaparPayRequestVehicleValetActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher else. */
fun EstaparPayVehicleValetActivity.Companion.scaffoldContent(
    activity: EstaparPayVehicleValetActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: EstaparPayVehicleValetActivity, p: PaddingValues -> EstaparPayVehicleValetActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)
