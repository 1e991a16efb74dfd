package app.ui

import app.compose.drawSplashScaffold
import app.compose.renderToolbar
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import app.base.CameraScanActivity
import app.compose2.InsuranceComponents
import app.compose2.InsuranceComponents2
import app.compose2.InsurerComponents
import app.coroutine.InsuranceQuoteFlowContentC
import app.model.fields.DividerContent
import app.phone.ContactSender
import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity
import br.com.dormerix.zonaazul.activity.SplashActivity
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import br.com.dormerix.zonaazul.activity.booking.BookingConfirmationActivity
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.model.form.FormPortoMoreInfoDetail
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import forgotpassword.ColumnSectionComposables
import helpcenter.ArticleSearchComposables

/**
 * Each kind is a separate two-argument lambda, and captured holds its one captured value. The
 * types of captured, first and second must match kind, or a ClassCastException is thrown.
 */
class ScreenLambda(
    val captured: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            // Cases that take a Composer pass captured as the content argument and forward the Int
            // unchanged.
            // Kind 0 drew a form component of an Int resource whose composable is not in the tree; no file creates it.
            // Kinds 1, 2, 19 and 20 were Compose runtime/text, maps-compose and kotlinx-coroutines
            // internals (snapshot observer, paragraph ranges, map camera, flow collector checks)
            // that no app code builds.
            3 -> {
                val index = (first as CharSequence).indexOfAny(
                    captured as CharArray,
                    second as Int,
                    false,
                )
                // A negative index means no match. Otherwise the match is one character long, so
                // the pair is (index, 1); for a match at 4 it is (4, 1).
                if (index < 0) null else Pair(index, 1)
            }
            4 -> ArticleSearchComposables.render(captured as HelpCategoryItem, first as Composer, second as Int)
            // Kind 5 (a reservation request form) and 8 (a quote's direct-debit form): their composables are not in the tree; no file creates them.
            6 -> {
                val field = first as FormField
                (captured as DividerContent).onClickAction?.invoke(field, second as String? ?: "")
            }
            7 -> InsuranceComponents.renderPorto(captured as FormPorto, first as Composer, second as Int)
            9 -> InsuranceComponents2.renderMoreInfo(captured as FormPortoMoreInfoDetail, first as Composer, second as Int)
            10 -> InsurerComponents.renderPager(captured as PagerState, first as Composer, second as Int)
            // Kinds 11-13, 16-18, 22, 25, 26, 28 and the old else (VehicleLicensingActivity's toolbar) ran screens' private
            // or missing root/toolbar content (hired assistance, account user, consortium FAQ, a list, insurer dashboard/form,
            // balance dashboard, payment submenu, booking checkout, magazine search); no file creates those kinds.
            14 -> CarEquityFaqActivity.renderToolbar(captured as CarEquityFaqActivity, first as Composer, second as Int)
            15 -> ColumnSectionComposables.renderCard(captured as ContactSender, first as Composer, second as Int)
            21 -> InsuranceQuoteFlowContentC.renderHybrid(captured as InsuranceHybrid, first as Composer, second as Int)
            23 -> {
                val scanner = captured as CameraScanActivity
                val code = first as String
                // Only the first code is handled while busy is false. Later codes are dropped for
                // as long as busy stays true.
                if (scanner.busy.compareAndSet(false, true)) {
                    scanner.onCodeScanned(code)
                }
                Unit
            }
            24 -> SplashActivity.drawSplashScaffold(captured as SplashActivity, first as Composer, second as Int)
            27 -> BookingConfirmationActivity.toolbarContent(captured as BookingConfirmationActivity, first as Composer, second as Int)
            else -> throw ClassCastException("ScreenLambda kind $kind")
        }
}
