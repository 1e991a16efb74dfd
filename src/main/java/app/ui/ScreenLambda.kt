package app.ui

import android.graphics.RectF
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import app.base.CameraScanActivity
import app.compose2.InsuranceComponents
import app.compose2.InsuranceComponents2
import app.compose2.InsurerComponents
import app.compose2.quoteDirectDebit
import app.coroutine.InsuranceQuoteFlowContentC
import app.effects.formRegister
import app.model.fields.DividerContent
import app.phone.ContactSender
import app.ui.interop.MapStateUpdate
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
import contexts.CoroutineContextHolder
import coroutines.FutureHolder
import kotlinx.coroutines.Job
import coroutines.JobKey
import coroutines.JobParent
import forgotpassword.ColumnSectionComposables
import helpcenter.ArticleSearchComposables
import kotlin.coroutines.CoroutineContext
import lists.renderList
import maps.MapPoint
import scopes.ScopedJob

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
            0 -> FormComponents.render(captured as Int, first as Composer, second as Int)
            1 -> SnapshotStateObserver.b(captured as SnapshotStateObserver, first as Set<*>, second as Snapshot)
            2 -> AndroidParagraph.a(captured as TextInclusionStrategy, first as RectF, second as RectF)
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
            5 -> formRegister(captured as ReservationRequest, first as Composer, second as Int)
            6 -> {
                val field = first as FormField
                (captured as DividerContent).onValueChanged?.invoke(field, second as String? ?: "")
            }
            7 -> InsuranceComponents.renderPorto(captured as FormPorto, first as Composer, second as Int)
            8 -> quoteDirectDebit(captured as FormQuote, first as Composer, second as Int)
            9 -> InsuranceComponents2.renderMoreInfo(captured as FormPortoMoreInfoDetail, first as Composer, second as Int)
            10 -> InsurerComponents.renderPager(captured as PagerState, first as Composer, second as Int)
            11 -> HiredAssistanceActivity.hiredContent(captured as HiredAssistanceActivity, first as Composer, second as Int)
            12 -> AccountUserActivity.renderToolbar(captured as AccountUserActivity, first as Composer, second as Int)
            13 -> ConsortiumFaqActivity.renderContent(captured as ConsortiumFaqActivity, first as Composer, second as Int)
            14 -> CarEquityFaqActivity.renderToolbar(captured as CarEquityFaqActivity, first as Composer, second as Int)
            15 -> ColumnSectionComposables.renderCard(captured as ContactSender, first as Composer, second as Int)
            16 -> renderList(captured as ArrayList<*>, first as Composer, second as Int)
            17 -> InsurerDashboardActivity.screenContent(captured as InsurerDashboardActivity, first as Composer, second as Int)
            18 -> InsurerFormActivity.bottomSheetContent(captured as InsurerFormActivity, first as Composer, second as Int)
            19 -> {
                val view = captured as View?
                val update = first as MapStateUpdate
                val position = second as MapPoint
                // The point is applied only when no view was captured.
                if (view == null) update.state.applyPoint(position)
                Unit
            }
            // Folds over the elements of an emitting context, counting those that match the
            // holder's context. A mismatch sets Int.MIN_VALUE, which stays negative under later
            // increments for any realistic element count.
            20 -> {
                val holder = captured as CoroutineContextHolder
                var incoming = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val contextElement = holder.context[key]
                // A job element is checked by walking up the job tree rather than by identity, so
                // emissions from scoped child jobs still count as the collector's own.
                if (key === JobKey) {
                    val parentChildJob = contextElement as Job?
                    // Walk up through scoped jobs until the collecting job or a non-scoped job is reached.
                    var ancestor = element as Job?
                    while (ancestor != null) {
                        if (ancestor === parentChildJob || ancestor !is ScopedJob) break
                        // Parents are looked up in FutureHolder.parents, and the walk ends at null
                        // when no parent is recorded.
                        ancestor = (FutureHolder.parents.get(ancestor) as JobParent?)?.parent
                    }
                    // This check also passes when both are null, that is, when the walk ran out
                    // and the collector's context has no job.
                    if (ancestor !== parentChildJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $ancestor, expected child of $parentChildJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job element is counted only when the collector's context has a job, so a
                    // job-less context compares equal to a job-less emitter.
                    if (parentChildJob != null) incoming += 1
                } else if (element !== contextElement) {
                    incoming = Int.MIN_VALUE
                } else {
                    incoming += 1
                }
                incoming
            }
            21 -> InsuranceQuoteFlowContentC.renderHybrid(captured as InsuranceHybrid, first as Composer, second as Int)
            22 -> BalanceDashboardActivity.invokeContent(captured as BalanceDashboardActivity, first as Composer, second as Int)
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
            25 -> SubMenuPaymentActivity.composeToolbar(captured as SubMenuPaymentActivity, first as Composer, second as Int)
            26 -> BookingCheckoutActivity.composeCheckout(captured as BookingCheckoutActivity, first as Composer, second as Int)
            27 -> BookingConfirmationActivity.toolbarContent(captured as BookingConfirmationActivity, first as Composer, second as Int)
            28 -> MagazineSearchResultActivity.composeResults(captured as MagazineSearchResultActivity, first as Composer, second as Int)
            else -> VehicleLicensingActivity.renderToolbar(captured as VehicleLicensingActivity, first as Composer, second as Int)
        }
}
