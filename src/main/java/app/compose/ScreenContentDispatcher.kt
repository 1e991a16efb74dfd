/*
 * Routes one three-argument call to a composable or an action picked by selector, with target as
 * the single captured value. Selector and target are fixed at construction: selector picks the
 * branch, and target supplies the model, activity, Modifier or callback that branch casts to. Most
 * branches are lazy-list item content (a is a LazyItemScope) or scaffold content (a is
 * PaddingValues), handing b as the Composer and c as the Int straight to a static function. Kinds
 * 6 and 17 instead call a method and yield Unit. Every argument is cast unchecked, so each
 * selector must be paired with the types its branch expects or the cast throws.
 */
package app.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose2.InsuranceComponents
import app.callbacks.AssistanceScreens
import app.content.BannerComponents
import app.content.ImageComposables
import app.help.HelpCategoryComponents
import app.compose2.InsuranceQuoteFormActivity
import app.sets.SwitchLambda
import forgotpassword.ColumnSectionComposables
import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity
import br.com.dormerix.zonaazul.activity.BalanceListActivity
import br.com.dormerix.zonaazul.activity.ChangeEmailSuccessActivity
import br.com.dormerix.zonaazul.activity.ElectricRechargingPointsDetailsActivity
import br.com.dormerix.zonaazul.activity.EstaparPayRequestVehicleValetActivity
import br.com.dormerix.zonaazul.activity.EstaparPayVehicleValetActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteCreatePortoCardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteDirectDebitActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuotePortoCardMoreInfoActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteResultDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteVehicleModelDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.TaxesDetails
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Nothing here checks that target matches selector, and the class keeps no other state, so one
 * instance routes the same way on every call and can be invoked repeatedly, as a list or scaffold
 * may do each time it recomposes.
 */
class ScreenContentDispatcher(
    val target: Any?,
    val selector: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Returns whatever the chosen function returns; the empty branches yield Unit, as do kinds 6
     * and 17. For example, selector 16 with an Assistance target and a LazyItemScope, Composer and
     * Int draws one assistance row.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? {
        return when (selector) {
            // Lazy-item branches such as this one take the row's model from target and the item
            // scope from a.
            0 -> {
                CodeInputScreen.fuelingHomeItem(
                    target as FuelingHome,
                    a as LazyItemScope,
                    b as Composer,
                    c as Int
                )
            }
            // Same shape as kind 0, but the captured model is a TaxesDetails.
            1 -> {
                CodeInputScreen.taxesDetailsItem(
                    target as TaxesDetails,
                    a as LazyItemScope,
                    b as Composer,
                    c as Int
                )
            }
            // Kind 2 is the only branch whose a is an AnimatedVisibilityScope, so it fits only as
            // AnimatedVisibility content, not as a list item or scaffold body.
            2 -> {
                HelpCategoryComponents.animatedCategoryContent(
                    target as HelpCategoryItem,
                    a as AnimatedVisibilityScope,
                    b as Composer,
                    c as Int
                )
            }
            // Kind 3 animated the quote form's content (InsuranceQuoteFormActivity has no such composable); no file creates it.
            3 -> {
            }
            // Kinds 4 (an animated form field), 10 (a quote's direct-debit form) and 13 (an insurer pre-checkout row)
            // drew composables whose files or models are not in the tree; no file creates those kinds.
            4 -> {
            }
            // Scaffold-content branches such as this one cast target to that screen's own activity
            // and take a as the scaffold's inner PaddingValues; b and c pass through unchanged.
            5 -> {
                InsurerInformLandingActivity.scaffoldContent(
                    target as InsurerInformLandingActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            // Kind 6 is not composable: a, b and c are three strings, with c allowed to be null,
            // forwarded to openPropertyCombo on the form activity.
            6 -> {
                (target as InsuranceQuoteFormActivity).openPropertyCombo(
                    a as String,
                    b as String,
                    c as String?,
                )
                // The explicit Unit gives this branch a value, because the when is used as the
                // return expression.
                Unit
            }
            7 -> {
                InsurerQuoteCreatePortoCardActivity.scaffoldContent(
                    target as InsurerQuoteCreatePortoCardActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            // Kind 8 draws one FormPorto entry as a lazy-list item.
            8 -> {
                InsuranceComponents.formPortoItem(target as FormPorto, a as LazyItemScope, b as Composer, c as Int)
            }
            // The Composer is passed along unchanged, so the scaffold body takes part in the
            // caller's composition.
            9 -> {
                InsurerQuoteDirectDebitActivity.scaffoldContent(
                    target as InsurerQuoteDirectDebitActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            10 -> {
            }
            11 -> {
                InsurerQuotePortoCardMoreInfoActivity.scaffoldContent(
                    target as InsurerQuotePortoCardMoreInfoActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            12 -> {
                InsurerQuoteResultDetailActivity.scaffoldContent(
                    target as InsurerQuoteResultDetailActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            13 -> {
            }
            // As with the other scaffold kinds, a different activity as target makes the cast
            // throw before anything is drawn.
            14 -> {
                InsurerQuoteVehicleModelDetailActivity.scaffoldContent(
                    target as InsurerQuoteVehicleModelDetailActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            15 -> {
                AssistanceCheckoutActivity.scaffoldContent(
                    target as AssistanceCheckoutActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            // Kind 16 renders one Assistance entry inside a lazy list.
            16 -> {
                AssistanceScreens.assistanceItem(target as Assistance, a as LazyItemScope, b as Composer, c as Int)
            }
            17 -> {
                // Kind 17 casts target to SwitchLambda and passes it a as a Throwable; b and c are
                // ignored.
                val logger = target as SwitchLambda
                logger.invoke(a as Throwable)
                // Whatever the SwitchLambda call returns is dropped, and Unit is returned in its
                // place.
                Unit
            }
            // Kind 18 drew a row of the forgot-password form that is not in the tree; no file creates it.
            18 -> {
            }
            19 -> {
                InsuranceListActivity.scaffoldContent(
                    target as InsuranceListActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            20 -> {
                InsurerSavedActivity.scaffoldContent(
                    target as InsurerSavedActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            // Kind 21 was navigation's serializable-route pattern builder ("{name}" placeholders), a
            // library internal that no app code builds.
            22 -> {
                // Kind 22 captures a Modifier rather than a model, so the same item composable can
                // be placed differently wherever it is used.
                ImageComposables.modifierItem(target as Modifier, a as LazyItemScope, b as Composer, c as Int)
            }
            23 -> {
                // Kind 23 draws one Banner as a lazy-list item.
                BannerComponents.bannerItem(target as Banner, a as LazyItemScope, b as Composer, c as Int)
            }
            24 -> {
                BalanceDashboardActivity.scaffoldContent(
                    target as BalanceDashboardActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            25 -> {
                BalanceListActivity.scaffoldContent(
                    target as BalanceListActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            26 -> {
                ChangeEmailSuccessActivity.scaffoldContent(
                    target as ChangeEmailSuccessActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            27 -> {
                ElectricRechargingPointsDetailsActivity.scaffoldContent(
                    target as ElectricRechargingPointsDetailsActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            28 -> {
                EstaparPayRequestVehicleValetActivity.scaffoldContent(
                    target as EstaparPayRequestVehicleValetActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
            else -> {
                // Every selector without its own branch reaches this one, including 21, negatives
                // and anything above 28. The target must then be an
                // EstaparPayVehicleValetActivity, or the cast throws.
                EstaparPayVehicleValetActivity.scaffoldContent(
                    target as EstaparPayVehicleValetActivity,
                    a as PaddingValues,
                    b as Composer,
                    c as Int
                )
            }
        }
    }
}
