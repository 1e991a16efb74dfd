/*
 * Bundles many unrelated click and event handlers into one zero-argument callback, choosing the
 * behaviour by the integer kind and casting the stored target and argument to the types that
 * branch expects. Most branches pass the argument, or one field of it, to a nullable callback held
 * in target and return Unit. Other branches call a helper and return its result unchanged. A wrong
 * pairing of kind and objects only fails with a cast error when invoke runs, not at construction,
 * and any kind without its own branch goes to the selection-item branch.
 */
package app.callbacks

import analytics2.ApiErrorTracker
import android.content.Context
import android.net.Uri
import android.view.Window
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.model.CancelTagRequest
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.InsurerDashboard
import br.com.dormerix.zonaazul.model.Month
import br.com.dormerix.zonaazul.model.VehicleType
import br.com.dormerix.zonaazul.model.VehicleVersion
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceButton
import br.com.dormerix.zonaazul.utils.DateUtils
import ui.ComposeSpacers
import app.dialog.DialogAction
import app.dialog.DialogResult
import app.phone.SubmitPhoneLambda
import app.report.ProblemReporter
import app.api.callback.CancelTagHolder
import app.selection.SelectionItem
import app.session2.SessionManager2
import app.ui.ReservationRequest
import app.vehicle.VehicleState
import app.vehicle.form.VehicleFormState
import io.intercom.android.sdk.blocks.ConversationRatingCard
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.m5.conversation.utils.audio.AudioPermissionHandlerKt
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsRow
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRowComponentKt
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt
import io.intercom.android.sdk.m5.home.ui.HomeScreenKt
import io.intercom.android.sdk.models.CountryAreaCode
import io.intercom.android.sdk.models.PoweredBy
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestionKt
import io.intercom.android.sdk.ui.coil.PdfDecoder
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

/**
 * The kind, target and argument are fixed at construction, so every invoke repeats the same action
 * on the same objects.
 */
class DispatchingAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    /**
     * Stores the state as target and the context as argument under kind 9. Branch 9 swaps them
     * back into (context, state) order for its helper.
     */
    constructor(context: Context, state: MutableState<*>) : this(9, state, context)

    override fun invoke(): Any? {
        val self = this.target
        val arg = this.argument
        // Each kind value appears once, so branch order has no effect. Any value not listed, such
        // as 29 or a negative number, reaches the else branch.
        when (this.kind) {
            25 -> {
                // When no listener is set the call is skipped, but the branch still returns Unit.
                val onVersionSelect = self as ((VehicleVersion?) -> Unit)?
                val vhVersion = arg as VehicleVersion?
                onVersionSelect?.invoke(vhVersion)
                return Unit
            }
            19 -> {
                val p1 = self as ((String?) -> Unit)?
                val p2 = arg as HiredAssistanceButton
                // The button's url may be null, and it is passed on as is.
                p1?.invoke(p2.url)
                return Unit
            }
            // Returns the helper's result directly rather than Unit.
            8 -> return ConversationRatingCard.a(self as ConversationRatingCard, arg as Context)
            7 -> {
                val p1 = self as a9.x_2
                val p2 = arg as UUID
                p1.c.o(ed.w1(19, p1, p2))
                a9.i_2.b(p1.b, p1.c, p1.e)
                return Unit
            }
            24 -> {
                val p1 = self as ((List<*>) -> Unit)?
                val p2 = arg as SnapshotStateList<*>
                // toList copies the snapshot list, so the callback gets a plain list that later
                // edits to the state list do not change.
                p1?.invoke(p2.toList())
                return Unit
            }
            0 -> {
                val p1 = self as Assistance?
                val p2 = arg as Context
                // Returns null instead of Unit when the assistance, its terms or the url is
                // missing. A null result therefore means no page was opened.
                if (p1 != null) {
                    val it = p1.terms
                    if (it != null) {
                        val url = it.url
                        if (url != null) {
                            ComposeSpacers.customTabs().openUrl(p2, Uri.parse(url))
                            return Unit
                        }
                    }
                }
                return null
            }
            23 -> {
                val p1 = self as VehicleEditRegisterActivity
                val p2 = arg as State<VehicleState>
                // Loading is set before the cancel event is posted, and this branch never sets it
                // back.
                p1.loading.value = true
                val vtVehicleGet = p2.value.vehicle
                // The request has a null first field, and the plate is null when the state holds
                // no vehicle.
                val tgCancelTag = CancelTagRequest(null, vtVehicleGet?.registrationPlate)
                // The same event object is kept on the activity and posted to the default
                // EventBus.
                p1.cancelTagEvent = CancelTagHolder(tgCancelTag)
                org.greenrobot.eventbus.EventBus.getDefault().post(p1.cancelTagEvent)
                return Unit
            }
            20 -> {
                val p1 = self as ((String?) -> Unit)?
                val p2 = arg as Month?
                p1?.invoke(p2?.id)
                return Unit
            }
            27 -> {
                val p1 = self as SnapshotStateList<FuelType>
                val p2 = arg as FuelType
                // Toggle the fuel type: drop it if already selected, add it otherwise
                if (p1.any { it.type == p2.type }) {
                    // Matching is by the type field, not by object equality, so every entry
                    // sharing that type is removed together. For example, with [A(type=x)], a tap
                    // on x empties the list and a tap on y appends y.
                    p1.removeAll { it.type == p2.type }
                } else {
                    p1.add(p2)
                }
                return Unit
            }
            12 -> return CollectionRowComponentKt.a(self as (Any?) -> Unit, arg as CollectionRowData)
            4 -> {
                (self as f.m).e = arg as Function2<Any?, Any?, Any?>
                return Unit
            }
            17 -> return MediaPickerButtonKt.c(self as () -> Unit, arg as f.q_2)
            21 -> {
                val p1 = self as ((String) -> Unit)?
                val p2 = arg as InsurerDashboard?
                if (p1 != null) {
                    val it = p2?.vehicle
                    // Defaults to an empty string, so the callback always gets a non-null model. A
                    // dashboard with no vehicle, or a vehicle with a null model, sends "".
                    var m = ""
                    if (it != null) {
                        val it = it.model
                        if (it != null) {
                            m = it
                        }
                    }
                    p1.invoke(m)
                }
                return Unit
            }
            22 -> {
                val p1 = self as ((String?) -> Unit)?
                val p2 = arg as VehicleFormState
                if (p1 != null) {
                    val p0 = p2.vehicle
                    val n: String? = p0?.registrationPlate
                    // Returns the callback's own result, or null when no callback is set, unlike
                    // the Unit returned by the other forwarding branches.
                    return p1.invoke(n)
                }
                return null
            }
            26 -> {
                val p1 = self as ((Any?) -> Unit)?
                val p2 = arg as ReservationRequest?
                p1?.invoke(p2?.value)
                return Unit
            }
            11 -> return ArticleRowComponentKt.c(self as (Any?) -> Unit, arg as CollectionDetailsRow.ArticleRow)
            14 -> return HomeScreenKt.b(self as PoweredBy?, arg as Context)
            3 -> {
                (self as f.i_2).d = arg as () -> Unit
                return Unit
            }
            15 -> return EmojiQuestionKt.b(
                self as (Any?) -> Unit,
                arg as SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.EmojiRatingOption,
            )
            5 -> {
                val p1 = self as MutableIntState
                val p2 = arg as List<*>
                // Switches between 1 and the list size. With 5 items, 1 becomes 5 and 5 goes back
                // to 1. A one-item list stays at 1, and an empty list gives 0, which the next call
                // turns back into 1.
                p1.intValue = if (p1.intValue == 1) p2.size else 1
                return Unit
            }
            10 -> return ArticleResultRowComponentKt.a(self as (Any?) -> Unit, arg as ArticleSearchResultRow.ArticleResultRow)
            28 -> {
                val p1 = self as ((VehicleType?) -> Unit)?
                val p2 = arg as VehicleType?
                p1?.invoke(p2)
                return Unit
            }
            2 -> {
                val p1 = self as DialogResult
                val p2 = arg as ForgotPasswordNewActivity
                // The problem report collects the time, a fixed status "203", the reset endpoint,
                // the user's email and the response body, which defaults to an empty string.
                if (p1.action == DialogAction.REPORT_PROBLEM) {
                    val map = HashMap<String, String?>()
                    map["timestamp"] = DateUtils.format(Date())
                    map["status_code"] = "203"
                    map["endpoint"] = "/auth/password/reset"
                    // The user is loaded from the session only when the activity has none, so the
                    // email can still be null if there is no current session user.
                    if (p2.user == null) {
                        p2.user = SessionManager2.getCurrentUser()
                    }
                    map["email"] = p2.user?.email
                    map["response_body"] = p1.responseBody ?: ""
                    ApiErrorTracker.track(p2, map)
                    ProblemReporter.report()
                } else {
                    // Any other dialog action resubmits through the view model on the IO
                    // dispatcher, with variant 0 of the submit block.
                    val viewModel = p2.viewModel
                    // The launched block is a precompiled suspend lambda class
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SubmitPhoneLambda(viewModel, null, 0) as suspend CoroutineScope.() -> Unit,
                    )
                }
                // The error dialog is hidden on both paths, after the report or submission has
                // been started.
                p2.showErrorDialog.value = false
                return Unit
            }
            6 -> {
                val p1 = self as h7.q_2
                val p2 = arg as g7.l_2
                p1.e(p2, false)
                return Unit
            }
            1 -> {
                val p1 = self as SoftwareKeyboardController?
                val p2 = arg as ForgotPasswordNewActivity
                // The keyboard is hidden before the submit with variant 1 is launched. Because
                // viewModelScope is used, the work is cancelled when the view model is cleared.
                p1?.hide()
                val viewModel = p2.viewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SubmitPhoneLambda(viewModel, null, 1) as suspend CoroutineScope.() -> Unit,
                )
                return Unit
            }
            13 -> return HomeScreenKt.d(self as Window, arg as State<Boolean>)
            9 -> return AudioPermissionHandlerKt.a(arg as Context, self as MutableState<Boolean>)
            16 -> return PdfDecoder.a(self as PdfDecoder, arg as Ref.BooleanRef)
            18 -> return TextAttributeCollectorKt.c(self as AttributeData, arg as CountryAreaCode)
            else -> {
                // Unlike the nullable-callback branches, these casts are non-null, so a null
                // target or argument throws here.
                val p1 = self as ((SelectionItem) -> Unit)
                val p2 = arg as SelectionItem
                p1.invoke(p2)
                return Unit
            }
        }
    }
}
