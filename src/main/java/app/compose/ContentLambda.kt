/*
 * Turns a kind code and four captured slots into a one-argument callback, and invoke picks its
 * branch by that code. Most branches fill a LazyListScope with the items of one screen. The others
 * apply a picked date to a form or to a booking controller, record an id in a preferences-backed
 * set, register navigation routes, build a confirm view, or pass the slots straight to a library
 * function. The slots never change after construction, so every effect goes through the
 * MutableState objects, controllers and scopes they hold, or through the invoke argument. Each
 * branch casts the slots and the argument to its own types, so a caller must pair a kind with
 * exactly those values or the cast fails when the callback runs.
 */
package app.compose

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.lazy.staggeredgrid.d_2
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableKt
import androidx.compose.material.SwipeableState
import androidx.compose.material3.internal.AnchoredDraggableState as Material3AnchoredDraggableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Density
import app.booking.ui.BookingAvailabilityController
import backstack.SubmitAction
import booking.FareDetailsLambda
import booking.SpaceItemLambda
import booking.TimeSlotItemLambda
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.InsurerDashboardAssistances
import br.com.dormerix.zonaazul.model.MagazineArticle
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.model.form.FormDateRangeBody
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.help.center.HelpCategory
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.dormerix.zonaazul.view.SlideConfirmView
import datastore.preferences.b_2
import common.ActionStateLambda
import forms.FormComposableSingletons
import forms.FormContainer
import forms.RouteContentLambda
import app.model.fields.FormFieldState
import app.model.fields.FormState
import help.HelpCenterItemLambda
import insurance.CategoryItemLambda
import insurance.CategoryListSingletons
import insurance.HiredAssistanceSingletons
import insurance.HiredAssistanceTextLambda
import insurance.QuoteItemLambda
import insurance.QuoteRowSingletons
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.survey.ui.components.QuestionComponentKt
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt
import io.intercom.android.sdk.ui.component.MediaPickerButtonCTAStyle
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt
import items.ListContentType
import items.ValueItemLambda
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import launch.PickerLauncher
import magazine.ArticleComposableSingletons
import magazine.ArticleContentItemLambda
import magazine.ArticleDateLambda
import magazine.ArticleTagsLambda
import magazine.ArticleTextLambda
import magazine.RelatedLinkItemLambda
import app.util.CacheReader
import results.CaptureResult
import navigation.RouteController
import routing.RouteEntry
import routing.RouteGraphBuilder
import routing.RouteTarget
import session.SessionCache
import shared.DateTextLambda
import shared.IndexedContentType
import shared.PaddedFooterLambda
import shared.SharedComposableSingletons
import shared.ZoneItemLambda
import datastore.preferences.CacheKey
import support.CacheKeyFactory
import support.RouteComposables
import tasks.TaskScope
import unnamed.BillingDayItemState
import zones.ZoneListModel
import zones.ZoneListState

// Single-argument callback whose behaviour is selected by [kind]; the four slots hold its captured values.
class ContentLambda(
    val kind: Int,
    val primary: Any?,
    val tertiary: Any?,
    val secondary: Any?,
    val quaternary: Any?,
    flag: Boolean,
) : Function1<Any?, Any?> {

    /**
     * Fixes kind 26, the booking date handler. That branch reads secondary as the state that
     * receives the Calendar, primary as the controller, quaternary as the mode string and tertiary
     * as the optional callback that gets the formatted date.
     */
    constructor(
        secondary: MutableState<*>,
        primary: BookingAvailabilityController,
        quaternary: String?,
        tertiary: Function1<*, *>?,
    ) : this(26, primary, tertiary, secondary, quaternary, false)

    /**
     * Parameter order differs between constructors and from the primary one. The parameter names,
     * not the positions, decide which slot a value lands in. invoke reads slots by name for each
     * kind, so a value in the wrong slot only shows up as a cast failure at call time.
     */
    constructor(
        primary: Any?,
        quaternary: Any?,
        tertiary: Any?,
        secondary: MutableState<*>?,
        kind: Int,
    ) : this(kind, primary, tertiary, secondary, quaternary, false)

    /**
     * Same slots as the previous constructor, but secondary is untyped. This lets it carry values
     * that are not MutableState, such as the Boolean? that the route-registering default branch
     * reads from secondary.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        quaternary: Any?,
        tertiary: Any?,
        kind: Int,
    ) : this(kind, primary, tertiary, secondary, quaternary, false)

    /**
     * Accepts only a Function or null in tertiary, which suits branches that invoke tertiary or
     * forward it as a callback.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Function<*>?,
        quaternary: Any?,
        kind: Int,
    ) : this(kind, primary, tertiary, secondary, quaternary, false)

    /**
     * Fixes kind 14, which forwards the slots and a CaptureResult argument to
     * CameraInputButtonKt.g. quaternary is declared String? here, but that branch casts it to
     * non-null String, so null fails when the callback runs.
     */
    constructor(
        tertiary: Function1<*, *>?,
        primary: Context?,
        quaternary: String?,
        secondary: MutableState<*>?,
    ) : this(14, primary, tertiary, secondary, quaternary, false)

    /**
     * Typed for branches that keep functions in primary, tertiary and quaternary. Kinds 6 and 9,
     * for example, cast primary to Function0 and tertiary and quaternary to Function1.
     */
    constructor(
        tertiary: Function1<*, *>?,
        primary: Function0<*>?,
        secondary: Any?,
        quaternary: Function1<*, *>?,
        kind: Int,
    ) : this(kind, primary, tertiary, secondary, quaternary, false)

    /**
     * Builds the article screen in reading order: featured media, first category name, title,
     * excerpt, author, publish date, modified date, a separator, one item per content block, tags,
     * related links under their header, and a footer. Each optional part is skipped when the State
     * value, its post or that field is null. A null article therefore yields only the separator
     * and the footer.
     */
    private fun articleContent(p1: Any?): Any {
        val article = primary as State<MagazineArticle?>
        val dateLabel = secondary as String?
        val onContentClick = tertiary as Function1<Any?, Any?>
        val onLinkClick = quaternary as Function2<Any?, Any?, Any?>
        val scope = p1 as LazyListScope
        article.value?.post?.featuredMedia?.let { featuredMedia ->
            scope.item(content = composableLambdaInstance(1025432904, true, ValueItemLambda(featuredMedia, 25)))
        }
        article.value?.post?.categories?.firstOrNull()?.name?.let { name ->
            scope.item(content = composableLambdaInstance(-964544530, true, TextItemLambda(name, 29)))
        }
        article.value?.post?.title?.let { title ->
            scope.item(content = composableLambdaInstance(329874317, true, ArticleTextLambda(title, 0)))
        }
        article.value?.post?.excerpt?.let { excerpt ->
            scope.item(content = composableLambdaInstance(1624293164, true, ArticleTextLambda(excerpt, 1)))
        }
        article.value?.post?.author_name?.let { authorName ->
            scope.item(content = composableLambdaInstance(-1376255285, true, ArticleTextLambda(authorName, 2)))
        }
        val modified = article.value?.post?.modified
        val date = article.value?.post?.date
        // Two null dates compare equal, so a post with neither date gets no modified line. When
        // modified differs, wasModified is true even if date is null, but the date item itself
        // still needs a non-null date.
        val sameDate = modified == date
        val wasModified = !sameDate
        article.value?.post?.date?.let { postDate ->
            scope.item(content = composableLambdaInstance(-81836438, true, ArticleDateLambda(postDate, dateLabel, wasModified)))
        }
        // The modified-date item needs both a difference from date and a non-null modified value.
        // It shares dateLabel with the publish-date item.
        if (!sameDate) {
            article.value?.post?.modified?.let { modifiedDate ->
                scope.item(content = composableLambdaInstance(1512288330, true, DateTextLambda(modifiedDate, dateLabel, 1)))
            }
        }
        scope.item(content = ArticleComposableSingletons.separator)
        // One lazy item per content block. The block list and its content type come from the same
        // list, and every block shares onContentClick.
        article.value?.post?.content?.let { content ->
            scope.items(
                content.size,
                null,
                ListContentType(content, 13),
                composableLambdaInstance(2039820996, true, ArticleContentItemLambda(content, onContentClick)),
            )
        }
        article.value?.post?.tags?.let { tags ->
            scope.item(content = composableLambdaInstance(2014337467, true, ArticleTagsLambda(tags, 1, onLinkClick)))
        }
        // The header and the related list appear together only for a non-empty list. An empty or
        // null list adds nothing between the tags and the footer.
        val related = article.value?.post?.related
        if (related != null && related.isNotEmpty()) {
            scope.item(content = ArticleComposableSingletons.relatedHeader)
            scope.items(
                related.size,
                null,
                ListContentType(related, 12),
                composableLambdaInstance(2039820996, true, RelatedLinkItemLambda(related, onLinkClick)),
            )
        }
        scope.item(content = ArticleComposableSingletons.footer)
        return Unit
    }

    /**
     * Returns Unit for list builders and date handlers, null for kind 28, the built view for kind
     * 1, and the callee's result for delegating kinds. Any kind outside 0 to 28 falls into the
     * route-registering branch instead of failing.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Fueling home screen. Four items are added every time and receive home even when it
            // is null. The questions item is added only when home, its info and its questions are
            // all present.
            0 -> {
                val home = primary as FuelingHome?
                val progress = secondary as MutableState<Double?>
                val onAction = tertiary as Function1<Any?, Any?>
                val open = quaternary as MutableState<Boolean>
                val scope = p1 as LazyListScope
                scope.item(content = composableLambdaInstance(630784594, true, PairItemLambda(0, home, progress)))
                scope.item(content = composableLambdaInstance(762015547, true, SingleItemLambda(home, 0)))
                scope.item(content = composableLambdaInstance(-895092710, true, ActionItemLambda(onAction, 0)))
                home?.info?.questions?.let { questions ->
                    scope.item(content = composableLambdaInstance(1343097989, true, ListItemLambda(questions, 0)))
                }
                scope.item(content = composableLambdaInstance(1742766329, true, StateItemLambda(open, 1)))
                Unit
            }
            // Builds a SlideConfirmView for the Context argument and copies style, message and
            // button label from primary, secondary and quaternary. apply returns the view itself,
            // and its confirm listener calls tertiary with no argument.
            1 -> {
                val onConfirm = tertiary as () -> Unit
                SlideConfirmView(p1 as Context).apply {
                    setStyle(primary as String?)
                    setMessage(secondary as String?)
                    setButtonLabel(quaternary as String?)
                    setConfirmListener { onConfirm() }
                }
            }
            // Kinds 2 to 9 and 14 to 18 cast the slots and the argument and pass them directly to
            // one library function, returning its result. The slot order changes from call to
            // call, so each constructor call must put values where that kind's branch reads them.
            2 -> LazyLayoutKt.e(
                primary as LazyLayoutPrefetchState,
                secondary as LazyLayoutItemContentFactory,
                quaternary as SubcomposeLayoutState,
                tertiary as PrefetchScheduler,
                p1 as DisposableEffectScope,
            )
            3 -> CoreTextFieldKt.k(
                primary as LegacyTextFieldState,
                secondary as TextInputService,
                quaternary as TextFieldValue,
                tertiary as ImeOptions,
                p1 as DisposableEffectScope,
            )
            4 -> TextFieldSelectionStateKt.c(
                primary as State<*>,
                secondary as ContextMenuState,
                quaternary as Function2<Any?, Any?, Any?>,
                tertiary as TextFieldSelectionState,
                p1 as ContextMenuScope,
            )
            5 -> TextFieldSelectionState_androidKt.g(
                primary as Function0<Any?>,
                secondary as Function0<Any?>,
                quaternary as TextFieldSelectionState,
                tertiary as TextToolbarState,
                p1 as TextContextMenuSession,
            )
            // In kinds 6 and 9 the argument is passed on uncast, so any value reaches the callee.
            6 -> AnchoredDraggableState.Companion.b(
                tertiary as Function1<Any?, Any?>,
                primary as Function0<Any?>,
                secondary as AnimationSpec<Float>,
                quaternary as Function1<Any?, Any?>,
                p1,
            )
            // The BackdropValue argument goes first, ahead of the four slot values.
            7 -> {
                val density = primary as Density
                val animationSpec = secondary as AnimationSpec<Float>
                val confirmStateChange = tertiary as Function1<Any?, Any?>
                val snackbarHostState = quaternary as SnackbarHostState
                BackdropScaffoldState.Companion.b(p1 as BackdropValue, density, animationSpec, confirmStateChange, snackbarHostState)
            }
            // primary is passed uncast, while the other slots are cast to swipe state, callback
            // and MutableState.
            8 -> SwipeableKt.a(
                primary,
                quaternary as SwipeableState<Any?>,
                tertiary as Function1<Any?, Any?>,
                secondary as MutableState<Any?>,
                p1 as DisposableEffectScope,
            )
            9 -> Material3AnchoredDraggableState.Companion.b(
                tertiary as Function1<Any?, Any?>,
                primary as Function0<Any?>,
                secondary as Function0<Any?>,
                quaternary as Function1<Any?, Any?>,
                p1,
            )
            // Help center list. The sticky header is always added and is bound to the activity,
            // the query, the focus manager and the search state.
            10 -> {
                val activity = primary as HelpCenterActivity
                val query = quaternary as String?
                val focusManager = tertiary as FocusManager
                val searchState = secondary as MutableState<Any?>
                val scope = p1 as LazyListScope
                scope.stickyHeader(
                    content = composableLambdaInstance(
                        61271492,
                        true,
                        { itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int ->
                            HelpCenterActivity.stickyHeaderContent(
                                activity, query, focusManager, searchState, itemScope, index, composer, changed,
                            )
                        },
                    ),
                )
                // A null isSearching counts as not searching. While searching, a blank query and a
                // non-blank query each get a different HelpCenterItemLambda variant.
                if (activity.isSearching.value == true) {
                    if (!(activity.searchQuery.value as CharSequence).isBlank()) {
                        scope.item(content = composableLambdaInstance(-372829603, true, HelpCenterItemLambda(activity, 1)))
                    } else {
                        scope.item(content = composableLambdaInstance(957244212, true, HelpCenterItemLambda(activity, 2)))
                    }
                } else {
                    // With no category selected, the item still appears with an empty list, so
                    // outside search one category item is always added.
                    val category = activity.selectedCategory.value as HelpCategory?
                    val items = category?.items ?: emptyList()
                    scope.item(content = composableLambdaInstance(1483674351, true, PairItemLambda(4, activity, items)))
                }
                Unit
            }
            // Zone list: the header, one item per zone when the zone list is non-null, and a
            // footer padded from the PaddingValues and roundPadding state.
            11 -> {
                val listState = primary as State<ZoneListState>
                val model = quaternary as ZoneListModel
                val padding = tertiary as PaddingValues
                val roundPadding = secondary as MutableState<Int>
                val scope = p1 as LazyListScope
                scope.item(content = SharedComposableSingletons.zoneHeader)
                val zones = listState.value.zones
                if (zones != null) {
                    scope.items(
                        zones.size,
                        null,
                        ListItemContentType(zones, 5),
                        composableLambdaInstance(2039820996, true, ZoneItemLambda(zones, model, listState)),
                    )
                }
                scope.item(content = composableLambdaInstance(-1431618017, true, PaddedFooterLambda(padding, roundPadding, 2)))
                Unit
            }
            // Form date pick. The argument is the chosen time in milliseconds and must be
            // non-null, because the !! throws on null.
            12 -> {
                val builder = primary as FormContainer
                val field = quaternary as FormField
                val type = tertiary as String?
                val value = secondary as MutableState<FormDateRangeBody?>
                val dateMillis = p1 as Long?

                val calendar = builder.calendar
                // Writes the time into the builder's calendar, which also changes that shared
                // calendar for anything else that reads it.
                calendar.timeInMillis = dateMillis!!
                calendar.time
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // Formatting in UTC makes the text show the UTC calendar day of the millis, not
                // the day in the device zone.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                var date = sdf.format(calendar.time)
                // In a yyyy-MM-dd string the characters from index 8 are the two-digit day, such
                // as "07". That text is used as is for DAY_OF_MONTH fields.
                val day = date.substring(8)

                val formState = builder.formState
                // Starts with the states whose fieldId matches the field. If findFieldCombos
                // returns a non-empty list for them, that list replaces the plain matches.
                var fieldStates: ArrayList<FormFieldState> =
                    formState.value.fieldStates.filterTo(ArrayList()) { item: FormFieldState -> item.fieldId() == field.id }
                val filter: ArrayList<FormFieldState> =
                    formState.value.fieldStates.filterTo(ArrayList()) { item: FormFieldState -> item.parentId() != null }

                if (fieldStates.isNotEmpty()) {
                    val findFieldCombos = FormContainer.findFieldCombos(field, fieldStates)
                    if (findFieldCombos != null && findFieldCombos.isNotEmpty()) {
                        fieldStates = findFieldCombos
                    }
                }

                // A non-empty combo result among child states (non-null parentId) overrides the
                // choice above, so child matches win over direct ones.
                if (filter.isNotEmpty()) {
                    val findFieldCombos = FormContainer.findFieldCombos(field, filter)
                    if (findFieldCombos != null && findFieldCombos.isNotEmpty()) {
                        fieldStates = findFieldCombos
                    }
                }

                // type chooses which end of the shared range body gets the date. value.value must
                // be non-null for "start" and "end"; any other type leaves the body unchanged.
                if (type == "start") {
                    value.value!!.startDate = date
                }

                if (type == "end") {
                    value.value!!.endDate = date
                }

                // Only the first chosen state is updated. With no matching state, the date reaches
                // only the range body.
                if (fieldStates.isNotEmpty()) {
                    if (date.isNotEmpty()) {
                        val fieldType = field.type
                        // DAY_OF_MONTH fields get the two-digit day, DATE_RANGE fields get the
                        // whole body with both ends, and every other type gets a dd/MM/yyyy
                        // string.
                        if (fieldType == "DAY_OF_MONTH") {
                            fieldStates.first().updateValue(day)
                        } else if (fieldType == "DATE_RANGE") {
                            fieldStates.first().updateDateRange(value.value)
                        } else {
                            val fieldState = fieldStates.first()
                            val sdfFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            var dateParsed: Date? = null
                            try {
                                dateParsed = sdfFrom.parse(date)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            // Reparses the yyyy-MM-dd text and reformats it as dd/MM/yyyy. If
                            // parsing fails, the stack trace is printed and the yyyy-MM-dd text is
                            // stored unchanged.
                            val sdfTo = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                            if (dateParsed != null) {
                                date = sdfTo.format(dateParsed)
                            }
                            fieldState.updateValue(date)
                        }
                    }
                }
                Unit
            }
            // Quote form: a title item when the quote has a title, an item for only the first
            // field of the quote, and a footer every time. quote, formState, onSubmit and state
            // may all be null.
            13 -> {
                val quote = primary as FormQuote?
                val formState = quaternary as FormState?
                val onSubmit = tertiary as Function0<Any?>?
                val state = secondary as MutableState<Any?>?
                val scope = p1 as LazyListScope
                val title = quote?.title
                if (title != null) {
                    scope.item(content = composableLambdaInstance(741569222, true, TextItemLambda(title, 11)))
                }
                val field = quote?.fields?.firstOrNull()
                if (field != null) {
                    scope.item(
                        content = composableLambdaInstance(993237710, true, FormFieldItemLambda(formState, field, onSubmit, state, 4)),
                    )
                }
                scope.item(content = FormComposableSingletons.footer)
                Unit
            }
            14 -> CameraInputButtonKt.g(
                tertiary as Function1<Any?, Any?>,
                primary as Context,
                quaternary as String,
                secondary as MutableState<Any?>,
                p1 as CaptureResult,
            )
            15 -> HelpCenterScreenKt.c(
                primary as HelpCenterViewModel,
                secondary as List<Any?>,
                quaternary as RouteController,
                tertiary as Context,
                p1 as RouteGraphBuilder,
            )
            16 -> QuestionComponentKt.b(
                primary as QuestionState,
                tertiary as Function1<Any?, Any?>,
                secondary as SoftwareKeyboardController?,
                quaternary as FocusManager,
                p1 as KeyboardActionScope,
            )
            17 -> SingleChoiceQuestionKt.f(
                primary as FocusManager,
                secondary as MutableState<Any?>,
                tertiary as Function1<Any?, Any?>,
                quaternary as String,
                p1 as String,
            )
            18 -> MediaPickerButtonKt.d(
                primary as TaskScope,
                tertiary as Function1<Any?, Any?>,
                secondary as PickerLauncher,
                quaternary as MediaPickerButtonCTAStyle,
                p1 as List<Any?>,
            )
            // Sets hasShown before adding the entry, so a caller holding the same Ref can see
            // afterwards that the callback ran. The entry is added with the destination, the
            // optional args and an empty list.
            19 -> {
                val hasShown = primary as Ref.BooleanRef
                val action = secondary as SubmitAction
                val destination = quaternary as RouteTarget
                val args = tertiary as Bundle?
                val entry = p1 as RouteEntry
                hasShown.element = true
                action.addEntry(destination, args, entry, emptyList())
                Unit
            }
            // Hired assistance screen: a header and two text items every time, then services,
            // categories title, one item per category and the action button, each only when
            // present, and finally a footer.
            20 -> {
                val assistance = primary as HiredAssistance
                val dialog = secondary as Function0<Any?>
                val onCategoryClick = tertiary as Function1<Any?, Any?>
                val onButtonClick = quaternary as Function1<Any?, Any?>
                val scope = p1 as LazyListScope
                scope.item(content = HiredAssistanceSingletons.header)
                scope.item(content = composableLambdaInstance(937375635, true, HiredAssistanceTextLambda(assistance, 0)))
                scope.item(content = composableLambdaInstance(49338098, true, HiredAssistanceTextLambda(assistance, 1)))
                assistance.services?.let { services ->
                    scope.item(content = composableLambdaInstance(1498773481, true, PairItemLambda(20, services, dialog)))
                }
                assistance.categoriesTitle?.let { title ->
                    scope.item(content = composableLambdaInstance(1920098483, true, TextItemLambda(title, 21)))
                }
                // Adds one item per category, each paired with the same onCategoryClick. A null
                // categories list adds none.
                assistance.categories?.forEach { category ->
                    scope.item(content = composableLambdaInstance(1239663348, true, PairItemLambda(21, category, onCategoryClick)))
                }
                assistance.actionButton?.let { button ->
                    scope.item(content = composableLambdaInstance(218850940, true, PairItemLambda(22, button, onButtonClick)))
                }
                scope.item(content = HiredAssistanceSingletons.footer)
                Unit
            }
            // Category picker: a header, a sticky header bound to the state, one item per category
            // with the shared search results and callback, and a footer. categories must be
            // non-null, or the cast fails.
            21 -> {
                val categories = primary as List<Any?>
                val state = secondary as MutableState<String?>
                val onCategorySelect = tertiary as Function1<Any?, Any?>
                val searchResults = quaternary as List<Any?>
                val scope = p1 as LazyListScope
                scope.item(content = CategoryListSingletons.header)
                scope.stickyHeader(content = composableLambdaInstance(393016995, true, d_2(state, 4)))
                scope.items(
                    categories.size,
                    null,
                    ListItemContentType(categories, 17),
                    composableLambdaInstance(2039820996, true, CategoryItemLambda(categories, searchResults, onCategorySelect)),
                )
                scope.item(content = CategoryListSingletons.footer)
                Unit
            }
            // Quote row: fixed start and end items, with one item per quote between them when
            // quotes is non-null. Every quote shares the expanded state, the density and
            // onOpenQuote.
            22 -> {
                val assistances = primary as InsurerDashboardAssistances
                val expanded = secondary as MutableState<String?>
                val density = quaternary as Density
                val onOpenQuote = tertiary as Function1<Any?, Any?>
                val scope = p1 as LazyListScope
                scope.item(content = QuoteRowSingletons.start)
                assistances.quotes?.let { list ->
                    scope.items(
                        list.size,
                        null,
                        ListItemContentType(list, 18),
                        composableLambdaInstance(2039820996, true, QuoteItemLambda(list, expanded, density, onOpenQuote)),
                    )
                }
                scope.item(content = QuoteRowSingletons.end)
                Unit
            }
            // Fare screen. The first two items always receive fare, even when it is null.
            // Highlights are added only when present, and the footer state item is added last
            // every time.
            23 -> {
                val fare = primary as BookingFare?
                val promotionCode = quaternary as String?
                val onApplyPromotion = tertiary as Function1<Any?, Any?>
                val footerState = secondary as MutableState<Any?>
                val scope = p1 as LazyListScope
                scope.item(content = composableLambdaInstance(-1122198153, true, ValueItemLambda(fare, 10)))
                scope.item(content = composableLambdaInstance(-1172032416, true, FareDetailsLambda(fare, onApplyPromotion, 0)))
                fare?.highlights?.let { highlights ->
                    scope.item(content = composableLambdaInstance(-1845537366, true, ListItemLambda(highlights, 7)))
                }
                // Collects each non-null formattedDiscount, skipping discounts that have none.
                val discounts = ArrayList<String?>()
                fare?.discounts?.forEach { discount ->
                    discount.formattedDiscount?.let { discounts.add(it) }
                }
                // When promotion codes are supported, the current code is appended even if it is
                // null. The discounts item then appears even for a fare with no formatted
                // discounts.
                if (fare?.supportsPromotionCode == true) {
                    discounts.add(promotionCode)
                }
                if (discounts.isNotEmpty()) {
                    scope.item(content = composableLambdaInstance(-919078043, true, ValueItemLambda(discounts, 11)))
                }
                scope.item(content = composableLambdaInstance(-301210817, true, StateItemLambda(footerState, 20)))
                Unit
            }
            // Booking time-slot list for the entry or exit date. Each slot is an "HH:mm" string
            // given to TimeSlotItemLambda together with the controller, the startTime state and
            // the mode.
            24 -> {
                val controller = primary as BookingAvailabilityController
                val availability = tertiary as BookingAvailabilityItem?
                val mode = secondary as MutableState<String?>
                val startTime = quaternary as MutableState<Any?>
                val scope = p1 as LazyListScope

                // ENTER lists slots for the entry date and EXIT for the exit date. Any other mode
                // leaves dateStr null.
                val modeValue = mode.value
                val dateStr = if (modeValue == "ENTER") {
                    controller.entryDate()
                } else if (modeValue == "EXIT") {
                    controller.exitDate()
                } else {
                    null
                }
                // Only EXIT mode reads the entry date and the selected time from the controller.
                // In other modes both stay null, so the start time is based on the current clock.
                val endDate = if (mode.value == "EXIT") controller.entryDate() else null
                val selectedTime = if (mode.value == "EXIT") controller.selectedTime.value as String? else null
                // The offset defaults to 180 minutes, and minimumTime to 60 minutes in EXIT mode.
                // minimumTime is 0 in other modes, but it is only added when selectedTime is set,
                // which happens only in EXIT mode.
                val initialOffset = availability?.initialDateTimeOffset ?: 180
                val minimumTime = if (mode.value == "EXIT") (availability?.minimumTime ?: 60) else 0

                val list = ArrayList<String>()
                val currentTime = Calendar.getInstance()
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime.time)
                val dateOnly = dateStr?.substringBefore("T")
                val endDateOnly = endDate?.substringBefore("T")
                var currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
                var currentMinute = currentTime.get(Calendar.MINUTE)

                // Only the part before "T" is compared. Today, or an exit date equal to the entry
                // date, starts from a computed time; any other day gets all 48 slots from 00:00 to
                // 23:30. When the mode is neither ENTER nor EXIT, both dates are null and equal,
                // so the computed branch runs.
                if (dateOnly != currentDate && dateOnly != endDateOnly) {
                    // Any other day: the whole day in 30-minute steps.
                    for (j in 0 until 24) {
                        var k = 0
                        while (k < 60) {
                            list.add(String.format(Locale.getDefault(), "%02d:%02d", j, k))
                            k += 30
                        }
                    }
                } else {
                    // A selected time of the form "H:M" replaces the clock as the base. toInt
                    // throws on non-numeric parts. A string that splits into anything other than
                    // two parts keeps the clock time and prints a message.
                    if (selectedTime != null && selectedTime.contains(":", false)) {
                        val parts = selectedTime.split(":")
                        if (parts.size == 2) {
                            currentHour = parts[0].toInt()
                            currentMinute = parts[1].toInt()
                        } else {
                            println("Invalid time format")
                        }
                    }

                    // Earliest slot, rounded up to the next half hour.
                    var minuteOfDay = currentHour * 60 + currentMinute + (if (selectedTime != null) minimumTime else initialOffset)
                    // Example: at 10:10 with no selected time, 610 + 180 = 790 minutes. The
                    // remainder is 10, so 20 is added to reach 810, and the first slot is 13:30.
                    // In EXIT mode with a selected time of 09:15 and a minimumTime of 60, 555 + 60
                    // = 615, which rounds up to 630, giving 10:30.
                    val remainder = minuteOfDay % 30
                    if (remainder != 0) {
                        minuteOfDay += 30 - remainder
                    }

                    var hour = minuteOfDay / 60
                    var minute = minuteOfDay % 60
                    // After rounding, the minute is 0 or 30, so each 30-minute step either lands
                    // on :30 or rolls into the next hour. The last slot is 23:30, and slots never
                    // cross midnight.
                    while (hour < 24) {
                        list.add(String.format(Locale.getDefault(), "%02d:%02d", hour, minute))
                        minute += 30
                        if (minute >= 60) {
                            hour++
                            minute = 0
                        }
                    }
                    // A start at or after 24:00 leaves the loop empty. For example, 23:50 plus 180
                    // minutes is 1610, which rounds to 1620, hour 27. In that case "Sem horário"
                    // becomes the only slot.
                    if (list.isEmpty()) {
                        list.add("Sem horário")
                    }
                }
                scope.items(
                    list.size,
                    null,
                    IndexedContentType(list, 1),
                    composableLambdaInstance(2039820996, true, TimeSlotItemLambda(list, controller, startTime, mode)),
                )
                Unit
            }
            // Space list: one SpaceItemLambda item per entry when the list is non-null. A trailing
            // action-state item always follows, built from isLoading and isRefreshing.
            25 -> {
                val list = primary as List<Any?>?
                val m = secondary as MutableState<Any?>
                val isLoading = tertiary as Function0<Any?>
                val isRefreshing = quaternary as MutableState<Boolean>
                val scope = p1 as LazyListScope
                if (list != null) {
                    scope.items(
                        list.size,
                        null,
                        ListContentType(list, 8),
                        composableLambdaInstance(2039820996, true, SpaceItemLambda(list, m)),
                    )
                }
                scope.item(content = composableLambdaInstance(1764584938, true, ActionStateLambda(13, isLoading, isRefreshing)))
                Unit
            }
            // Booking date pick from a calendar. Stores the Calendar, builds a midnight-UTC date
            // string and pushes the day and date into the controller.
            26 -> {
                val state = secondary as MutableState<Any?>
                val controller = primary as BookingAvailabilityController
                val onSpacesLoaded = quaternary as String?
                val body = tertiary as ((String) -> Unit)?
                val calendar = p1 as Calendar

                // The Calendar is stored before anything else, so the state is updated even when
                // the mode matches neither ENTER nor EXIT.
                state.value = calendar
                // Calendar field constants 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH
                // counts from zero, hence the + 1 below.
                val day = calendar.get(5)
                val month = calendar.get(2)
                val year = calendar.get(1)

                // Pads to two digits. Day 7 becomes "07", and month index 0 becomes 1 and then
                // "01"; values from 10 up stay as they are. The result has the form
                // yyyy-MM-ddT00:00:00Z.
                val dayStr: Any = if (day < 10) "0$day" else day
                val nextMonth = month + 1
                val monthStr: Any = if (nextMonth < 10) "0$nextMonth" else nextMonth

                val date = "$year-$monthStr-$dayStr" + "T00:00:00Z"
                // The day number always goes to the controller first. Only ENTER or EXIT then also
                // passes the date, in the second positional argument for ENTER and the fourth for
                // EXIT. Other modes update the day alone.
                BookingAvailabilityController.update(controller, day, null, null, null, null, 30)
                if (onSpacesLoaded == "ENTER") {
                    BookingAvailabilityController.update(controller, null, date, null, null, null, 29)
                } else if (onSpacesLoaded == "EXIT") {
                    BookingAvailabilityController.update(controller, null, null, null, date, null, 23)
                }
                // The optional callback receives the same string after the controller updates.
                body?.invoke(date)
                Unit
            }
            27 -> articleContent(p1)
            // Records id in a preferences-backed set of ids. A count under SessionCache.countKey
            // and the current id under SessionCache.currentIdKey are kept alongside it. Returns
            // null.
            28 -> {
                val cache = primary as SessionCache
                val id = secondary as String?
                val timestamp = quaternary as String?
                val lruKey = tertiary as CacheKey
                val prefs = p1 as b_2

                val currentUserId = CacheReader.getOrDefault(prefs, SessionCache.currentIdKey, "") as String
                // A match with the stored current id takes the refresh path, which changes neither
                // the count nor the current id.
                if (currentUserId == id) {
                    val entry = cache.findEntry(prefs, id)
                    // The refresh happens only when a stored entry exists and its name differs
                    // from timestamp. It then removes the entry and re-adds id to the lruKey set,
                    // holding the cache's lock.
                    if (entry != null && entry.name != timestamp) {
                        synchronized(cache) {
                            cache.removeEntry(prefs, id)
                            // Builds a new HashSet from the stored collection before adding, so
                            // the collection read from prefs is not changed in place.
                            val mutableSet = HashSet(CacheReader.getOrDefault(prefs, lruKey, HashSet<String?>()) as Collection<String?>)
                            mutableSet.add(id)
                            prefs.e(lruKey, mutableSet)
                        }
                    }
                } else {
                    // Path for an id that is not the current one. Eviction may run first, then id
                    // is added, the count rises and id becomes current.
                    val countKey = SessionCache.countKey
                    var lruSize = CacheReader.getOrDefault(prefs, countKey, 0L) as Long
                    // Eviction runs only when the stored count is exactly 29 before adding. A
                    // count of 30 or more skips it.
                    if (lruSize + 1L == 30L) {
                        // Cache is full: drop the smallest stored id from its set.
                        synchronized(cache) {
                            // The count is read again inside the lock, and that value is the one
                            // decremented below.
                            val currentLruSize = CacheReader.getOrDefault(prefs, countKey, 0L) as Long
                            var keyName = ""
                            var set: Set<String?> = HashSet()
                            var lastUserId: String? = null
                            // Scans every Set-valued entry and keeps the lexicographically
                            // smallest id, with its set and key name. For example, sets {"b","d"}
                            // and {"a"} select "a". Entries that are not sets are ignored.
                            for (entry in prefs.a().entries) {
                                if (entry.value is Set<*>) {
                                    val lruSet = entry.value as Set<String?>
                                    for (lruItemEntry in lruSet) {
                                        if (lastUserId != null && lastUserId.compareTo(lruItemEntry!!) <= 0) {
                                            continue
                                        }
                                        keyName = (entry.key as CacheKey).name
                                        lastUserId = lruItemEntry
                                        set = lruSet
                                    }
                                }
                            }

                            val localSet = HashSet(set)
                            localSet.remove(lastUserId)
                            // The copy without the chosen id is passed to prefs.e under a key
                            // rebuilt from the saved name by CacheKeyFactory.setKey.
                            prefs.e(CacheKeyFactory.setKey(keyName), localSet)
                            val sizeKey = SessionCache.countKey
                            // Example: a count of 29 drops to 28 here, and adding the new id below
                            // writes 29 again. The count therefore stays at 29 after each
                            // eviction.
                            lruSize = currentLruSize - 1L
                            prefs.d(sizeKey, lruSize)
                        }
                    }
                    val mutableSet2 = HashSet(CacheReader.getOrDefault(prefs, lruKey, HashSet<String?>()) as Collection<String?>)
                    mutableSet2.add(id)
                    prefs.e(lruKey, mutableSet2)
                    // The count is written as lruSize + 1. lruSize is the stored count, or the
                    // lowered count when eviction ran.
                    prefs.d(SessionCache.countKey, lruSize + 1L)
                    // The new id becomes the current id only after the set and the count are
                    // written.
                    prefs.d(SessionCache.currentIdKey, id)
                }
                null
            }
            else -> {
                // Every other kind registers two routes, "details" and "selectDay", on the
                // RouteGraphBuilder argument. Each route renders RouteContentLambda with the
                // activity and billingState. details also gets isDeletable, and selectDay gets the
                // item state.
                val activity = primary as ParkingMonthlyBillingDayActivity
                val isDeletable = secondary as Boolean?
                val billingState = quaternary as BillingAlreadyOk?
                val itemState = tertiary as BillingDayItemState
                val builder = p1 as RouteGraphBuilder
                RouteComposables.add(
                    builder, "details", null, null, null, null, null,
                    composableLambdaInstance(1358708024, true, RouteContentLambda(activity, isDeletable, 3, billingState)),
                    254,
                )
                RouteComposables.add(
                    builder, "selectDay", null, null, null, null, null,
                    composableLambdaInstance(-646548703, true, RouteContentLambda(activity, itemState, 4, billingState)),
                    254,
                )
                Unit
            }
        }
    }
}
