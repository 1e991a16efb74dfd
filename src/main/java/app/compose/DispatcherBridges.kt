package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.activity.SplashActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuotePortoCardMoreInfoActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteResultDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteVehicleModelDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity

/*
 * More of the merged dispatchers' call forms (ScreenContentDispatcher, ComposeCaseDispatcher,
 * app.ui.ScreenLambda): each screen's own composable, run with the Composer and change flags the
 * dispatcher was handed (see [ComposeBridge]).
 */

/** ScreenContentDispatcher 11. */
fun InsurerQuotePortoCardMoreInfoActivity.Companion.scaffoldContent(
    activity: InsurerQuotePortoCardMoreInfoActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerQuotePortoCardMoreInfoActivity, p: PaddingValues -> InsurerQuotePortoCardMoreInfoActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 12. */
fun InsurerQuoteResultDetailActivity.Companion.scaffoldContent(
    activity: InsurerQuoteResultDetailActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerQuoteResultDetailActivity, p: PaddingValues -> InsurerQuoteResultDetailActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 14. */
fun InsurerQuoteVehicleModelDetailActivity.Companion.scaffoldContent(
    activity: InsurerQuoteVehicleModelDetailActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerQuoteVehicleModelDetailActivity, p: PaddingValues -> InsurerQuoteVehicleModelDetailActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 15. */
fun AssistanceCheckoutActivity.Companion.scaffoldContent(
    activity: AssistanceCheckoutActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: AssistanceCheckoutActivity, p: PaddingValues -> AssistanceCheckoutActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 13. */
fun HiredAssistanceActivity.Companion.scaffoldContent(
    state: State<*>, activity: HiredAssistanceActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { s: State<*>, a: HiredAssistanceActivity, p: PaddingValues -> HiredAssistanceActivity.scaffoldContent(s, a, p) },
    state, activity, padding, composer, changed,
)

/** app.ui.ScreenLambda 14: the equity FAQ's toolbar. */
fun CarEquityFaqActivity.Companion.renderToolbar(activity: CarEquityFaqActivity, composer: Composer, changed: Int): Any {
    ExplicitComposer.run(composer, changed) { CarEquityFaqActivity.renderToolbar(activity) }
    return Unit
}

/** app.ui.ScreenLambda 24: the splash scaffold. */
fun SplashActivity.Companion.drawSplashScaffold(activity: SplashActivity, composer: Composer, changed: Int): Any {
    ExplicitComposer.run(composer, changed) { SplashActivity.drawSplashScaffold(activity) }
    return Unit
}
