package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.insurance.DashboardViewState
import app.ui.ExplicitComposer
import app.ui.NavigationStep
import base.ElectricRechargingPointsDetail
import br.com.dormerix.zonaazul.activity.ElectricRechargingPointsDetailsActivity
import br.com.dormerix.zonaazul.activity.SplashActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteCreatePortoCardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteDirectDebitActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuotePortoCardMoreInfoActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteResultDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteVehicleModelDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.model.FaqConfig
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity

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
fun CarEquityFaqActivity.Companion.renderToolbar(activity: CarEquityFaqActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { CarEquityFaqActivity.renderToolbar(activity) }

/** app.ui.ScreenLambda 24: the splash scaffold. */
fun SplashActivity.Companion.drawSplashScaffold(activity: SplashActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { SplashActivity.drawSplashScaffold(activity) }

/** ScreenContentDispatcher 7. */
fun InsurerQuoteCreatePortoCardActivity.Companion.scaffoldContent(
    activity: InsurerQuoteCreatePortoCardActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerQuoteCreatePortoCardActivity, p: PaddingValues -> InsurerQuoteCreatePortoCardActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 9. */
fun InsurerQuoteDirectDebitActivity.Companion.scaffoldContent(
    activity: InsurerQuoteDirectDebitActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerQuoteDirectDebitActivity, p: PaddingValues -> InsurerQuoteDirectDebitActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 20. */
fun InsurerSavedActivity.Companion.scaffoldContent(
    activity: InsurerSavedActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerSavedActivity, p: PaddingValues -> InsurerSavedActivity.scaffoldContent(a, p) },
    activity, padding, composer, changed,
)

/** ScreenContentDispatcher 27: the recharging point's detail, as the screen's Scaffold draws it. */
fun ElectricRechargingPointsDetailsActivity.Companion.scaffoldContent(
    activity: ElectricRechargingPointsDetailsActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: ElectricRechargingPointsDetailsActivity, p: PaddingValues ->
        ElectricRechargingPointsDetail(
            modifier = Modifier.padding(p),
            businessCard = a.businessCardState.value,
            startNavigation = { a.comboMapTypeSelectorView.animateSlide(false) },
        )
    },
    activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 14. */
fun ConsortiumFaqActivity.Companion.scaffoldContent(
    config: FaqConfig, activity: ConsortiumFaqActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { c: FaqConfig, a: ConsortiumFaqActivity, p: PaddingValues -> ConsortiumFaqActivity.scaffoldContent(c, a, p) },
    config, activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 17. */
@Suppress("UNCHECKED_CAST")
fun InsurerDashboardActivity.Companion.scaffoldContent(
    state: State<*>, activity: InsurerDashboardActivity, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { s: State<*>, a: InsurerDashboardActivity, p: PaddingValues ->
        InsurerDashboardActivity.scaffoldContent(s as State<DashboardViewState>, a, p)
    },
    state, activity, padding, composer, changed,
)

/** ComposeCaseDispatcher 18. */
@Suppress("UNCHECKED_CAST")
fun InsurerFormActivity.Companion.scaffoldContent(
    activity: InsurerFormActivity, steps: List<*>, padding: PaddingValues, composer: Composer, changed: Int,
): Any = ComposeBridge.run(
    { a: InsurerFormActivity, s: List<*>, p: PaddingValues -> InsurerFormActivity.scaffoldContent(a, s as List<NavigationStep>, p) },
    activity, steps, padding, composer, changed,
)

/** app.ui.ScreenLambda 11: the hired assistance screen. */
fun HiredAssistanceActivity.Companion.hiredContent(activity: HiredAssistanceActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { HiredAssistanceActivity.hiredContent(activity) }

/** app.ui.ScreenLambda 12: the account screen's toolbar. */
fun AccountUserActivity.Companion.renderToolbar(activity: AccountUserActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { AccountUserActivity.renderToolbar(activity) }

/** app.ui.ScreenLambda 13: the consortium FAQ screen. */
fun ConsortiumFaqActivity.Companion.renderContent(activity: ConsortiumFaqActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { ConsortiumFaqActivity.renderContent(activity) }

/** app.ui.ScreenLambda 17: the insurer dashboard screen. */
fun InsurerDashboardActivity.Companion.screenContent(activity: InsurerDashboardActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { InsurerDashboardActivity.screenContent(activity) }

/** app.ui.ScreenLambda 18: the insurer form's bottom sheet. */
fun InsurerFormActivity.Companion.bottomSheetContent(activity: InsurerFormActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { InsurerFormActivity.bottomSheetContent(activity) }

/** app.ui.ScreenLambda 25: the payment submenu's toolbar. */
fun SubMenuPaymentActivity.Companion.composeToolbar(activity: SubMenuPaymentActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { SubMenuPaymentActivity.composeToolbar(activity) }

/** app.ui.ScreenLambda 28: the magazine search results. */
fun MagazineSearchResultActivity.Companion.composeResults(activity: MagazineSearchResultActivity, composer: Composer, changed: Int): Any =
    ExplicitComposer.render(composer, changed) { MagazineSearchResultActivity.composeResults(activity) }
