/*
 * Packs a kind code and two captured values into one object that can be called as a two-argument
 * function, used for composable content, callbacks and a player listener. Each call picks a branch
 * by kind, casts the captured values and both arguments to what that branch needs, and forwards
 * them. Most branches go to a composable that takes the Composer and an Int as its last two
 * parameters. Kinds 0 to 28 each have a branch, and any other kind renders the club title content.
 * Two branches do their own work: one keeps a video presentation state in step with player events,
 * and one fills an array of coroutine context elements.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ComposerImplKt
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import helpcenter.ArticleSearchComposables
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.ServicesDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.VehicleModelVersion
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormFieldProperties
import app.club.ui.ClubeDashboardScreens
import components.ActionComposables
import kotlinx.coroutines.CoroutineScope
import app.model.fields.AnimatedItemsContent
import forms.FormFieldContent
import app.compose2.InsurerComponents
import layouts.ScreenLayout
import layouts.ScreenLayoutComposables
import lists.ListComposables
import media.MediaTimeline
import media.MediaVideoSize
import media.PlayerBase
import media.PlayerEvents
import androidx.media3.common.Timeline
import media.VideoPlayer
import playback.PlayerEngine
import presentation.VideoPresentationState
import previews.ScreenPreviews
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument lambda shared by several screens; [kind] selects which body runs.
 */
class ComposeFunction2Dispatcher(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Nothing checks that kind matches the captured values when the object is built. A mismatch
     * only shows up here, as a ClassCastException from the first cast that fails.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Composable kinds pass the Composer and the Int straight through as the last two
            // arguments of the callee. The captured values come first, in stored order, except for
            // kind 25, which reverses them.
            0 -> FuelScreens.pagerContent(first as PagerState, second as List<*>, p1 as Composer, p2 as Int)
            1 -> ActionComposables.indexedAction(first as Int, second as Function0<*>, p1 as Composer, p2 as Int)
            2 -> ActionComposables.labeledAction(first as Function0<*>, second as String, p1 as Composer, p2 as Int)
            3 -> {
                val selectionState = first as TextFieldSelectionState
                val scope = second as CoroutineScope
                val menuScope = p1 as TextContextMenuBuilderScope
                // The lambda receives the menu builder scope first and the Context second, while
                // the helper takes the Context before the scope. Kind 5 does the same for a text
                // field selection manager.
                TextFieldSelectionState_androidKt.b(selectionState, scope, p2 as Context, menuScope)
            }
            4 -> SelectionContainerKt.g(first as Function2<*, *, *>, second as SelectionManager, p1 as Composer, p2 as Int)
            5 -> {
                val selectionManager = first as TextFieldSelectionManager
                val scope = second as CoroutineScope
                val menuScope = p1 as TextContextMenuBuilderScope
                TextFieldSelectionManager_androidKt.l(selectionManager, scope, p2 as Context, menuScope)
            }
            6 -> CarouselStateKt.a(first as Ref.FloatRef, second as LazyLayoutScrollScope, p1 as Float, p2 as Float)
            7 -> {
                val content = first as MovableContent<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // second is forwarded without a cast, so whatever parameter value was captured
                // reaches the movable content unchanged.
                ComposerImpl.c(content, second, composer, changed)
            }
            // p1 must be an Int, while p2 is forwarded without a cast.
            8 -> ComposerImplKt.b(first as RememberManager, second as SlotWriter, p1 as Int, p2)
            9 -> HelpCenterActivity.renderScreen(first as HelpCenterActivity, second as String, p1 as Composer, p2 as Int)
            10 -> ArticleSearchComposables.searchBar(first as String, second as Function1<*, *>, p1 as Composer, p2 as Int)
            11 -> FormFieldContent.fieldContent(first as FormField, second as MutableState<*>, p1 as Composer, p2 as Int)
            12 -> AnimatedItemsContent.propertiesContent(first as FormFieldProperties, second as MutableState<*>, p1 as Composer, p2 as Int)
            13 -> InsurerQuoteActivity.onCreateScreen(first as InsurerQuoteActivity, second as Ref.ObjectRef<*>, p1 as Composer,
                p2 as Int)
            14 -> InsurerComponents.versionDetail(first as VehicleModelDetail, second as VehicleModelVersion, p1 as Composer, p2 as Int)
            15 -> HiredAssistanceActivity.hiredTopBar(first as State<*>, second as HiredAssistanceActivity, p1 as Composer,
                p2 as Int)
            16 -> ServicesDetailActivity.servicesContent(first as String, second as ServicesDetailActivity, p1 as Composer,
                p2 as Int)
            17 -> AccountUserActivity.renderContentPage(first as AccountUserActivity, second as ArrayList<*>, p1 as Composer,
                p2 as Int)
            18 -> ForgotPasswordNewActivity.invokeTopBar(first as ForgotPasswordNewActivity, second as State<*>, p1 as Composer,
                p2 as Int)
            19 -> {
                // Keeps the presentation state in sync with the player's events.
                val state = first as VideoPresentationState
                val player = second as VideoPlayer
                val listener = p1 as VideoPlayer
                val events = p2 as PlayerEvents
                val flags = events.flags
                // Bit 25 drives the size update. The listener must be the engine, and its thread
                // check runs before its size is read. The size is copied from player only when the
                // engine's size is not UNKNOWN and its playback state is not 1.
                if (flags.bits.get(25)) {
                    val engine = listener as PlayerEngine
                    engine.verifyThread()
                    if (engine.videoSize != MediaVideoSize.UNKNOWN && engine.playbackState() != 1) {
                        val size = VideoPresentationState.videoSizeOf(player)
                        state.videoSize.value = size
                    }
                }
                // Bit 26 only hides the placeholder. Nothing in this branch shows it again.
                if (flags.bits.get(26)) {
                    state.showPlaceholder.value = false
                }
                // Bit 2 rechecks which period the state follows. Every path below that changes
                // trackedPeriodUid then calls update(player). One path calls update without
                // changing the uid: when no period is tracked yet. One path does neither: when the
                // tracked period is still in the current window.
                if (flags.bits.get(2)) {
                    val base = player as PlayerBase
                    // If command 17 is not available, the timeline counts as MediaTimeline.EMPTY,
                    // so the state drops its tracked period.
                    val timeline = if (base.isCommandAvailable(17)) {
                        (base as PlayerEngine).currentTimeline()
                    } else {
                        MediaTimeline.EMPTY
                    }
                    if (timeline.isEmpty()) {
                        state.trackedPeriodUid = null
                        state.update(player)
                    } else {
                        val period = Timeline.Period()
                        // When command 30 is available and at least one track group exists, the
                        // current period becomes the tracked one. getPeriod is called with true so
                        // that the Period carries its uid.
                        if (base.isCommandAvailable(30) && (base as PlayerEngine).currentTracks().groups.isNotEmpty()) {
                            state.trackedPeriodUid = timeline.getPeriod(base.currentPeriodIndex(), period, true).uid
                            state.update(player)
                        } else {
                            // Otherwise the existing uid is kept only while its period is still in
                            // the timeline and belongs to the current window. Example: a tracked
                            // period that now lies in window 1 while the player is on window 0 is
                            // cleared.
                            val uid = state.trackedPeriodUid
                            if (uid != null) {
                                val periodIndex = timeline.indexOfPeriod(uid)
                                if (periodIndex != -1) {
                                    // false is enough here, because only windowIndex is read from
                                    // the Period.
                                    val windowIndex = timeline.getPeriod(periodIndex, period, false).windowIndex
                                    if ((base as PlayerEngine).currentWindowIndex() != windowIndex) {
                                        state.trackedPeriodUid = null
                                        state.update(player)
                                    }
                                } else {
                                    state.trackedPeriodUid = null
                                    state.update(player)
                                }
                            } else {
                                // No period is tracked yet, so the state is refreshed without
                                // picking one.
                                state.update(player)
                            }
                        }
                    }
                }
                Unit
            }
            20 -> InsurerDashboardActivity.bottomSheetContent(first as State<*>, second as InsurerDashboardActivity, p1 as Composer,
                p2 as Int)
            21 -> InsurerFormActivity.screenContent(first as InsurerFormActivity, second as ArrayList<*>, p1 as Composer,
                p2 as Int)
            22 -> InsurerFormActivity.toolbarContent(first as InsurerFormActivity, second as List<*>, p1 as Composer, p2 as Int)
            23 -> ScreenLayoutComposables.layoutContent(first as ScreenLayout, second as Function2<*, *, *>, p1 as Composer, p2 as Int)
            24 -> VehicleEditRegisterActivity.renderBottomSheet(first as VehicleEditRegisterActivity, second as State<*>,
                p1 as Composer, p2 as Int)
            // The list is read from second and the callback from first, which matches where the
            // secondary constructor stores them.
            25 -> ListComposables.selectableList(second as List<*>, first as Function1<*, *>, p1 as Composer, p2 as Int)
            26 -> ScreenPreviews.dualActionContent(first as Function0<*>, second as Function0<*>, p1 as Composer, p2 as Int)
            27 -> {
                // Copies each context element into the next free array slot.
                val contexts = first as Array<CoroutineContext?>
                // counter holds the next free slot and grows by one per call. The array must have
                // room for every element passed in, or the write throws
                // ArrayIndexOutOfBoundsException. Example: counter 2 stores the element at index 2
                // and leaves counter at 3. p1 is not read.
                val counter = second as Ref.IntRef
                val element = p2 as CoroutineContext.Element
                contexts[counter.element++] = element
                Unit
            }
            28 -> MagazineSearchResultActivity.searchResultsContent(first as MagazineSearchResultActivity, second as MutableState<*>,
                p1 as Composer, p2 as Int)
            else -> ClubeDashboardScreens.titleContent(first as String, second as String, p1 as Composer, p2 as Int)
        }
    }

    /**
     * Builds kind 25 with onSelect as first and items as second, which is where that branch reads
     * them.
     */
    constructor(items: List<*>, onSelect: Function1<*, *>) : this(25, onSelect, items)
}
