/*
 * Implements many small screen-building callbacks as one Function1 whose behavior is chosen by an
 * integer kind, with up to three captured values passed in through the constructors. Most kinds
 * take a LazyListScope as the argument and append a fixed sequence of header, row and footer
 * items, skipping optional rows when their data is null. Other kinds build a view from a Context,
 * adjust a font size from a text layout result, push edited document text into form state, or
 * register a media player listener. Callers build an instance whose kind and captured values match
 * one branch, then hand it to the API that invokes it. Captured values are cast on every call, so
 * a mismatch between kind and values only shows up at invocation.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextInputService
import app.dispatch.AnalyticsTracker
import app.base.BottomSheetComposables
import app.base.FareItemContent
import app.base.ParkingOrderHeader
import app.base.ParkingOrderStatusItem
import app.booking.compose.BookingComposables
import app.booking.compose.BookingItemContent
import app.compose.ComposeCaseDispatcher
import app.compose.LazyItemContent
import app.compose.ListItemAccessLambda
import app.compose.ScopeLambda
import app.compose.StateScopeLambda
import app.compose2.VehicleModelFooter
import app.compose2.VehicleModelItemContent
import app.coroutine.ProcessingHeader
import app.coroutine.QuotationFooter
import app.coroutine.QuotationHeader
import app.coroutine.QuoteItemContent
import app.coroutine.SectionItemContent
import app.effects.SlotComposables
import app.effects.SlotFactory
import app.effects.SlotItemContent
import app.otp.view.DocumentProperty
import app.phone.AccountViewState
import app.phone.ContactSender
import app.phone.FormState
import app.phone.SignUpViewModel
import app.phone.ViewState
import db.AddressUiState
import app.ui.lambda.ExpirationMonthItem
import app.ui.lambda.InsurerCategoryItemsLambda
import app.ui.lambda.InsurerSection
import app.ui.sizing.ViewUpdateListener
import app.ui.widgets.VehicleSelectCallbacks
import app.ui.widgets.VehicleSelectSheet
import app.vehicle.ItemState
import app.vehicle.VehicleState
import br.com.dormerix.zonaazul.model.BalanceRepo
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.model.form.InsuranceQuotation
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import composables.OwnersDocumentProperty
import app.base.ParkingOrderComposables
import app.coroutine.InsuranceQuoteComposables
import composables.VehicleFormComposables
import composables.VehicleFormContent
import forgotpassword.CalendarHeader

/**
 * One [Function1] shared by several screens: [kind] selects the body that runs, and
 * [first], [second] and [third] hold the values that body captured.
 */
class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?,
) : Function1<Any?, Any?> {
    /**
     * Dispatches on kind on every call. The result is the built sheet for kind 0, a
     * DisposableCleanup for kind 12 and Unit for every other kind. Any kind not listed, including
     * negative values, runs the booking list in the else branch. Each branch casts arg and the
     * captured values to the types it needs, so a value of the wrong type fails at that cast.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // arg must be a Context for this kind, and a new sheet is created on each invocation.
            val vehicleSelectSheet = VehicleSelectSheet(arg as Context)
            // The listener takes the three captured callbacks in order: first as a no-argument
            // callback, then second and third as one-argument callbacks. The trailing false and 2
            // are passed as written.
            vehicleSelectSheet.eventListener =
                VehicleSelectCallbacks(
                    first as Function0<*>,
                    second as Function1<*, *>,
                    third as Function1<*, *>,
                    false,
                    2
                )
            // Returning the sheet itself, rather than Unit, lets this kind act as a factory from
            // Context to view.
            vehicleSelectSheet
        }

        1 -> {
            // first may be null. The header row built from the string in third is added either
            // way, so a null list shows only that header.
            val items = first as List<*>?
            val list = arg as LazyListScope
            list.item(
                content = composableLambdaInstance(
                    901893475,
                    true,
                    LazyItemContent(third as String, 1)
                ) as @Composable LazyItemScope.() -> Unit
            )
            if (items != null) {
                // The row count is items.size at the moment this scope lambda runs. Rows have no
                // keys, so they are identified by position, and each row's content gets the list
                // and the one-argument callback from second.
                list.items(
                    count = items.size,
                    key = null,
                    contentType = ListItemAccessLambda(items, 2),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        DialogUtils(
                            items,
                            second as Function1<*, *>
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            Unit
        }

        // When a TextInputService is present, the keyboard is hidden before the current text in
        // third goes to the second callback. A null service only skips the hide.
        2 -> {
            (first as TextInputService?)?.hideSoftwareKeyboard()
            (second as (String) -> Unit).invoke((third as MutableState<String>).value)
            Unit
        }

        3 -> {
            // second works as a latch: once it is true, later overflowing layouts no longer shrink
            // the font.
            val settled = second as MutableState<Boolean>
            // Only a layout that overflowed its height while the latch is still open causes a
            // shrink. Any layout that fits closes the latch at the current size.
            if ((arg as TextLayoutResult).didOverflowHeight && !settled.value) {
                val mutableState = third as MutableState<Float>
                val range = first as FontSizeRange
                // Shrink the font by one step, but never below the minimum size.
                val reduced = mutableState.value - range.step.value
                // With size 16, step 2 and min 12, a first overflow sets 14 and a second gives 12,
                // which reaches the minimum, so the latch closes even if the text still overflows.
                // With min 13, the step from 14 to 12 is clamped up to 13.
                if (reduced <= range.min.value) {
                    mutableState.value = range.min.value
                    settled.value = true
                } else {
                    mutableState.value = reduced
                }
            } else {
                // Reached when the text fits or the latch is already closed; in both cases the
                // latch ends up closed.
                settled.value = true
            }
            Unit
        }

        // Kinds 4-9, 15 and 17-21 were Compose foundation internals (tooltip semantics, staggered-grid
        // placement, text-field selection), navigation-compose's back stack and Intercom's help-center,
        // conversation and survey lambdas; no app code builds them.
        10 -> {
            // The title and subtitle are read from next.value. A null tagEarlyRechargeOptions, or
            // a null title or subtitle, drops only that row.
            val next = first as State<AddressUiState>
            val lazyListScope = arg as LazyListScope
            next.value.tagEarlyRechargeOptions?.title?.let { str ->
                lazyListScope.item(
                    content = composableLambdaInstance(
                        -1307211747,
                        true,
                        LazyItemContent(str, 4)
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
            // The separator is added unconditionally, so it appears even when the title or
            // subtitle row is missing.
            lazyListScope.item(content = SlotFactory.separator)
            next.value.tagEarlyRechargeOptions?.subtitle?.let { string ->
                lazyListScope.item(
                    content = composableLambdaInstance(
                        1806939540,
                        true,
                        LazyItemContent(string, 5)
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
            // The dispatcher receives the State holder itself, not a copy of its value, together
            // with the mutable state from second.
            lazyListScope.item(
                content = composableLambdaInstance(
                    357655220,
                    true,
                    ComposeCaseDispatcher(6, next, second as MutableState<*>)
                ) as @Composable LazyItemScope.() -> Unit
            )
            // The last row is always added and captures the mutable state in third.
            lazyListScope.item(
                content = composableLambdaInstance(
                    1284409973,
                    true,
                    StateScopeLambda(third as MutableState<*>, 2)
                ) as @Composable LazyItemScope.() -> Unit
            )
            Unit
        }

        11 -> {
            // With a null list, the header and the trailing row remain, but the divider and the
            // rows are both dropped, because the divider is added only inside the null check.
            val items = first as List<*>?
            val list = arg as LazyListScope
            list.item(content = SlotComposables.header)
            if (items != null) {
                list.item(content = SlotComposables.divider)
                // Each row gets the whole list and the mutable state from second. No keys are
                // given, so rows are identified by position.
                list.items(
                    count = items.size,
                    key = null,
                    contentType = ListItemAccessLambda(items, 7),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        SlotItemContent(items, second as MutableState<*>)
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            // Added after the rows whether or not the list was null.
            list.item(
                content = composableLambdaInstance(
                    264073490,
                    true,
                    StateScopeLambda(third as MutableState<*>, 4)
                ) as @Composable LazyItemScope.() -> Unit
            )
            Unit
        }

        12 -> {
            // A null player yields no listener, and nothing is registered.
            val player = first as androidx.media3.common.Player?
            val listener = if (player != null) {
                // The listener wraps the one-argument callback from second and the View from
                // third, and it is added to the player immediately. Each invocation creates and
                // adds a distinct listener object.
                ViewUpdateListener(second as Function1<*, *>, third as View).also {
                    player.addListener(it)
                }
            } else {
                null
            }
            // The listener and the player are both passed into the returned DisposableCleanup, so
            // it holds the same instance that was added. With no player, both are null.
            DisposableCleanup(1, listener, player)
        }

        13 -> {
            // Unlike the other list kinds, first is cast as non-null here, so a null list fails at
            // this cast instead of skipping the rows.
            val items = first as List<*>
            val flatListScope = arg as LazyListScope
            // Each row gets the list, the two-argument callback from second and the optional Int
            // from third, which may be null.
            flatListScope.items(
                count = items.size,
                key = null,
                contentType = ListItemAccessLambda(items, 13),
                itemContent = composableLambdaInstance(
                    802480018,
                    true,
                    VehicleModelItemContent(
                        items,
                        second as Function2<*, *, *>,
                        third as Int?
                    )
                ) as @Composable LazyItemScope.(Int) -> Unit,
            )
            // The footer follows the rows, including when the list is empty.
            flatListScope.item(content = VehicleModelFooter.content)
            Unit
        }

        14 -> {
            // The edited text arrives as arg. first supplies the shared state flow, second is the
            // view state that the mask is read from, and third receives the chosen mask.
            val contactSender = first as ContactSender
            val state1 = second as State<ViewState>
            val state = third as MutableState<String>
            val text = arg as String
            // The mask is chosen from the document in state1, not from the value written to the
            // flow. A document of 11 characters keeps the shorter pattern because 11 < 11 is
            // false, while 12 or more selects the longer one.
            val stateFlow = contactSender.stateFlow
            // Retry until the form update is applied on top of the latest state.
            do {
                // Each attempt rereads the flow and builds a form from the typed text and the
                // email already stored. It also recomputes isSubmitEnabled from that form. If
                // another writer changed the value in between, compareAndSet fails and the loop
                // retries on the newer value instead of overwriting it.
                val current = stateFlow.value
                // The flow must hold a ViewState; any other value fails at this cast.
                val viewState = current as ViewState
                val formState = FormState(text, viewState.form.email)
            } while (!stateFlow.compareAndSet(current, viewState.copy(form = formState, isSubmitEnabled = ContactSender.validate(formState))))
            // CNPJ mask for documents longer than 11 digits, CPF mask otherwise.
            state.value = if (11 < state1.value.form.document.length) {
                "##.###.###/####-##"
            } else {
                "###.###.###-##"
            }
            Unit
        }

        16 -> {
            // Same shape as kind 14, but the text goes to the view model's updateField with
            // DocumentProperty.instance. The mask length check reads contactInfo.document from the
            // state in second.
            val signUpViewModel = first as SignUpViewModel
            val state2 = second as State<AccountViewState>
            val state3 = third as MutableState<String>
            val text3 = arg as String
            signUpViewModel.updateField(
                text3,
                DocumentProperty.instance
            )
            // The threshold is strict: up to 11 characters give the 14-character pattern, and 12
            // or more give the 18-character one.
            state3.value = if (11 < state2.value.contactInfo.document.length) {
                "##.###.###/####-##"
            } else {
                "###.###.###-##"
            }
            Unit
        }

        22 -> {
            // first may be null. Rows that need the insurer's fields are skipped, while both
            // InsurerSection rows and the final row are always added, receiving the value even
            // when it is null.
            val insuredVehicle = first as Insurer?
            val columnScope = second as ColumnScope
            // One two-argument callback is shared by every interactive row of this list.
            val onAction = third as Function2<*, *, *>
            val lazyListScope = arg as LazyListScope
            // The image row appears only when there is an insurer with an image URL. It also
            // receives the ColumnScope from second.
            if (insuredVehicle != null) {
                insuredVehicle.imageUrl?.let { str3 ->
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            -948140095,
                            true,
                            ComposeCaseDispatcher(25, columnScope, str3)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
            if (insuredVehicle != null) {
                // The name row pairs the insurer's name with the shared callback.
                insuredVehicle.name?.let { name ->
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            422065066,
                            true,
                            ComposeCaseDispatcher(26, onAction, name)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
            // This is the first of two InsurerSection rows. This one gets the callback before the
            // insurer, and the one further down gets them in the reverse order.
            lazyListScope.item(
                content = composableLambdaInstance(
                    -323656031,
                    true,
                    InsurerSection(onAction, insuredVehicle)
                ) as @Composable LazyItemScope.() -> Unit
            )
            if (insuredVehicle != null) {
                // The expiration row needs a non-null month. The month is converted with toInt()
                // and passed along with the insurer and the callback.
                insuredVehicle.expirationMonth?.let { expirationMonth ->
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            -2143034465,
                            true,
                            ExpirationMonthItem(insuredVehicle, onAction, expirationMonth.toInt(), 0)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
            lazyListScope.item(
                content = composableLambdaInstance(
                    -744170870,
                    true,
                    InsurerSection(
                        insuredVehicle,
                        onAction
                    )
                ) as @Composable LazyItemScope.() -> Unit
            )
            // hasInsurer is compared with true, so a null flag counts as false and hides this row.
            if (insuredVehicle != null && insuredVehicle.hasInsurer == true) {
                lazyListScope.item(
                    content = composableLambdaInstance(
                        -1536236763,
                        true,
                        ScopeLambda(3, onAction)
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
            if (insuredVehicle != null) {
                // Category rows are built from the same list passed twice, plus the shared
                // callback. A null categories list adds no rows.
                insuredVehicle.categories?.let { categories ->
                    lazyListScope.items(
                        count = categories.size,
                        key = null,
                        contentType = ListItemAccessLambda(categories, 19),
                        itemContent = composableLambdaInstance(
                            2039820996,
                            true,
                            InsurerCategoryItemsLambda(
                                categories,
                                categories,
                                onAction
                            )
                        ) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
            }
            // The closing row, added whether or not an insurer is present.
            lazyListScope.item(
                content = composableLambdaInstance(
                    427037801,
                    true,
                    ScopeLambda(4, onAction)
                ) as @Composable LazyItemScope.() -> Unit
            )
            Unit
        }

        23 -> {
            // A null list drops only the content row. The VehicleFormComposables.footer row is
            // still added first, and the closing row is still added last.
            val items = first as List<*>?
            val selection = third as SnapshotStateList<*>
            val flatListScope2 = arg as LazyListScope
            flatListScope2.item(content = VehicleFormComposables.footer)
            if (items != null) {
                // The content row and the closing row both receive the same SnapshotStateList
                // instance from third.
                flatListScope2.item(
                    content = composableLambdaInstance(
                        -1902663308,
                        true,
                        VehicleFormContent(items, selection, 1)
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
            // The closing row pairs the one-argument callback from second with that selection
            // list.
            flatListScope2.item(
                content = composableLambdaInstance(
                    378870058,
                    true,
                    ComposeCaseDispatcher(
                        28,
                        second as Function1<*, *>,
                        selection
                    )
                ) as @Composable LazyItemScope.() -> Unit
            )
            Unit
        }

        24 -> {
            // A third variant of the document-mask handler. It writes the text through
            // ItemState.updateField with OwnersDocumentProperty and reads the length from the
            // vehicle form.
            val itemState = first as ItemState
            val state4 = second as State<VehicleState>
            val state5 = third as MutableState<String>
            val text4 = arg as String
            itemState.updateField(
                text4,
                OwnersDocumentProperty
            )
            // An empty document has length 0 and also gets the shorter pattern.
            state5.value = if (11 < state4.value.form.document.length) {
                "##.###.###/####-##"
            } else {
                "###.###.###-##"
            }
            Unit
        }

        25 -> {
            // All three captured values must be present, since they are cast without null checks.
            // The quotes list itself may be null, which leaves only the header and the final row.
            val insuranceQuotation = first as InsuranceQuotation
            val onQuoteSelected = second as Function2<*, *, *>
            val eventData = third as MutableState<*>
            val lazyListScope2 = arg as LazyListScope
            lazyListScope2.item(content = QuotationHeader.content)
            // Each quote row receives the whole list and the two-argument selection callback.
            insuranceQuotation.quotes?.let { quotes ->
                lazyListScope2.items(
                    count = quotes.size,
                    key = null,
                    contentType = ListItemAccessLambda(quotes, 25),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        QuoteItemContent(quotes, onQuoteSelected)
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            // The trailing row is built from the mutable state in third and is always added.
            lazyListScope2.item(
                content = composableLambdaInstance(
                    -954632717,
                    true,
                    StateScopeLambda(eventData, 15)
                ) as @Composable LazyItemScope.() -> Unit
            )
            Unit
        }

        26 -> {
            // first may be null. The processing header is still added with that null value, and
            // the footer always closes the list.
            val insurerProcessing = first as InsurerProcessing?
            val onSectionAction = second as Function1<*, *>
            val onQuoteAction = third as Function1<*, *>
            val lazyListScope3 = arg as LazyListScope
            if (insurerProcessing != null) {
                // The vehicle model line appears only when both the processing object and its
                // model are present.
                insurerProcessing.vehicleModel?.let { str5 ->
                    lazyListScope3.item(
                        content = composableLambdaInstance(
                            -821133317,
                            true,
                            LazyItemContent(str5, 23)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
            // Always added. It is the second row when the model row exists and the first row
            // otherwise.
            lazyListScope3.item(
                content = composableLambdaInstance(
                    25769691,
                    true,
                    ProcessingHeader(
                        insurerProcessing,
                        0
                    )
                ) as @Composable LazyItemScope.() -> Unit
            )
            if (insurerProcessing != null) {
                // Section rows use the one-argument callback from second, and the quote row
                // further down uses the one from third.
                insurerProcessing.sections?.let { sections ->
                    lazyListScope3.items(
                        count = sections.size,
                        key = null,
                        contentType = ListItemAccessLambda(sections, 26),
                        itemContent = composableLambdaInstance(
                            2039820996,
                            true,
                            SectionItemContent(sections, onSectionAction)
                        ) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
            }
            if (insurerProcessing != null) {
                // The quote row's content comes from a helper call made at this point, with the
                // quote and the callback from third.
                insurerProcessing.quote?.let { quote ->
                    lazyListScope3.item(
                        content = composableLambdaInstance(
                            -479365454,
                            true,
                            InsuranceQuoteComposables.quoteItemContent(quote, onQuoteAction)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
            lazyListScope3.item(content = QuotationFooter.content)
            Unit
        }

        27 -> {
            // This kind keeps the list in third and the two callbacks in first and second, which
            // is the layout produced by the three-argument constructor below.
            val items = third as List<*>?
            val flatListScope3 = arg as LazyListScope
            flatListScope3.item(content = BottomSheetComposables.header)
            // The pending flag is read once each time this scope lambda runs. Its value is cast to
            // Boolean, so any other value fails here.
            if (BalanceRepo.isPending().value as Boolean) {
                flatListScope3.item(content = BottomSheetComposables.pendingBanner)
            }
            // The calendar header receives the no-argument callback from first.
            flatListScope3.item(
                content = composableLambdaInstance(
                    -327902829,
                    true,
                    CalendarHeader(1, first as Function0<*>)
                ) as @Composable LazyItemScope.() -> Unit
            )
            flatListScope3.item(content = BottomSheetComposables.divider)
            if (items != null) {
                // Fare rows get the list twice plus the one-argument callback from second. The
                // divider before them and the footer after them are added even when the list is
                // null.
                flatListScope3.items(
                    count = items.size,
                    key = null,
                    contentType = ListItemAccessLambda(items, 28),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        FareItemContent(
                            items,
                            items,
                            second as Function1<*, *>
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            flatListScope3.item(content = BottomSheetComposables.footer)
            Unit
        }

        28 -> {
            // All four values are cast without null checks, so each must be present. The list
            // always contains the same five rows in a fixed order.
            val parkingOrder = first as ParkingOrder
            val str6 = second as String
            val estaparPayValetViewModel = third as EstaparPayValetViewModel
            val flatListScope4 = arg as LazyListScope
            flatListScope4.item(content = ParkingOrderHeader.content)
            flatListScope4.item(
                content = composableLambdaInstance(
                    -1157939297,
                    true,
                    ParkingOrderComposables.orderTextContent(parkingOrder, str6)
                ) as @Composable LazyItemScope.() -> Unit
            )
            // The two status rows differ only in the index, 0 and 1, passed with the same order.
            flatListScope4.item(
                content = composableLambdaInstance(
                    -141719170,
                    true,
                    ParkingOrderStatusItem(parkingOrder, 0)
                ) as @Composable LazyItemScope.() -> Unit
            )
            flatListScope4.item(
                content = composableLambdaInstance(
                    874500957,
                    true,
                    ParkingOrderStatusItem(parkingOrder, 1)
                ) as @Composable LazyItemScope.() -> Unit
            )
            // The only row that receives the view model.
            flatListScope4.item(
                content = composableLambdaInstance(
                    1890721084,
                    true,
                    ParkingOrderComposables.valetContent(parkingOrder, estaparPayValetViewModel)
                ) as @Composable LazyItemScope.() -> Unit
            )
            Unit
        }

        else -> {
            // Reached by every kind not matched above, so any unlisted kind value builds this
            // booking list.
            val items = first as List<*>?
            val flatListScope5 = arg as LazyListScope
            flatListScope5.item(content = BookingComposables.header)
            if (items != null) {
                // contentType returns null for every index, so all booking rows count as a single
                // content type. The item content gets the two-argument callback from third and the
                // one-argument callback from second.
                flatListScope5.items(
                    count = items.size,
                    key = null,
                    contentType = { _: Int -> null },
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        BookingItemContent(
                            items,
                            third as Function2<*, *, *>,
                            second as Function1<*, *>
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            // The footer is added whether or not the list was null.
            flatListScope5.item(content = BookingComposables.footer)
            Unit
        }
    }

    /**
     * Builds kind 27 directly, placing the list in third, the no-argument callback in first and
     * the one-argument callback in second, which is what that branch reads. The callbacks must be
     * non-null by the time it runs, because the branch casts them as non-null types.
     */
    constructor(list: List<*>?, onClick: Function0<*>?, onItemSelected: Function1<*, *>?) : this(
        first = onClick,
        second = onItemSelected,
        kind = 27,
        third = list
    )

    /**
     * Places the list in first and the function in second for a kind chosen by the caller. This
     * matches the list kinds whose second value is a one-argument callback, such as 1, 23 and the
     * booking list in the else branch.
     */
    constructor(list: List<*>?, function: Function1<*, *>?, kind: Int, third: Any?) : this(
        first = list as Any?,
        second = function,
        kind = kind,
        third = third
    )
}
