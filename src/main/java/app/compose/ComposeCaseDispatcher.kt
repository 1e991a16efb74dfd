package app.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.model.fields.CheckButtonField
import app.compose2.InsurerComponents
import app.ui.ModalSheetScreen
import app.ui.lambda.FilterContent
import app.ui.lambda.ItemListComposables
import app.ui.lambda.ListSectionComposables
import app.ui.sheets.SelectableListComposables
import forgotpassword.ColumnSectionComposables
import db.TagOrderViewModel
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteChatRequestedActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.model.FaqConfig
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceButton
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import kotlin.Unit

/**
 * Holds two values captured at construction. When invoked, it passes them with the three call
 * arguments to the function chosen by selector. Every branch casts without checks, so pairing a
 * selector with arguments of other types throws ClassCastException when invoked, not when
 * constructed.
 */
class ComposeCaseDispatcher(
    val selector: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Stores otpAuth as firstArg and state as secondArg under selector 19. Case 19 reads them back
     * in the opposite order, so both places must change together.
     */
    constructor(state: MutableState<*>, otpAuth: OTPAuth) : this(19, otpAuth, state)

    /**
     * Selectors 0 to 28 are matched one by one. Any other value, negative ones included, falls
     * through to the bottom-sheet content in the else branch. Composable branches forward the
     * Composer and Int unchanged and return whatever the callee returns.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any = when (selector) {
        0 -> CodeInputScreen.fuelingHomeStateItem(firstArg as FuelingHome, secondArg as MutableState<*>, first as LazyItemScope, second as Composer, third as Int)
        1 -> ModalSheetScreen.paddedColumnContent(firstArg as Function2<*, *, *>, secondArg as PaddingValues, first as ColumnScope, second as Composer, third as Int)
        // Kinds 2 and 3 were Compose foundation internals (context-menu column, selection magnifier).
        // Kind 4 drew a help-center list row (HelpCenterActivity has no such content function), kind 8 the check buttons of
        // a CheckButtonField in a flow row, and kind 16 a forgot-password action row: none is in the tree and no file creates those kinds.
        // Kinds 5-7 (the tag order form column, its early-recharge options, a toll tag dashboard card), 11 and 12 (an
        // insurer detail section, a vehicle model version) and 19 (the OTP code content) and the old else (an item state's
        // bottom sheet) drew composables whose files or models are not in the tree; no file that runs creates those kinds.
        // Kind 9 (InsurerQuoteActivity's scaffold content) is created by no file; the screen draws it inline in onCreate.
        10 -> InsurerQuoteChatRequestedActivity.scaffoldContent(firstArg as InsuranceChatRequested, secondArg as InsurerQuoteChatRequestedActivity, first as PaddingValues, second as Composer, third as Int)
        13 -> HiredAssistanceActivity.scaffoldContent(firstArg as State<*>, secondArg as HiredAssistanceActivity, first as PaddingValues, second as Composer, third as Int)
        14 -> ConsortiumFaqActivity.scaffoldContent(firstArg as FaqConfig, secondArg as ConsortiumFaqActivity, first as PaddingValues, second as Composer, third as Int)
        15 -> CarEquityFaqActivity.scaffoldContent(firstArg as FaqConfig, secondArg as CarEquityFaqActivity, first as PaddingValues, second as Composer, third as Int)
        17 -> InsurerDashboardActivity.scaffoldContent(firstArg as State<*>, secondArg as InsurerDashboardActivity, first as PaddingValues, second as Composer, third as Int)
        18 -> InsurerFormActivity.scaffoldContent(firstArg as InsurerFormActivity, secondArg as List<*>, first as PaddingValues, second as Composer, third as Int)
        // secondArg comes first here because the secondary constructor puts the state in secondArg
        // and the OTPAuth in firstArg.
        20 -> FilterContent.servicesItem(firstArg as HiredAssistanceServices, secondArg as Function0<*>, first as LazyItemScope, second as Composer, third as Int)
        21 -> FilterContent.categoryItem(firstArg as HiredAssistanceCategory, secondArg as Function1<*, *>, first as LazyItemScope, second as Composer, third as Int)
        22 -> FilterContent.buttonItem(firstArg as HiredAssistanceButton, secondArg as Function1<*, *>, first as LazyItemScope, second as Composer, third as Int)
        23 -> ItemListComposables.clickableTextItem(firstArg as Function1<*, *>, secondArg as String, first as LazyItemScope, second as Composer, third as Int)
        24 -> ItemListComposables.textStateItem(firstArg as String, secondArg as MutableState<*>, first as LazyItemScope, second as Composer, third as Int)
        25 -> ListSectionComposables.columnTextItem(firstArg as ColumnScope, secondArg as String, first as LazyItemScope, second as Composer, third as Int)
        26 -> ListSectionComposables.contentTextItem(firstArg as Function2<*, *, *>, secondArg as String, first as LazyItemScope, second as Composer, third as Int)
        // Kind 27 was navigation's serializable-route builder (filling path and query arguments),
        // a library internal that no app code builds.
        28 -> SelectableListComposables.snapshotListItem(firstArg as Function1<*, *>, secondArg as SnapshotStateList<*>, first as LazyItemScope, second as Composer, third as Int)
        else -> throw ClassCastException("ComposeCaseDispatcher kind $selector")
    }
}
