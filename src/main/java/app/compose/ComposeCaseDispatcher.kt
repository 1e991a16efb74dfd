package app.compose

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.effects.FormRegisterKt
import app.effects.ItemCardContent
import app.model.fields.CheckButtonField
import app.compose2.DetailsContent
import app.compose2.InsurerComponents
import app.ui.ModalSheetScreen
import app.navigation.ArgumentType
import app.navigation.QueryArgumentType
import app.route.ParamType
import app.serialization.RouteSerializer
import app.ui.lambda.FilterContent
import app.ui.lambda.ItemListComposables
import app.ui.lambda.ListSectionComposables
import composables.BottomSheets
import app.ui.sheets.SelectableListComposables
import app.ui.state.ItemState
import forgotpassword.ColumnSectionComposables
import app.otp.view.OtpInputComponents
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
import br.com.dormerix.zonaazul.model.VehicleModelVersion
import br.com.dormerix.zonaazul.model.form.DetailSection
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceButton
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import com.google.firebase.messaging.s_2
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
        2 -> ContextMenuUiKt.e(firstArg as Function1<*, *>, secondArg as ContextMenuColors, first as ColumnScope, second as Composer, third as Int)
        3 -> SelectionMagnifierKt.a(firstArg as Function0<*>, secondArg as Function1<*, *>, first as Modifier, second as Composer, third as Int)
        4 -> HelpCenterActivity.helpListItem(firstArg as HelpCenterActivity, secondArg as List<*>, first as LazyItemScope, second as Composer, third as Int)
        5 -> FormRegisterKt.tagOrderColumnContent(firstArg as TagOrderViewModel, secondArg as MutableState<*>, first as ColumnScope, second as Composer, third as Int)
        6 -> FormRegisterKt.stateListItem(firstArg as State<*>, secondArg as MutableState<*>, first as LazyItemScope, second as Composer, third as Int)
        7 -> ItemCardContent.tollTagDashboardItem(firstArg as TollTagDashboard, secondArg as Function2<*, *, *>, first as LazyItemScope, second as Composer, third as Int)
        8 -> CheckButtonField.flowRowContent(firstArg as List<*>, secondArg as CheckButtonField, first as FlowRowScope, second as Composer, third as Int)
        9 -> InsurerQuoteActivity.scaffoldContent(firstArg as InsurerQuoteActivity, secondArg as Ref.ObjectRef<*>, first as PaddingValues, second as Composer, third as Int)
        10 -> InsurerQuoteChatRequestedActivity.scaffoldContent(firstArg as InsuranceChatRequested, secondArg as InsurerQuoteChatRequestedActivity, first as PaddingValues, second as Composer, third as Int)
        11 -> DetailsContent.detailSectionItem(firstArg as DetailSection, secondArg as Function2<*, *, *>, first as LazyItemScope, second as Composer, third as Int)
        12 -> InsurerComponents.vehicleModelContent(firstArg as VehicleModelDetail, secondArg as VehicleModelVersion, first as PaddingValues, second as Composer, third as Int)
        13 -> HiredAssistanceActivity.scaffoldContent(firstArg as State<*>, secondArg as HiredAssistanceActivity, first as PaddingValues, second as Composer, third as Int)
        14 -> ConsortiumFaqActivity.scaffoldContent(firstArg as FaqConfig, secondArg as ConsortiumFaqActivity, first as PaddingValues, second as Composer, third as Int)
        15 -> CarEquityFaqActivity.scaffoldContent(firstArg as FaqConfig, secondArg as CarEquityFaqActivity, first as PaddingValues, second as Composer, third as Int)
        16 -> ColumnSectionComposables.actionStateItem(firstArg as Function0<*>, secondArg as State<*>, first as LazyItemScope, second as Composer, third as Int)
        17 -> InsurerDashboardActivity.scaffoldContent(firstArg as State<*>, secondArg as InsurerDashboardActivity, first as PaddingValues, second as Composer, third as Int)
        18 -> InsurerFormActivity.scaffoldContent(firstArg as InsurerFormActivity, secondArg as List<*>, first as PaddingValues, second as Composer, third as Int)
        // secondArg comes first here because the secondary constructor puts the state in secondArg
        // and the OTPAuth in firstArg.
        19 -> OtpInputComponents.otpAuthContent(secondArg as MutableState<*>, firstArg as OTPAuth, first as PaddingValues, second as Composer, third as Int)
        20 -> FilterContent.servicesItem(firstArg as HiredAssistanceServices, secondArg as Function0<*>, first as LazyItemScope, second as Composer, third as Int)
        21 -> FilterContent.categoryItem(firstArg as HiredAssistanceCategory, secondArg as Function1<*, *>, first as LazyItemScope, second as Composer, third as Int)
        22 -> FilterContent.buttonItem(firstArg as HiredAssistanceButton, secondArg as Function1<*, *>, first as LazyItemScope, second as Composer, third as Int)
        23 -> ItemListComposables.clickableTextItem(firstArg as Function1<*, *>, secondArg as String, first as LazyItemScope, second as Composer, third as Int)
        24 -> ItemListComposables.textStateItem(firstArg as String, secondArg as MutableState<*>, first as LazyItemScope, second as Composer, third as Int)
        25 -> ListSectionComposables.columnTextItem(firstArg as ColumnScope, secondArg as String, first as LazyItemScope, second as Composer, third as Int)
        26 -> ListSectionComposables.contentTextItem(firstArg as Function2<*, *, *>, secondArg as String, first as LazyItemScope, second as Composer, third as Int)
        // Fills one route argument with its actual values. firstArg maps argument names to value
        // lists and secondArg is the builder being written. The call arguments are the argument's
        // index, its name and its type.
        27 -> {
            val values = firstArg as Map<*, *>
            val builder = secondArg as s_2
            val index = first as Int
            val argName = second as String

            val parameters = third as ArgumentType
            // A name missing from the map, or mapped to null, throws NullPointerException here. A
            // value that is not a List fails the cast below.
            val value = values[argName]!!

            val list = value as List<*>

            // Optional arguments and QueryArgumentType values go to the query string, the rest into the path
            val result = if ((parameters is QueryArgumentType) || (builder.b_3 as RouteSerializer).descriptor.isOptional(index)) {
                ParamType.QUERY
            } else {
                ParamType.PATH
            }
            // The query-or-path test must stay the same as the one used when the route pattern is
            // built, or values would not land where their placeholders are.
            when (result) {
                ParamType.PATH -> {
                    // A path segment holds exactly one value. An empty list, or a list of two or
                    // more values, is rejected with IllegalArgumentException instead of being
                    // dropped or joined.
                    if (list.size != 1) {
                        "Expected one value for argument $argName, found ${list.size}values instead.".also { message ->
                            throw IllegalArgumentException(message.toString())
                        }
                    }
                    // The value is appended to builder.c after a slash. If c is "/vehicle" and the
                    // value is "42", c becomes "/vehicle/42".
                    val encodedValue = list.first() as String?
                    builder.c = "${builder.c as String?}/$encodedValue"
                }

                ParamType.QUERY -> {
                    // Each element becomes its own query entry under the same name. ["a", "b"]
                    // adds two entries and an empty list adds none. Every element must be a
                    // non-null String.
                    for (listValue in list) {
                        val stringValue = listValue as String
                        builder.b(argName, stringValue)
                    }
                }
            }
            // This branch only writes into the builder, so it yields Unit.
            Unit
        }
        28 -> SelectableListComposables.snapshotListItem(firstArg as Function1<*, *>, secondArg as SnapshotStateList<*>, first as LazyItemScope, second as Composer, third as Int)
        else -> BottomSheets.itemStateContent(firstArg as ItemState, secondArg as MutableState<*>, first as PaddingValues, second as Composer, third as Int)
    }
}
